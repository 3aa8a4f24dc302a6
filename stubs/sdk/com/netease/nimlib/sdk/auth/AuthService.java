/*
 * Stand-in for the NetEase IM SDK's AuthService: signs the IM client in and out. Obtained from
 * NIMClient.getService(AuthService.class).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
