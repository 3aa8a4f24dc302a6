package com.mivatia.kaiyizhilu.WnagyiYunLive;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 云信当前帐号的内存缓存。The account is set after a successful IM login and cleared when the
 * account is signed in elsewhere.
 */
public class DemoCache {
    private static String account;
    /**
     * Token for the video-on-demand service. Nothing in the app obtains one yet, so it stays null.
     */
    private static String vodtoken;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getVodtoken() {
        return vodtoken;
    }

    /**
     * The cached IM profile of the current account, or null when there is no account or the
     * profile is not cached.
     */
    public static UserInfo getUserInfo() {
        if (account == null) {
            return null;
        }
        return NimUserInfoCache.getInstance().getUserInfo(account);
    }

    public static void clear() {
        account = null;
        vodtoken = null;
    }
}
