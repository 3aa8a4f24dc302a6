/*
 * Forwards screen-on, screen-off and unlock broadcasts to one listener. begin stores the listener
 * and registers a receiver on the given context, and the receiver dispatches each action.
 * unregisterListener drops the listener and unregisters the receiver once.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮、灭和解锁
 */
public class ScreenListener {

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;
    /**
     * Lets unregisterListener run more than once, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean registered;

    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 开始监听。The current state is not reported: callers may begin before their player view
     * is set.
     */
    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        registerListener();
    }

    /**
     * 停止监听，可重复调用
     */
    public void unregisterListener() {
        // Cleared first, so a broadcast still in flight finds no listener and is ignored.
        mScreenStateListener = null;
        if (registered) {
            registered = false;
            mContext.unregisterReceiver(mScreenReceiver);
        }
    }

    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The screen on and off actions reach only receivers registered at run time, so the
        // receiver is registered here on the context.
        mContext.registerReceiver(mScreenReceiver, filter);
        registered = true;
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ignores broadcasts that arrive after unregistering and intents without an action.
            if (mScreenStateListener == null || action == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
