/*
 * Checks that BaseRecyclerAdapter.addDatas swaps in the list it is given instead of appending to
 * it, and that it fires one whole-data change notice per call. The test drives the adapter
 * directly, with no RecyclerView attached, through an anonymous subclass whose onBind records each
 * item it receives.
 */
package com.mivatia.kaiyizhilu.myadapters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paged screens hand addDatas their whole accumulated list each time: it replaces the rows. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {
    @Test
    public void addDatasReplacesTheRowsAndNotifies() {
        final List<String> bound = new ArrayList<>();
        // onCreate returns a bare Holder, and onBind appends the bound item to bound, so the test
        // can see which item reached a position.
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                return new Holder(new View(parent.getContext()));
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int realPosition, String data) {
                bound.add(data);
            }
        };
        // A one-element array lets the anonymous observer count onChanged calls, since a captured
        // local must stay effectively final.
        final int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        // The same mutable list is passed twice, growing from two rows to three; the count of 3
        // rather than 5 shows the second call replaced the rows.
        List<String> screenList = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.addDatas(screenList);
        screenList.add("c");
        adapter.addDatas(screenList);
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, changes[0]);

        // A shorter list shrinks the count to 1, so no row from the earlier list survives.
        adapter.addDatas(Arrays.asList("x"));
        assertEquals(1, adapter.getItemCount());
        // Nothing was bound before this call, so "[x]" proves position 0 now delivers the new
        // list's only item.
        adapter.onBindViewHolder(new BaseRecyclerAdapter.Holder(new View(RuntimeEnvironment.getApplication())), 0);
        assertEquals("[x]", bound.toString());
    }
}
