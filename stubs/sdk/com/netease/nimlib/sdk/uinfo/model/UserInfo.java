/*
 * Stand-in for the NetEase IM SDK's UserInfo: an IM user's profile. The app only passes it
 * around, so no member is needed.
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
}
