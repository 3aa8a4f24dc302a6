/*
 * Stand-in for the NetEase IM SDK's RequestCallback: the answer to a request made to the IM
 * service, either a result, a failure code or an exception.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
