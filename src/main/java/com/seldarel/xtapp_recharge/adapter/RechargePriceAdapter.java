/*
 * A list adapter for selectable recharge amounts: each LRechargePriceModel gets an
 * adapter_l_rechargeprice row, styled by that model's check flag.
 */
package com.seldarel.xtapp_recharge.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.seldarel.xtapp_recharge.Model.LRechargePriceModel;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.List;

public class RechargePriceAdapter extends XTBaseAdapter{
    public RechargePriceAdapter(Context mContext, List<LRechargePriceModel> mDatas) {
        super(mContext, mDatas, R.layout.adapter_l_rechargeprice);
    }

    @Override
    public void convertData(ViewHolder holder, Object obj) {
        // The base adapter hands items over as Object; any item that is not an LRechargePriceModel
        // makes this cast throw.
        bindPrice(holder, (LRechargePriceModel)obj);
    }

    public void bindPrice(ViewHolder holder, LRechargePriceModel data) {
        TextView tvText = (TextView) holder.getView(R.id.tv_text);

        if(data != null) {
            // An empty value leaves whatever text the reused row view already had.
            if (StringUtils.isNotEmpty(data.getValue())) {
                tvText.setText(data.getValue());
            }
            // Selected items get the _s background and golden text, and others the _n background
            // and grey text. Both properties are always set, so a reused view never keeps the
            // previous item's state.
            tvText.setBackgroundResource(data.isCheck() ? R.drawable.bg_recharge_price_s : R.drawable.bg_recharge_price_n);
            tvText.setTextColor(data.isCheck() ? ContextCompat.getColor(mContext, R.color.g_color_golden_start) : ContextCompat.getColor(mContext, R.color.tva2a2a2));
        }
    }
}
