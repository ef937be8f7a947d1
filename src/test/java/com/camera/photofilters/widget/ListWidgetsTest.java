/*
 * Robolectric tests of SmoothLayoutManager and GridDividerDecoration on a RecyclerView that
 * shown() puts on screen in a 400 by 400 frame with a minimal adapter. Each test sets the layout
 * manager after the adapter, idles the main looper so layout runs, and then checks where the
 * children were placed.
 */
package com.camera.photofilters.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.wefun.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

    @Test
    public void aSmoothLayoutManagerMadeFromAttributesScrollsSmoothly() {
        // Fifty zeros give fifty rows 100 high, so only about four fit in the 400-high list and
        // position 40 lies far off screen.
        RecyclerView list = shown(new int[50]);
        list.setLayoutManager(new SmoothLayoutManager(list.getContext(), null, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper for 5 seconds of clock time lets the smooth scroll run to its end;
        // afterwards the first visible child is no longer item 0.
        list.smoothScrollToPosition(40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0);
    }

    @Test
    public void aStaggeredGridGapFollowsTheColumnAnItemIsPlacedIn() {
        RecyclerView list = shown(new int[]{300, 100, 100});   // the third item goes to the shorter second column
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.addItemDecoration(new GridDividerDecoration.GridDividerBuilder(list.getContext())
                .setSpacingRes(R.dimen.d2).build());
        shadowOf(Looper.getMainLooper()).idle();
        // Items 1 and 2 both sit in the second column, so equal left edges show that the gap
        // follows the column, not the item's index.
        assertEquals(list.getChildAt(1).getLeft(), list.getChildAt(2).getLeft());
    }

    /** A 400 x 400 list on screen whose items are 100 wide and as high as given. */
    private static RecyclerView shown(int[] heights) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // A height of 0 becomes 100; the width matches the parent, so the layout manager
                // decides the column width.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heights[position] == 0 ? 100 : heights[position]));
            }

            @Override
            public int getItemCount() {
                return heights.length;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 400));
        return list;
    }
}
