/*
 * Keeps a float scroll offset in pixels and maps each whole-row slot of it to an item. When
 * looping, the offset is unbounded and slots wrap around the list modulo its size. A drag moves
 * the offset without changing anything else. A fling runs a Scroller that computeScroll advances.
 * Every release or finished fling ends in snap, and only when that snap's Scroller run finishes
 * does computeScroll align the offset exactly and call the listener with getSelectedItem. setItems
 * and setInitPosition jump straight to a position and clear the snapping flag, so they never
 * notify.
 */
package com.mivatia.kaiyizhilu.widget.view.WheelView.loopview;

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
 * A vertical wheel of text items. The selected item sits between the two lines in the middle.
 * Loops by default; setNotLoop stops at the first and last item. The listener fires when a scroll
 * made by the user settles; setting items or the position from code does not fire it.
 */
public class LoopView extends View {

    /**
     * Fixes the measured height at 7 rows unless the layout sets a height.
     */
    private static final int VISIBLE_COUNT = 7;
    private static final int COLOR_CENTER = 0xFF202528;
    private static final int COLOR_OUTER = 0xFFA6A6A6;
    private static final int COLOR_LINE = 0xFFD9D9D9;

    private final List<String> items = new ArrayList<>();
    private boolean loop = true;
    /**
     * Remembered so that setItems can reapply it to each new list.
     */
    private int initPosition = 0;
    private OnItemSelectedListener listener;

    private final Paint paintCenter;
    private final Paint paintOuter;
    private final Paint paintLine;
    private final float itemHeight;

    /** Scroll position in pixels; item i is centred when scrollPos == i * itemHeight. */
    private float scrollPos = 0;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private boolean flinging = false;
    /**
     * Set by snap. When that snap's Scroller run ends, computeScroll notifies the listener. onDown
     * and setPosition clear it, so an interrupted snap sends no notification.
     */
    private boolean snapping = false;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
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
        // Row height is 2.2 times the 17sp text size.
        itemHeight = textSize * 2.2f;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                flinging = false;
                snapping = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The selection is not evaluated during a drag; it is read only after the snap.
                scrollPos = clampPos(scrollPos + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // When looping, the fling range is huge but half of the int range, so the wheel is
                // in effect unbounded. Without looping it stops at the first and last item.
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : (int) (maxIndex() * itemHeight);
                scroller.fling(0, (int) scrollPos, 0, (int) -velocityY, 0, 0, min, max);
                flinging = true;
                invalidate();
                return true;
            }
        });
    }

    /**
     * Stops the wheel at its first and last item instead of wrapping around.
     */
    public void setNotLoop() {
        loop = false;
        // A looping offset can be negative: scrollPos of -itemHeight shows the last item, but
        // after clamping it becomes 0 and shows item 0.
        scrollPos = clampPos(scrollPos);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items (the list is copied); the current position is kept within range.
     */
    public void setItems(List<String> list) {
        // The list is copied, so later changes to the caller's list do not affect the wheel.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The position jumps back to initPosition, clamped: initPosition 3 with 2 items selects
        // item 1.
        setPosition(initPosition);
    }

    /**
     * Selects the item at position, clamped to the items.
     */
    public void setInitPosition(int position) {
        initPosition = position;
        setPosition(position);
    }

    /**
     * Index of the item in the middle, 0 when there are no items.
     */
    public int getSelectedItem() {
        return indexAt(Math.round(scrollPos / itemHeight));
    }

    private void setPosition(int position) {
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        // The position is clamped to the item range even in loop mode, so it always starts within
        // one turn of the wheel.
        int p = Math.max(0, Math.min(position, maxIndex()));
        scrollPos = p * itemHeight;
        invalidate();
    }

    private int maxIndex() {
        return Math.max(0, items.size() - 1);
    }

    /**
     * A looping wheel accepts any offset; the slot mapping handles the wrap.
     */
    private float clampPos(float pos) {
        if (loop) {
            return pos;
        }
        return Math.max(0, Math.min(pos, maxIndex() * itemHeight));
    }

    /** Item index of wheel slot k, or -1 when the slot is empty (no loop, outside the items). */
    private int itemOfSlot(int k) {
        int n = items.size();
        if (n == 0) {
            return -1;
        }
        if (loop) {
            // The double modulo keeps negative slots in range: with 5 items, slot -1 maps to item
            // 4 and slot 7 to item 2.
            return ((k % n) + n) % n;
        }
        return (k >= 0 && k < n) ? k : -1;
    }

    private int indexAt(int k) {
        int i = itemOfSlot(k);
        if (i < 0) {
            // An empty slot, which only happens without looping, falls back to the nearest real
            // index. With no items the result is 0.
            return Math.max(0, Math.min(k, maxIndex()));
        }
        return i;
    }

    private void snap() {
        // The target is the nearest whole row. Without looping it is also clamped to the item
        // range.
        float target = Math.round(scrollPos / itemHeight) * itemHeight;
        target = clampPos(target);
        snapping = true;
        scroller.startScroll(0, (int) scrollPos, 0, Math.round(target - scrollPos), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // getCurrY is an int, so the offset is in whole pixels while the Scroller runs.
            scrollPos = clampPos(scroller.getCurrY());
            invalidate();
        } else if (flinging) {
            flinging = false;
            snap();
        } else if (snapping) {
            snapping = false;
            // The Scroller works in whole pixels and rows may be fractional, so the offset is set
            // exactly onto the row before the selection is read.
            scrollPos = clampPos(Math.round(scrollPos / itemHeight) * itemHeight);
            invalidate();
            // An empty wheel never notifies.
            if (listener != null && !items.isEmpty()) {
                listener.onItemSelected(getSelectedItem());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A fling release has already set flinging inside the detector call above, so only a plain
        // release snaps here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            snap();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defWidth = (int) (itemHeight * 3);
        int width = resolveSize(Math.max(defWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * VISIBLE_COUNT), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        if (items.isEmpty()) {
            return;
        }
        int half = (int) Math.ceil(centerY / itemHeight) + 1;
        int base = (int) Math.floor(scrollPos / itemHeight);
        // When looping, slots outside the list wrap around, so with few items the same item can be
        // drawn more than once on screen.
        for (int k = base - half; k <= base + half + 1; k++) {
            int index = itemOfSlot(k);
            // Without looping, slots before the first or after the last item are left blank.
            if (index < 0) {
                continue;
            }
            float dy = k * itemHeight - scrollPos;
            float y = centerY + dy;
            boolean center = Math.abs(dy) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            float ratio = Math.min(1f, Math.abs(dy) / (centerY + itemHeight));
            paint.setAlpha(center ? 255 : (int) (255 * (1f - ratio * 0.8f)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
    }
}
