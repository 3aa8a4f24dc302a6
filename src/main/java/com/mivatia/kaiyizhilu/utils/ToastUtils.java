/*
 * Shows toasts with the app's own layouts, at the screen centre or a set offset from the bottom.
 * All display methods share one static toast: each call cancels the current one first, then builds
 * a new toast from an inflated layout whose TextView custom_toast gets the text, so only the
 * latest is shown. The short and long helpers, for both text and string resource ids, route to the
 * bottom warm layout with a 150 pixel offset. getToastHeight gives the distance from a view's top
 * to the screen bottom.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivatia.kaiyizhilu.R;

public final class ToastUtils {

    /**
     * Last toast shown; replaced on every display call so the next call can cancel it.
     */
    private static Toast toast;

    /**
     * Toast提示，长时间
     *
     * @param context
     * @param text
     */
    public static void showToastLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Toast提示，短时间
     *
     * @param context
     * @param text
     */
    public static void showToastShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Both private showToast overloads fix the bottom offset at 150.
     */
    private static void showToast(Context context, String text, int duration) {
        showWarmBottomToast(context,text,duration,150);
    }

    /**
     * Toast提示，长时间
     *
     * @param context
     * @param text    参数为资源Id
     */
    public static void showToastLong(Context context, int text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Toast提示，短时间
     *
     * @param context
     * @param text    参数为资源id
     */
    public static void showToastShort(Context context, int text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, int text, int duration) {

        showWarmBottomToast(context,text,duration,150);
    }
    public static void showWarmToast(Context context, String text, int duration) {

        // Cancelling comes before the null check, so a null context still hides the current toast
        // and then shows nothing.
        if (toast != null) {
            toast.cancel();
        }
        if(context == null) {
            return;
        }
        toast = new Toast(context);
        LayoutInflater factory=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The layout must hold a TextView with id custom_toast, or setText below throws a
        // NullPointerException.
        View v=factory.inflate(R.layout.toast_warm_layout, null);
        TextView tv=(TextView)v.findViewById(R.id.custom_toast);
        //然后用此View替代上面的View显示你想要的文字
        tv.setText(text);
        toast.setView(v);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Same as showWarmToast but with the circle layout.
     */
    public static void showWarmToastCircle(Context context, String text, int duration) {

        if (toast != null) {
            toast.cancel();
        }
        if(context == null) {
            return;
        }
        toast = new Toast(context);
        LayoutInflater factory=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v=factory.inflate(R.layout.toast_warm_circle_layout, null);
        TextView tv=(TextView)v.findViewById(R.id.custom_toast);
        //然后用此View替代上面的View显示你想要的文字
        tv.setText(text);
        toast.setView(v);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showWarmBottomToast(Context context, String text, int duration) {

        showWarmBottomToast(context,text,duration,150);
    }
    /**
     * marginbottom is the y offset in pixels from the bottom edge, so larger values raise the
     * toast.
     */
    public static void showWarmBottomToast(Context context, String text, int duration, int marginbottom) {

        if (toast != null) {
            toast.cancel();
        }
        if(context == null) {
            return;
        }
        toast = new Toast(context);
        LayoutInflater factory=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v=factory.inflate(R.layout.toast_warm_layout, null);
        TextView tv=(TextView)v.findViewById(R.id.custom_toast);
        //然后用此View替代上面的View显示你想要的文字
        tv.setText(text);
        toast.setView(v);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM,0,marginbottom);
        toast.show();
    }
    /**
     * text is a string resource id, which TextView.setText(int) looks up.
     */
    public static void showWarmBottomToast(Context context, int text, int duration, int marginbottom) {

        if (toast != null) {
            toast.cancel();
        }
        if(context == null) {
            return;
        }
        toast = new Toast(context);
        LayoutInflater factory=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v=factory.inflate(R.layout.toast_warm_layout, null);
        TextView tv=(TextView)v.findViewById(R.id.custom_toast);
        //然后用此View替代上面的View显示你想要的文字
        tv.setText(text);
        toast.setView(v);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM,0,marginbottom);
        toast.show();
    }

    /**
     * Same bottom placement as showWarmBottomToast but with the custom_toast layout.
     */
    public static void showBottomToast(Context context, String text, int duration, int marginbottom) {

        if (toast != null) {
            toast.cancel();
        }
        if(context == null) {
            return;
        }
        toast = new Toast(context);
        LayoutInflater factory=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v=factory.inflate(R.layout.custom_toast, null);
        TextView tv=(TextView)v.findViewById(R.id.custom_toast);
        //然后用此View替代上面的View显示你想要的文字
        tv.setText(text);
        toast.setView(v);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM,0,marginbottom);
        toast.show();
    }
    /**
     * getLocationOnScreen fills the view's top-left screen coordinates and only y is used. If
     * ScreenUtil.getScreenHeight returns 1920 and the view's top is at y 1500, the result is 420.
     */
    public static int getToastHeight(Context context,View view) {

        int locations[] = new int[2];
        view.getLocationOnScreen(locations);
        int x = locations[0];
        int y = locations[1];
        int height = ScreenUtil.getScreenHeight(context) - y;
        return height;
    }


    /**
     * Private so the class is used only through its static methods.
     */
    private ToastUtils() {
    }

}
