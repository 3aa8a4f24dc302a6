/*
 * Static helpers for the banner that inflate a layout with no parent view and read drawables and
 * int-truncated dimensions from the application-wide resources of App.getInstance().
 */
package com.mivatia.kaiyizhilu.widget.view.BannerFgt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mivatia.kaiyizhilu.App;

public class UiUtils {

    public static View inflateXml(Context context, int layout) {
        return View.inflate(context, layout, null);
    }


    public static Drawable getDrawable(int drawableId){
        return App.getInstance().getResources().getDrawable(drawableId);
    }

    public static int getDimens(int id) {
        return (int) App.getInstance().getResources().getDimension(id);
    }
}
