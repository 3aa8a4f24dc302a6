/*
 * Converts dp values to pixels with the display density and reports the screen size in pixels, all
 * from the context's current DisplayMetrics.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算和屏幕尺寸
 */
public class DensityUtil {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int fromDPToPix(Context context, int dp) {
        return dip2px(context, dp);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * value乘以屏幕密度
     */
    public static int getMetricsDensity(Context context, float value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Unlike dip2px this truncates: 3 at density 1.5 gives 4.
        return (int) (value * metrics.density);
    }
}
