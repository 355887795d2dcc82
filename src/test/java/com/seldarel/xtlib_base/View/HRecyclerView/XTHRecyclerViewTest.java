/*
 * Checks XTHRecyclerView together with HRecyclerAdapter. The first test builds a list through the
 * with… chain and setRefreshListener, then build(). It follows the list from empty to filled, adds
 * a header, and runs autoRefresh. The second test calls the adapter's view-type and
 * holder-creation methods directly, out of position order, to show that each header row wraps its
 * own header view.
 */
package com.seldarel.xtlib_base.View.HRecyclerView;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class XTHRecyclerViewTest {

    @Test
    public void emptyViewThenRefreshReplacesRowsAndKeepsHeaderRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is typed to String rows; adapter_other_item serves as both the row layout and
        // the empty layout.
        final XTHRecyclerView<String> list = new XTHRecyclerView<>(activity);
        activity.setContentView(list);
        HRecyclerAdapter<String> adapter = new HRecyclerAdapter<String>(activity) {
            @Override public int getItemLayoutId(int viewType) { return R.layout.adapter_other_item; }
            @Override public int getItemType(int position) { return 0; }
            @Override public void onBindItem(BindingViewHolder holder, int position, String item) { }
        };
        final List<String> calls = new ArrayList<>();
        list.withLayoutManager(new LinearLayoutManager(activity)).withAdapter(adapter).withEmptyLayout(R.layout.adapter_other_item)
                .setRefreshListener(new XTHRecyclerView.OnLoadListener() {
                    @Override public void onRefresh() { calls.add("refresh"); list.setData(Arrays.asList("c")); }
                    @Override public void onLoadMore() { calls.add("more"); }
                    @Override public void onNoData() { calls.add("none"); }
                }).build();

        // An empty list shows the empty layout, hides the content layout and calls onNoData once.
        list.setData(new ArrayList<String>());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.content_layout).getVisibility());
        assertEquals(Arrays.asList("none"), calls);

        // Non-empty data switches the content layout back to visible.
        list.setData(Arrays.asList("a", "b"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.content_layout).getVisibility());
        adapter.addHeaderView(new View(activity));
        // The count covers the data rows and the header rows: 2 strings + 1 header = 3.
        assertEquals(3, adapter.getItemCount());

        list.autoRefresh(); // starts a refresh, as its callers use it
        // autoRefresh calls onRefresh before it returns. The listener's setData(["c"]) replaces
        // the two rows, and the header stays, so the count is 1 + 1 = 2. The recycler still holds
        // the same adapter.
        assertEquals(Arrays.asList("none", "refresh"), calls);
        assertEquals(Arrays.asList("c"), adapter.getList());
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertSame(adapter, rv.getAdapter());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void eachHeaderRowIsMadeFromItsOwnHeaderInWhateverOrderTheRecyclerAsks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        HRecyclerAdapter<String> adapter = new HRecyclerAdapter<String>(activity) {
            @Override public int getItemLayoutId(int viewType) { return R.layout.adapter_other_item; }
            @Override public int getItemType(int position) { return 0; }
            @Override public void onBindItem(BindingViewHolder holder, int position, String item) { }
        };
        // Two distinct views are registered as headers in order, so the holder made for each
        // header's view type must wrap that exact view.
        View first = new View(activity), second = new View(activity);
        adapter.addHeaderView(first);
        adapter.addHeaderView(second);
        // scrolled back up from the list's end: the second header's row comes into view first
        assertSame(second, adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)).itemView);
        // Asking for position 0 after position 1 still gives the first header, so a header's view
        // type leads to its own view whatever order the calls come in.
        assertSame(first, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        // a holder that the recycler dropped is made again from the same header
        assertSame(second, adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)).itemView);
    }
}
