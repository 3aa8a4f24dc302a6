package com.mivatia.kaiyizhilu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Player control bar. The screens only keep a field of this type and implement its speed
 * callback; the speed values they pass to the player are (numerator << 16) | denominator.
 */
public class MediaController extends FrameLayout {

    /** Play speed buttons: 1x, 2x and 0.5x. */
    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
