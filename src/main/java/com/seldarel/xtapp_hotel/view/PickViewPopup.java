/*
 * Shows a bottom sheet with a title and a vertical list of strings, and reports the tapped row's
 * index to OnPickItemListener before closing. The constructor builds the window, sets the title
 * and wires the close and backdrop taps. It then creates the list and shows the popup if an anchor
 * is given. setData supplies the rows afterwards, so the reported index refers to that list.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.PopwindowLfillOrderPickviewBinding;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class PickViewPopup extends PopupWindow {
    private Context context;

    private PopwindowLfillOrderPickviewBinding binding;
    private OnPickItemListener listener;

    public PickViewPopup(Context context, View anchor, String title) {
        super(context);
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mLayoutInflater !=null){
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.popwindow_lfill_order_pickview, null, false);
        }
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setBackgroundDrawable(new ColorDrawable(0x77000000));

        // An empty or missing title keeps the layout's default text.
        if(StringUtils.isNotEmpty(title)){
            binding.titleText.setText(title);
        }

        binding.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.markLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initList();

        if(anchor !=null){
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // With bottom gravity, the anchor's on-screen top is used as the vertical offset.
            showAtLocation(anchor, Gravity.BOTTOM,0 ,location[1]);
        }
    }

    private void initList(){
        binding.recyclerView.withLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false))
                .withAdapter(new HRecyclerAdapter<String>(context) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_lfill_order_pickview;
                    }

                    @Override
                    public int getBindVariableId(int viewType) {
                        return 0;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 0;
                    }

                    @Override
                    public void onBindItem(HRecyclerAdapter.BindingViewHolder holder, int position, String item) {
                        // The row's text view is looked up directly, not through data binding.
                        TextView nameTv = (TextView)holder.itemView.findViewById(R.id.tv_text);
                        // A row whose text view is missing is left as it is.
                        if(nameTv!=null){
                            nameTv.setText(item);
                        }
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                }).setLoadMoreEnabled(false).setRefreshEnabled(false).build();
        // The click listener is attached after build(), so the adapter already exists.
        binding.recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                if(getListener()!=null){
                    // Reports only the position, an index into the list last passed to setData;
                    // the popup closes whether or not a listener is set.
                    getListener().onItemSelected(position);
                }
                dismiss();
            }
        });
    }

    public void setData(List<String> list){
        // Replaces the rows; load-more is turned off again after the data is set.
        binding.recyclerView.setData(list);
        binding.recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public OnPickItemListener getListener() {
        return listener;
    }

    public void setListener(OnPickItemListener listener) {
        this.listener = listener;
    }

    public interface OnPickItemListener{
        void onItemSelected(int pos);
    }
}
