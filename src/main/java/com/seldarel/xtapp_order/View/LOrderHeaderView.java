/*
 * Header view for an order screen that inflates its data-binding layout and fills an icon, a price
 * and a type label from one order item. The icon comes from the passed type, and the label comes
 * from the order item through the shared converters.
 */
package com.seldarel.xtapp_order.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.databinding.LayoutOrderheaderviewBinding;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LOrderHeaderView extends LinearLayout {
    private LayoutOrderheaderviewBinding binding;

    public LOrderHeaderView(Context context) {
        super(context);
        initBinding(context);
    }


    public LOrderHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public LOrderHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }


    private void initBinding(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_orderheaderview, this, true);
    }

    public void setOrderItem(XTOrderItemModel orderItem, int type) {
        // The icon depends only on the type argument, not on a field of orderItem.
        binding.iconView.setImageResource(XTBindingConverters.converterToOrderIcon(type));
        // With no real amount the price text is not touched, so a reused view keeps the previous
        // price.
        if (orderItem.getRealAmount() != null) {
            String money = "¥"+ StringUtils.formatMoney(orderItem.getRealAmount()+"");
            binding.priceText.setText(money);
        }
        // Resets the label colour to black on every call, so no earlier colour carries over.
        binding.clewText.setTextColor(Color.parseColor("#000000"));
        binding.clewText.setText(XTBindingConverters.converterToOrderType(orderItem));
    }
}
