/*
 * Shows toasts through the application context from App.getInstance(). The show and showA methods
 * build a new toast on the calling thread each time, while the showMessage methods post to the
 * main thread and reuse one cached toast under a lock, changing its text and duration so a new
 * message replaces the one on screen rather than queuing behind it.
 */
package com.mivatia.kaiyizhilu.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.mivatia.kaiyizhilu.App;

/**
 * Toast统一管理类
 *
 */
public class ToastUtil {

    /**
     * Bound to the main looper so showMessage can be called from any thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first showMessage call and reused after that; show and showA never touch it.
     */
    private static Toast toast = null;

    private static Object synObj = new Object();

    /**
     * Toast提示，短时间
     *
     * @param message
     */
    public static void show(String message) {
        // Runs on the caller's thread, which must have a Looper for Toast.makeText.
        Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Toast提示，短时间
     *
     * @param v
     */
    public static void show(View v) {
        Toast toast = new Toast(App.getInstance().getApplicationContext());
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Sits 60 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 60);
        toast.show();

    }
    /**
     * 显示Toast
     *
     * @param msg
     */
    public static void showMessage(final String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 自定义显示Toast时间
     *
     * @param msg
     * @param len
     */
    public static void showMessage(final CharSequence msg, final int len) {

        // Null or an empty String is logged and dropped without posting anything.
        if (msg == null || msg.equals("")) {
            Log.w("now", "[ToastUtil] response message is null.");
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(App.getInstance()
                                .getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public static void showMessage(final int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 自定义显示Toast时间
     *
     * @param msg
     * @param len
     */
    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        // The int is a string resource id, resolved by setText and makeText.
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(App.getInstance()
                                .getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * Toast提示，长时间
     *
     * @param message
     */
    public static void showA(String message) {
        Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

}
