/*
 * Fills each `item_phone_flow` cell of the header grid from an XTFlowsItemModel. It shows the
 * package alias and its default price, toggles a promotional marker, and styles the cell from the
 * item's check flag. That check flag is set by PhoneFlowHeaderView before it calls
 * `notifyDataSetChanged`.
 */
package com.seldarel.xtapp_phoneflow.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.List;

public class FlowAdapter extends XTBaseAdapter {

    public FlowAdapter(Context context, List<XTFlowsItemModel> items) {
        super(context, items, R.layout.item_phone_flow);
    }

    @Override
    public void convertData(ViewHolder holder, Object item) {
        // XTBaseAdapter passes rows as Object, so each one is cast to the flow model here. A list
        // holding any other type would throw a ClassCastException here.
        bindItem(holder, (XTFlowsItemModel) item);
    }

    public void bindItem(ViewHolder holder, XTFlowsItemModel item) {
        LinearLayout rl_recharge_content = (LinearLayout) holder.getView(R.id.rl_recharge_content);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        TextView tv_discount_money = (TextView) holder.getView(R.id.tv_discount_money);
        ImageView iv_clew = (ImageView) holder.getView(R.id.iv_clew);
        // Text is set only for non-empty values, so a blank alias or price leaves whatever text
        // the view already had.
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getAlias())) {
                tv_money.setText(item.getAlias());
            }
            if (item.getDefaultPrice() != null && StringUtils.isNotEmpty(item.getDefaultPrice().toString())) {
                tv_discount_money.setText("售价:" + item.getDefaultPrice() + "元");
            }
            // A value of "1" shows the marker and "0" hides it. Any other value leaves the
            // visibility untouched.
            if (StringUtils.isNotEmpty(item.getIsPreferential())) {
                if (item.getIsPreferential().equals("1")) {
                    iv_clew.setVisibility(View.VISIBLE);
                } else if (item.getIsPreferential().equals("0")) {
                    iv_clew.setVisibility(View.GONE);
                }
            }
            // The check flag drives all three styles together: a checked item gets the golden
            // background with white text, and an unchecked one gets the bordered background with
            // golden text.
            rl_recharge_content.setBackgroundResource(item.isCheck() ? R.drawable.g_background_btn_golden : R.drawable.g_background_btn_bord);
            tv_money.setTextColor(item.isCheck() ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.g_color_golden_start));
            tv_discount_money.setTextColor(item.isCheck() ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.g_color_golden_start));
        }
    }

}
