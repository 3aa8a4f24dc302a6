/*
 * Persists IM login details into the private "nim_login" SharedPreferences file, one key per
 * value. Each saver opens its own editor and writes with apply, so every write is asynchronous and
 * independent of the others. The class only writes these values; it has no method that reads them
 * back.
 */
package com.mivatia.kaiyizhilu.WnagyiYunLive.nim.perference;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivatia.kaiyizhilu.App;

/**
 * 云信登录信息的本地保存(SharedPreferences)，written after a successful IM login.
 */
public class Preferences {
    private static final String PREFS_NAME = "nim_login";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_VOD_TOKEN = "vodToken";
    private static final String KEY_REMEMBER_ACCOUNT_TOKEN = "rememberAccountToken";
    private static final String KEY_LOGIN_STATE = "loginState";

    public static void saveUserAccount(String account) {
        edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static void saveVodToken(String vodToken) {
        edit().putString(KEY_VOD_TOKEN, vodToken).apply();
    }

    public static void saveRememberAccountToken(boolean remember) {
        edit().putBoolean(KEY_REMEMBER_ACCOUNT_TOKEN, remember).apply();
    }

    public static void saveLoginState(boolean loggedIn) {
        edit().putBoolean(KEY_LOGIN_STATE, loggedIn).apply();
    }

    /**
     * Reaches the preferences through App's singleton, so App must already exist before any save
     * call is made.
     */
    private static SharedPreferences.Editor edit() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
    }
}
