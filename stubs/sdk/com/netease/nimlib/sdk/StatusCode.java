/*
 * Stand-in for the NetEase IM SDK's StatusCode: the sign-in state of the IM client. getValue()
 * gives the number the app compares with (6 = signed in); wontAutoLogin() is true for the states
 * after which the client does not sign in again by itself (here: signed out by another device).
 * Only the states the stand-in NIMClient reports are listed.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1),
    LOGINING(4),
    LOGINED(6),
    KICKOUT(7);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
