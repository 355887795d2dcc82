/*
 * A list header that shows the available data-flow packages in a non-scrolling grid and keeps
 * exactly one of them marked as checked. The grid's FlowAdapter is built over the same `flows`
 * list the view mutates, so every selection or refresh changes that list in place and then calls
 * `notifyDataSetChanged`. A click or an `updateFlows` call records the chosen item in
 * `selectedItem` and reports it to the registered `FlowSelectListener`, which is how the host
 * screen learns which package's goods to load.
 */
package com.seldarel.xtapp_phoneflow.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtapp_phoneflow.adapter.FlowAdapter;
import com.seldarel.xtlib_base.View.view.DLNoScrollGridView;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneFlowHeaderView extends LinearLayout {

    private Context context;

    private FlowAdapter adapter;

    private List<XTFlowsItemModel> flows;

    private DLNoScrollGridView flowGrid;

    private XTFlowsItemModel selectedItem;

    private PhoneFlowHeaderView.FlowSelectListener listener;

    /**
     * The three init steps must run in this order: inflating puts `gv_flows` into the hierarchy
     * for `initGridView` to find, and `initAdapter` needs both `context` and `flowGrid` to be set.
     */
    public PhoneFlowHeaderView(Context context) {
        super(context);
        initView(context);
        initGridView();
        initAdapter();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.phoneflowheaderview, this, true);
    }

    private void initGridView() {
        flowGrid = (DLNoScrollGridView)findViewById(R.id.gv_flows);
        flowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Grid positions index straight into `flows` because the adapter wraps this same
                // list.
                XTFlowsItemModel item = flows.get(position);
                // Items with no id are ignored, so such a click leaves the current selection and
                // checks unchanged.
                if(item != null && StringUtils.isNotEmpty(item.getId())) {
                    item.setCheck(true);
                    selectedItem = item;
                    // 设置其他项不被选中
                    for(int i = 0; i < flows.size(); i++) {
                        XTFlowsItemModel other = flows.get(i);
                        // Other items are unchecked by id, not by identity, so an entry that
                        // shares the clicked id stays checked.
                        if(other != null && !item.getId().equals(other.getId())) {
                            other.setCheck(false);
                        }
                    }
                    // Redraws the grid so FlowAdapter restyles the cells from the new check flags.
                    adapter.notifyDataSetChanged();
                    if(listener != null) {
                        listener.onFlowSelected(item);
                    }
                }
            }
        });
    }

    private void initAdapter() {
        // This list instance is handed to the adapter, so later updates must clear and refill it
        // rather than assign a new list.
        flows = new ArrayList<>();
        adapter = new FlowAdapter(context, flows);
        flowGrid.setAdapter(adapter);
    }

    /**
     * Replaces the contents and auto-selects the first entry, firing the listener once. For
     * example, three packages arriving put all three in the grid, check index 0 and report it. A
     * null or empty argument leaves the grid and `selectedItem` as they were.
     */
    public void updateFlows(List<XTFlowsItemModel> items) {
        if(items != null && items.size() > 0) {
            flows.clear();
            flows.addAll(items);
            XTFlowsItemModel first = flows.get(0);
            if(first != null) {
                first.setCheck(true);
                selectedItem = first;
                if(listener != null) {
                    listener.onFlowSelected(first);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            onEmptyFlows();
        }
    }

    private void onEmptyFlows() {

    }

    /**
     * Empties the grid, but `selectedItem` keeps whatever was chosen before.
     */
    public void clearFlows() {
        flows.clear();
        adapter.notifyDataSetChanged();
        onEmptyFlows();
    }

    public void setListener(FlowSelectListener listener) {
        this.listener = listener;
    }

    public XTFlowsItemModel getCurrItem() {
        return selectedItem;
    }

    public interface FlowSelectListener {
        void onFlowSelected(XTFlowsItemModel item);
    }

}
