/*
 * Stand-in for the NetEase IM SDK's NIMClient: the IM sign-in service is not rebuilt; there is no
 * IM server and no network. getService gives one local service for AuthService and
 * AuthServiceObserver. login answers its callback on the main looper: with an account and a
 * token it reports LOGINING to the status observers, calls onSuccess, then reports LOGINED; without
 * either it calls onFailed(CODE_NO_CREDENTIALS) and the state stays UNLOGIN. logout reports
 * UNLOGIN. kickOut() is a hook for tests only: it reports KICKOUT, as when another device signs
 * in to the same account; nothing in the app calls it.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class NIMClient {
    /** onFailed code of this stand-in: the login had no account or no token. */
    public static final int CODE_NO_CREDENTIALS = 400;

    private static final Auth AUTH = new Auth();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
            return (T) AUTH;
        }
        throw new IllegalArgumentException("No stand-in for " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return AUTH.status;
    }

    /** Test hook: the account is signed in on another device. */
    public static void kickOut() {
        AUTH.handler.post(new Runnable() {
            @Override
            public void run() {
                AUTH.setStatus(StatusCode.KICKOUT);
            }
        });
    }

    private static class Auth implements AuthService, AuthServiceObserver {
        final Handler handler = new Handler(Looper.getMainLooper());
        final List<Observer<StatusCode>> observers = new ArrayList<Observer<StatusCode>>();
        StatusCode status = StatusCode.UNLOGIN;

        void setStatus(StatusCode newStatus) {
            status = newStatus;
            for (Observer<StatusCode> observer : new ArrayList<Observer<StatusCode>>(observers)) {
                observer.onEvent(newStatus);
            }
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            if (register) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            } else {
                observers.remove(observer);
            }
        }

        @Override
        public InvocationFuture<LoginInfo> login(final LoginInfo info) {
            return new InvocationFuture<LoginInfo>() {
                @Override
                public void setCallback(final RequestCallback<LoginInfo> callback) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(info.getAccount())
                                    || TextUtils.isEmpty(info.getToken())) {
                                callback.onFailed(CODE_NO_CREDENTIALS);
                                return;
                            }
                            setStatus(StatusCode.LOGINING);
                            callback.onSuccess(info);
                            setStatus(StatusCode.LOGINED);
                        }
                    });
                }
            };
        }

        @Override
        public void logout() {
            setStatus(StatusCode.UNLOGIN);
        }
    }
}
