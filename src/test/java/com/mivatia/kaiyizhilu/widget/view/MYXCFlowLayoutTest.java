/*
 * Checks, under Robolectric, how MYXCFlowLayout places children that carry margins. Each child
 * goes to the right of the one before, and a child that would pass the exact width starts a new
 * line. The layout's measured height is the sum of its line heights, and its change listener
 * receives that height.
 */
package com.mivatia.kaiyizhilu.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen's label cloud: labels flow left to right and wrap when a line is full. */
@RunWith(RobolectricTestRunner.class)
public class MYXCFlowLayoutTest {
    @Test
    public void wrapsToANewLineWhenTheRowIsFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MYXCFlowLayout flow = new MYXCFlowLayout(activity);
        View[] labels = new View[3];
        for (int i = 0; i < 3; i++) {
            labels[i] = new View(activity);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(100, 40);
            lp.setMargins(5, 5, 5, 5);
            flow.addView(labels[i], lp);
        }
        // A one-element array, because the lambda may only capture effectively final locals but
        // still has to store the height.
        final int[] reported = {0};
        flow.setXCFRootView(new View(activity));
        flow.setOnXCFlowLayoutChangeListener((view, root, height) -> reported[0] = height);

        // The width is fixed at 250 and the height is left unspecified, so the layout picks its
        // own height.
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());

        assertEquals(5, labels[0].getLeft());
        // The first label takes 5 + 100 + 5 = 110, and the second label's left margin adds 5 to
        // give 115; the second label then ends at 220 with its right margin.
        assertEquals(115, labels[1].getLeft());
        assertEquals(5, labels[1].getTop());
        // 220 + 110 = 330 is more than 250, so the third label goes to x = 5 on a new line.
        assertEquals("third label starts a new line", 5, labels[2].getLeft());
        // The first line is 5 + 40 + 5 = 50 high, and the top margin adds 5 to give 55.
        assertEquals(55, labels[2].getTop());
        assertEquals(100, flow.getMeasuredHeight());
        assertEquals(100, reported[0]);
    }
}
