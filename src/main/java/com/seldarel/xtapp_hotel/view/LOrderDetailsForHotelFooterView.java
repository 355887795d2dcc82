/*
 * Keeps the footer block hidden until an order is given. setOrder shows it for a non-null order
 * and hides it again for null.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.LorderDetailsFooterBinding;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;

/** The order details' footer block; shown once an order is loaded. */
public class LOrderDetailsForHotelFooterView extends LinearLayout {
    private final LorderDetailsFooterBinding binding;

    public LOrderDetailsForHotelFooterView(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_lorder_details_for_hotel_footerview, this, true);
        // Hidden from creation, so an empty footer does not show before an order arrives.
        binding.llView.setVisibility(GONE);
    }

    public void setOrder(XTHotelOrderModel order) {
        binding.llView.setVisibility(order == null ? GONE : VISIBLE);
    }
}
