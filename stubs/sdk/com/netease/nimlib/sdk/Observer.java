/*
 * Stand-in for the NetEase IM SDK's Observer: receives events the IM service pushes, such as
 * sign-in status changes.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
