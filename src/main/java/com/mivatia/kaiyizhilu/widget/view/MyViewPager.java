/*
 * Looks at each touch event before the ViewPager handles it. The down position is stored, and each
 * move compares the distance travelled since then with the system touch slop. Once the drag is
 * wider than the slop and wider than it is tall, the parent is asked not to intercept. ViewGroup
 * clears that request at the next down, so every gesture starts open again.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * ViewPager for use inside a vertical scrolling page: once a drag is mostly horizontal, the
 * parents may no longer take the touch stream away from it.
 */
public class MyViewPager extends ViewPager {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                ViewParent parent = getParent();
                // Example: with a 16 px slop, 20 across and 5 down locks the drag to the pager; 20
                // across and 30 down does not, so the parent may still scroll.
                if (dx > mTouchSlop && dx > dy && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
