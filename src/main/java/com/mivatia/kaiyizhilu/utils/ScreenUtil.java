/*
 * Returns the screen height in pixels by passing the context straight to
 * DensityUtil.getHeightInPx.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return DensityUtil.getHeightInPx(context);
    }
}
