/*
 * Drives PullToRefreshListView with made-up touch gestures at a fixed 480×800 layout. setUp builds
 * the view in a themed Activity and registers an OnRefreshListener2 that logs "down" and "up" into
 * calls. show fills the inner list and lays it out; drag sends one DOWN, ten MOVEs and an UP down
 * the centre column, then idles the main looper for a second so any slide-back animation finishes.
 * The tests cover the pull threshold, no second refresh while one is running, the edge each
 * direction needs, the single-listener mode, and the header row that shifts data positions by one.
 */
package com.mivatia.kaiyizhilu.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivatia.kaiyizhilu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The pull the list screens refresh and page with, and the header row their `position - 1` clicks count on. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView list;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The theme is set before the view is built, since a view reads its theme from the context
        // when it is created.
        activity.setTheme(R.style.AppTheme);
        list = new PullToRefreshListView(activity);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
                calls.add("up");
            }
        });
    }

    private void show(int rows) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            data.add("row" + i);
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, data));
        // The list is never attached to a window, so it is measured and laid out by hand to create
        // rows for the edge checks.
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** A finger drag from y0 to y1 in steps, then lifted; the slide-back animation is run out. */
    private void drag(int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, y0);
        for (int i = 1; i <= 10; i++) {
            // Integer steps: drag(100, 700) moves 60 px per event, through 160, 220, … up to 700.
            touch(t, MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 10);
        }
        touch(t, MotionEvent.ACTION_UP, y1);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private void touch(long downTime, int action, int y) {
        // x = 240 is the centre of the 480-wide layout, and every event shares downTime, so they
        // form one gesture.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 240, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullDownAtTheTopRefreshesOnceUntilComplete() {
        list.setMode(PullToRefreshBase.Mode.BOTH);
        show(50);
        // A 30 px pull stays below the refresh threshold; the 600 px pulls below pass it.
        drag(100, 130);
        assertEquals("a short pull does not refresh", 0, calls.size());
        drag(100, 700);
        assertEquals("[down]", calls.toString());
        drag(100, 700);
        assertEquals("no second refresh while refreshing", 1, calls.size());
        // onRefreshComplete ends the refreshing state; after the idle the header has scrolled back
        // to 0 and a new pull fires again.
        list.onRefreshComplete();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("the header slides away", 0, list.getScrollY());
        drag(100, 700);
        assertEquals("[down, down]", calls.toString());
    }

    @Test
    public void pullsRefreshOnlyAtTheirEdge() {
        list.setMode(PullToRefreshBase.Mode.BOTH);
        show(50);
        drag(700, 100);
        assertEquals("not at the end yet", 0, calls.size());
        // Selecting position 50 in a 50-row list jumps to its end; the second layout makes that
        // scroll take effect before the upward drag.
        list.getRefreshableView().setSelection(50);
        layout();
        drag(700, 100);
        assertEquals("[up]", calls.toString());
        list.onRefreshComplete();
        // The list is still at its end, not its top, so a downward pull does nothing.
        drag(100, 700);
        assertEquals("not at the top: no pull down", "[up]", calls.toString());
    }

    @Test
    public void pullFromStartModeCallsOnRefreshAndNeverPullsUp() {
        final int[] refreshed = {0};
        // No setMode call here, so the view's default mode applies; the test shows it refreshes
        // only on a pull down, through the single onRefresh callback.
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> v) {
                refreshed[0]++;
                // Completing inside the callback returns the view to idle, so a later pull could
                // refresh again.
                v.onRefreshComplete();
            }
        });
        show(3);
        drag(700, 100);
        assertEquals(0, refreshed[0]);
        drag(100, 700);
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void positionOneIsTheFirstDataRow() {
        show(3);
        ListView inner = list.getRefreshableView();
        final int[] clicked = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        // The inner ListView carries one header view, so data row 0 sits at position 1 and child 1
        // is the first data row; the click listener receives that same 1.
        assertEquals(1, inner.getHeaderViewsCount());
        assertEquals("row0", inner.getItemAtPosition(1));
        View firstDataRow = inner.getChildAt(1);
        inner.performItemClick(firstDataRow, inner.getPositionForView(firstDataRow), 0);
        assertEquals(1, clicked[0]);
    }
}
