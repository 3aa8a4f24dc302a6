/*
 * Stand-in for the NetEase IM UI kit's NimUserInfoCache: a cache of IM user profiles. There is
 * no IM server to fetch profiles from, so the cache stays empty: getUserInfo gives null and
 * getUserInfoFromRemote answers its callback, if any, with onFailed(CODE_NO_PROFILE_SERVICE).
 */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUserInfoCache {
    /** onFailed code of this stand-in: profiles cannot be fetched. */
    public static final int CODE_NO_PROFILE_SERVICE = 503;

    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String account) {
        return null;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<UserInfo> callback) {
        if (callback != null) {
            callback.onFailed(CODE_NO_PROFILE_SERVICE);
        }
    }
}
