/*
 * Stand-in for the NetEase IM SDK's AuthServiceObserver: registers (register true) or removes an
 * observer of the IM sign-in state. Obtained from NIMClient.getService(AuthServiceObserver.class).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
