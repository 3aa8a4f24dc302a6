/*
 * Thin wrappers that load a drawable through ContextCompat and convert dp to pixels by delegating
 * to DensityUtil.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源工具
 */
public class ResourceHelper {

    public static Drawable getDrawableById(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int fromDPToPix(Context context, int dp) {
        return DensityUtil.fromDPToPix(context, dp);
    }
}
