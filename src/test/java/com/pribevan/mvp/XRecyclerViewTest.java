/*
 * Tests that the XRecyclerView wrapping adapter reports item changes at list positions. Those
 * positions count the refresh header and any added headers ahead of the adapter's own items.
 */
package com.pribevan.mvp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Item changes of the list's adapter reach the RecyclerView shifted past the refresh header and headers. */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Mutable so the test can lower the count before notifying, keeping the adapter consistent
         * with the removal it reports.
         */
        int count = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void removedItemIsReportedAtItsListPosition() {
        XRecyclerView list = new XRecyclerView(RuntimeEnvironment.getApplication(), null);
        list.addHeaderView(new View(list.getContext()));
        Items items = new Items();
        list.setAdapter(items);
        final int[] removedAt = {-1};
        // The observer goes on list.getAdapter(), the wrapping adapter, not on items, so it sees
        // positions after the shift.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedAt[0] = positionStart;
            }
        });
        // Lowering the count first matches the 3 to 2 change that notifyItemRemoved describes.
        items.count = 2;
        // Worked shift: adapter position 1 plus an offset of 2 (refresh header and one header)
        // gives list position 3.
        items.notifyItemRemoved(1);
        // refresh header + one header + item 1
        assertEquals(3, removedAt[0]);
    }
}
