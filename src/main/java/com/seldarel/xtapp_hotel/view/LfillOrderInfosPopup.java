/*
 * Shows a bottom sheet that breaks an order's price down into nightly rates, with a submit action
 * reported to LfillOrderInfosListener. The constructor sets up the window, wires the list and the
 * clicks, and shows the popup at once. setData then fills the price labels and the rate rows.
 * Every dismissal goes through the overridden dismiss, so onDismiss fires before the window
 * closes. Submit only calls onConfirm and leaves the popup open.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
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

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.PopwindowLfillOrderInfosBinding;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class LfillOrderInfosPopup extends PopupWindow {
    private Context context;
    private PopwindowLfillOrderInfosBinding binding;
    private LfillOrderInfosListener listener;

    public LfillOrderInfosPopup(Context context, View anchor) {
        super(context);
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mLayoutInflater !=null){
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.popwindow_lfill_order_infos, null, false);
        }
        setContentView(binding.getRoot());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setBackgroundDrawable(new ColorDrawable(0x77000000));

        bindListeners();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // With bottom gravity, the anchor's on-screen top is used as the vertical offset.
        showAtLocation(anchor, Gravity.BOTTOM,0 ,location[1]);
    }

    private void bindListeners(){
        binding.markLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Refresh and load-more are turned off, since the full rate list is passed in one go.
        binding.recyclerView.withLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false))
                .withAdapter(new HRecyclerAdapter(context) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_lfill_order_infos;
                    }

                    @Override
                    public int getBindVariableId(int viewType) {
                        // Rows are filled through data binding with this variable id, so
                        // onBindItem has nothing left to do.
                        return HotelConstants.BIND_VARIABLE_ID;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void onBindItem(HRecyclerAdapter.BindingViewHolder holder, int position, Object item) {
                        
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                }).setRefreshEnabled(false).setLoadMoreEnabled(false).build();

        binding.submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });

        binding.detailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setData(String price,List<XTHotelNightlyRatesModel> list){
        // An empty price leaves both price labels unchanged.
        if(StringUtils.isNotEmpty(price)){
            binding.priceText.setText("¥"+price);
            String priceStr = "总计：¥"+price;
            // The highlight starts at index 3, just after the three-character total prefix.
            // Example: price "358" gives a 7-character string, and the range 3..7 covers "¥358".
            CommonUtils.setHighlightText(priceStr,binding.totalPriceText,3,priceStr.length(),
                    context.getResources().getColor(R.color.tvA22327),16);
        }
        // Load-more is turned off again after the data is set.
        binding.recyclerView.setData(list);
        binding.recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void dismiss() {
        // Notifies the listener before the window is closed, on every dismissal path, including
        // the backdrop and details taps.
        if(listener!=null){
            listener.onDismiss();
        }
        super.dismiss();
    }

    public void setListener(LfillOrderInfosListener listener){
        this.listener = listener;
    }

    public interface LfillOrderInfosListener{
        void onDismiss();
        void onConfirm();
    }
}
