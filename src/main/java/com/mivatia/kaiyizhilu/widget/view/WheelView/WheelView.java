/*
 * Keeps a float scroll offset in pixels and derives the current item from it by rounding. A drag
 * moves the offset directly in onScroll. A fling or an animated setCurrentItem runs a Scroller
 * that computeScroll advances frame by frame. After a fling or a release the wheel snaps to the
 * nearest row. Every change of the current item goes through setCurrent, which tells all changing
 * listeners, so they fire for each item the wheel passes, not only where it stops. Item text is
 * read from the adapter only while drawing.
 */
package com.mivatia.kaiyizhilu.widget.view.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, non-cyclic wheel showing the items of an ArrayWheelAdapter. The current item sits
 * between the two lines in the middle. Changing listeners fire on every change of the current
 * item: while the user scrolls and from setCurrentItem.
 */
public class WheelView extends View {

    private static final int COLOR_CENTER = 0xFF202528;
    private static final int COLOR_OUTER = 0xFFA6A6A6;
    private static final int COLOR_LINE = 0xFFD9D9D9;

    private ArrayWheelAdapter<?> viewAdapter;
    /**
     * Affects only the measured height, which is visibleItems rows.
     */
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint paintCenter;
    private final Paint paintOuter;
    private final Paint paintLine;
    /**
     * Row height is 2.4 times the text size. For example, 16sp at density 3 gives 48px text and
     * 115.2px rows.
     */
    private final float itemHeight;

    /** Scroll position in pixels; item i is centred when scrollPos == i * itemHeight. */
    private float scrollPos = 0;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * True from onFling until the Scroller stops. While it is set, a finger release does not snap,
     * and computeScroll snaps once the fling ends.
     */
    private boolean flinging = false;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setColor(COLOR_CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setColor(COLOR_OUTER);
        paintOuter.setTextSize(textSize * 0.9f);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(COLOR_LINE);
        paintLine.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        itemHeight = textSize * 2.4f;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops any fling or snap at once.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises scrollPos and
                // brings later items to the centre. The clamp keeps the wheel between item 0 and
                // the last item.
                scrollPos = clampPos(scrollPos + distanceY);
                updateCurrentFromScroll();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated so that an upward fling raises scrollPos, like a drag. The
                // Scroller bounds keep the fling inside the item range.
                scroller.fling(0, (int) scrollPos, 0, (int) -velocityY, 0, 0, 0, (int) (maxIndex() * itemHeight));
                flinging = true;
                invalidate();
                return true;
            }
        });
    }

    /**
     * Sets the items; the current item is kept within the new range without notifying listeners.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        scroller.forceFinished(true);
        flinging = false;
        // For example, current item 7 with a new 5-item adapter becomes 4, and an empty adapter
        // gives 0.
        currentItem = Math.max(0, Math.min(currentItem, maxIndex()));
        scrollPos = currentItem * itemHeight;
        invalidate();
    }

    /**
     * Number of rows shown (the measured height when the layout does not fix it).
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index (clamped to the items) the current item. Animated scrolls to it and notifies as
     * the wheel passes; otherwise it jumps and notifies at once.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (getItemsCount() == 0) {
            return;
        }
        // An out-of-range index is clamped first, so setCurrentItem(99) on 5 items selects item 4.
        index = Math.max(0, Math.min(index, maxIndex()));
        if (index == currentItem) {
            return;
        }
        scroller.forceFinished(true);
        flinging = false;
        if (animated) {
            // An animated move scrolls for 300ms, and computeScroll fires listeners for each item
            // it passes. flinging stays false, so no snap follows.
            scroller.startScroll(0, (int) scrollPos, 0, Math.round(index * itemHeight - scrollPos), 300);
            invalidate();
        } else {
            scrollPos = index * itemHeight;
            setCurrent(index);
            invalidate();
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int maxIndex() {
        return Math.max(0, getItemsCount() - 1);
    }

    private float clampPos(float pos) {
        return Math.max(0, Math.min(pos, maxIndex() * itemHeight));
    }

    private void updateCurrentFromScroll() {
        if (getItemsCount() == 0) {
            return;
        }
        // Picks the item whose centre is nearest: with 100px rows, scrollPos 149 gives item 1 and
        // 151 gives item 2.
        int index = Math.max(0, Math.min(Math.round(scrollPos / itemHeight), maxIndex()));
        if (index != currentItem) {
            setCurrent(index);
        }
    }

    private void setCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener may add listeners during its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void snap() {
        // With 100px rows, scrollPos 230 snaps to 200 over 200ms.
        float target = clampPos(Math.round(scrollPos / itemHeight) * itemHeight);
        scroller.startScroll(0, (int) scrollPos, 0, Math.round(target - scrollPos), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the Scroller is still moving. Each step can change the
        // current item.
        if (scroller.computeScrollOffset()) {
            scrollPos = clampPos(scroller.getCurrY());
            updateCurrentFromScroll();
            invalidate();
        } else if (flinging) {
            flinging = false;
            snap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the vertical drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // On a fling release, onFling has already set flinging during the detector call above, so
        // this snap does not cut the fling short.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            snap();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default width is three rows' height, unless the layout fixes it or the minimum width
        // is larger.
        int width = resolveSize(Math.max((int) (itemHeight * 3), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // half is the number of rows from the centre to an edge, plus one. The loop draws from
        // base-half to base+half+1, which covers partly visible rows at both edges, limited to the
        // existing items.
        int half = (int) Math.ceil(centerY / itemHeight) + 1;
        int base = (int) Math.floor(scrollPos / itemHeight);
        for (int k = Math.max(0, base - half); k <= Math.min(count - 1, base + half + 1); k++) {
            float dy = k * itemHeight - scrollPos;
            // Only the row within half a row of the centre uses the centre paint at full opacity.
            boolean center = Math.abs(dy) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            // Outer rows fade with distance: at a distance of centerY + itemHeight or more, alpha
            // is 255 × 0.2, about 51.
            float ratio = Math.min(1f, Math.abs(dy) / (centerY + itemHeight));
            paint.setAlpha(center ? 255 : (int) (255 * (1f - ratio * 0.8f)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text's glyphs vertically on the
            // row's y position.
            float baseline = centerY + dy - (fm.ascent + fm.descent) / 2;
            canvas.drawText(viewAdapter.getItemText(k).toString(), centerX, baseline, paint);
        }
    }
}
