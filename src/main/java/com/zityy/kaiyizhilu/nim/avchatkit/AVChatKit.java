package com.zityy.kaiyizhilu.nim.avchatkit;

import android.content.Context;

/**
 * 音视频通话组件的全局信息：应用Context和当前云信帐号。
 * Nothing in the app starts a call yet, so this only keeps what MainActivity hands it.
 */
public class AVChatKit {
    private static Context context;
    private static String account;

    /**
     * Keeps the application context, so a passed Activity is not held on to.
     */
    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Set after a successful IM login.
     */
    public static void setAccount(String acc) {
        account = acc;
    }
}
