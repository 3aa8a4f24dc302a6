/*
 * Inflates every layout resource listed in R.layout inside a Robolectric activity themed with
 * AppTheme, then fails once with a list of every layout that threw, rather than stopping at the
 * first failure. Each layout gets its own fresh FrameLayout parent. isMerge reads the layout's
 * root tag so that a merge layout is attached to that parent.
 */
package com.mivatia.kaiyizhilu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // Reflection over the generated R.layout class yields one public static int field per
        // layout resource, so new layouts are covered without editing the test.
        Field[] layouts = R.layout.class.getFields();
        for (Field f : layouts) {
            FrameLayout parent = new FrameLayout(activity);
            try {
                // A <merge> layout only inflates into its parent.
                int id = f.getInt(null);
                assertNotNull(inflater.inflate(id, parent, isMerge(activity, id)));
            } catch (Exception | Error e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        // Guards against reflection finding few or no fields, which would let the empty-failure
        // check below pass with nothing tested.
        assertTrue(layouts.length > 100);
        assertTrue("layouts that fail to inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static boolean isMerge(Activity a, int id) throws Exception {
        android.content.res.XmlResourceParser p = a.getResources().getLayout(id);
        int type;
        // Steps over the prolog, whitespace and comments to the first element; END_DOCUMENT stops
        // the loop on a file with no element, and getName is then null, so isMerge returns false.
        while ((type = p.next()) != org.xmlpull.v1.XmlPullParser.START_TAG
                && type != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            // skip to the root tag
        }
        return "merge".equals(p.getName());
    }
}
