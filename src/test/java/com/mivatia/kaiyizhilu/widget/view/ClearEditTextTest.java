/*
 * Lays out a ClearEditText 400 px wide in an activity, gives it text and focus, then taps it at
 * two x positions. A tap near the left edge keeps the text; a tap on the centre of the right
 * compound drawable empties the field.
 */
package com.mivatia.kaiyizhilu.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login and register fields: touching the clear icon on the right empties the field. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {
    @Test
    public void touchOnTheClearIconEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(activity);
        activity.setContentView(field);
        field.setText("13800000001");
        field.requestFocus();
        // The width is fixed at 400 and the height left unspecified, so the field takes its
        // natural height.
        field.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        field.layout(0, 0, 400, field.getMeasuredHeight());
        // Index 2 of getCompoundDrawables is the right-hand drawable; its bounds width locates the
        // icon's centre.
        int iconWidth = field.getCompoundDrawables()[2].getBounds().width();

        tap(field, 20);
        assertEquals("a touch on the text keeps it", "13800000001", field.getText().toString());
        // The x value is 400 minus the right padding minus half the icon width, which is the
        // icon's centre measured from the right edge.
        tap(field, 400 - field.getPaddingRight() - iconWidth / 2);
        assertEquals("", field.getText().toString());
    }

    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP land on the same point at the vertical middle, 50 ms apart, so the two
        // events form one tap.
        float y = v.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
