/*
 * Guards against repeated clicks with one timestamp shared by all callers, and hides the soft
 * keyboard either for an activity's focused view or for a given view's window.
 */
package com.mivatia.kaiyizhilu.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘和点击工具
 */
public class KeyboardUtil {

    /**
     * 两次点击的最短间隔(毫秒)
     */
    private static final long MIN_CLICK_INTERVAL = 800;

    /**
     * 同一次点击里的再次调用（LocalLoginFragment的登录会检查两次）相隔不到这么多毫秒，不算双击
     */
    private static final long SAME_CLICK_INTERVAL = 10;

    /**
     * Time of the previous isFastDoubleClick call from any caller; it starts at 0, so the first
     * call sees a huge interval and returns false.
     */
    private static long lastClickTime;

    /**
     * 防止快速双击：距上次调用不足MIN_CLICK_INTERVAL返回true。每次调用都记下时间
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        lastClickTime = time;
        // Example: calls at 1000 and 1005 give 5, which counts as the same click (false); 1000 and
        // 1500 give 500 (true); 1000 and 1900 give 900 (false).
        return interval >= SAME_CLICK_INTERVAL && interval < MIN_CLICK_INTERVAL;
    }

    /**
     * 键盘打开时隐藏
     */
    public static void hintKbTwo(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && imm.isActive() && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏view所在窗口的键盘
     */
    public static void hiddenKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
