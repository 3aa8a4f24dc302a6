/*
 * Stores small values in SharedPreferences, each in its own preferences file whose name equals its
 * key. The logged-in user goes in as Gson JSON through saveUser and comes back through
 * getUserToken, while clearUserToken writes an empty string that getUserToken then reports as
 * null. Every write uses commit, so it finishes on the calling thread before returning.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mivatia.kaiyizhilu.beans.User;

public class TokenSpUtil {

    /**
     * Stores the string as given; getUserToken parses it as User JSON, so callers other than
     * saveUser must pass valid JSON.
     */
    public static void saveToken(Context context,String token) {

        SharedPreferences sp = context.getSharedPreferences("LOGIN_TOKEN_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("LOGIN_TOKEN_KEY", token);
        edit.commit();
    }
    public static User getUserToken(Context context) {

        SharedPreferences sp = context.getSharedPreferences("LOGIN_TOKEN_KEY", Context.MODE_PRIVATE);
        String token = sp.getString("LOGIN_TOKEN_KEY", "");

        // An empty value, whether never saved or cleared, means no user.
        if("".equals(token)) {
            return null;
        } else {
           User user = new Gson().fromJson(token,User.class);
            return user;
        }
    }
    public static void clearUserToken(Context context) {

        SharedPreferences sp = context.getSharedPreferences("LOGIN_TOKEN_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Writes "" instead of removing the key, which getUserToken reads the same way as a
        // missing value.
        edit.putString("LOGIN_TOKEN_KEY", "");
        edit.commit();

    }
    public static void saveUser(Context context,User user) {

        String tokenJson = new Gson().toJson(user);
        saveToken(context,tokenJson);
    }
    /**
     * onmyadd 1 selects the MY_HELPT_TOKEN_KEY file and key; any other value selects
     * HELPT_TOKEN_KEY.
     */
    public static void clearHelpTToken(Context context,int onmyadd) {

        String tokenkey = "HELPT_TOKEN_KEY";

        if(onmyadd == 1) {
            tokenkey = "MY_HELPT_TOKEN_KEY";
        }
        SharedPreferences sp = context.getSharedPreferences(tokenkey, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(tokenkey, "");
        edit.commit();
    }

    public static void saveArtClass(Context context,String responseObj) {

        SharedPreferences sp = context.getSharedPreferences("ART_HOME_CLASS_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("ART_HOME_CLASS_KEY", responseObj);
        edit.commit();
    }
    public static String getArtClass(Context context) {

        SharedPreferences sp = context.getSharedPreferences("ART_HOME_CLASS_KEY", Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved.
        String responseObj = sp.getString("ART_HOME_CLASS_KEY", "");
        return responseObj;
    }
    public static void saveClearTime(Context context,long time) {

        SharedPreferences sp = context.getSharedPreferences("LOG_CLEAR_TIME_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("LOG_CLEAR_TIME_KEY", time);
        edit.commit();

    }
    public static long getClearTime(Context context) {

        SharedPreferences sp = context.getSharedPreferences("LOG_CLEAR_TIME_KEY", Context.MODE_PRIVATE);
        // Returns 0 when no time has been saved.
        long time = sp.getLong("LOG_CLEAR_TIME_KEY", 0L);

        return time;
    }
}
