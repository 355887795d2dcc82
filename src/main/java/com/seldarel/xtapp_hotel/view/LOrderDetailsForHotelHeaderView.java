/*
 * Writes an order's state, hotel name, total price and room picture into the bound header views.
 * The state and cost are turned into display text by the shared binding converters.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.LorderDetailsHeaderBinding;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;

/** The order details' header: state, room picture, hotel name and price. */
public class LOrderDetailsForHotelHeaderView extends LinearLayout {
    private final LorderDetailsHeaderBinding binding;

    public LOrderDetailsForHotelHeaderView(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_lorder_details_for_hotel_headerview, this, true);
    }

    public void setOrder(XTHotelOrderModel order) {
        // The order must not be null. Unlike the footer view, this header has no hidden state for
        // a missing order.
        binding.tvStatus.setText(XTBindingConverters.converterToHotelOrderStatus(order.getOrderState()));
        binding.tvName.setText(order.getHotelName());
        binding.tvPrice.setText(XTBindingConverters.converterToHotelPrice(order.getTotalCost()));
        LoaderManager.getLoader().loadImage(binding.ivImage, order.getRoomImage());
    }
}
