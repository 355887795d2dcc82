/*
 * Binds each `adapter_phoneflowitem` row of the goods list from an XTFlowGoodItemModel. A row
 * shows the formatted price, a label chosen by type, a remark, and a promotional hint. Every row's
 * buy button carries its position as a tag and shares one click listener supplied by the activity,
 * which reads the tag to find the good.
 */
package com.seldarel.xtapp_phoneflow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_net.Model.XTFlowGoodItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.List;

public class GoodsAdapter extends XTBaseAdapter {

    private View.OnClickListener buyClickListener;

    public GoodsAdapter(Context context, List<XTFlowGoodItemModel> items) {
        super(context, items, R.layout.adapter_phoneflowitem);
    }


    @Override
    public void convertData(ViewHolder holder, Object item) {
        bindItem(holder, (XTFlowGoodItemModel)item);
    }
    public void bindItem(ViewHolder holder, XTFlowGoodItemModel item) {
        TextView tv_price = (TextView)holder.getView(R.id.tv_price);
        TextView tv_clew1 = (TextView)holder.getView(R.id.tv_clew1);
        TextView tv_clew2 = (TextView)holder.getView(R.id.tv_clew2);
        TextView tv_buy = (TextView)holder.getView(R.id.tv_buy);
        TextView tv_clew = (TextView) holder.getView(R.id.tv_clew);
        // The tag and listener are set before the null check, so even a null item's button is
        // clickable. The listener is read at bind time, so `setBuyClickListener` must be called
        // before rows are bound, or the rows must be rebound afterwards.
        tv_buy.setTag(holder.getPosition());
        tv_buy.setOnClickListener(buyClickListener);
        if(item != null) {
            if(item.getPrice() != null) {
                // The price is formatted through StringUtils and then given a unit suffix. A null
                // price leaves the old text.
                tv_price.setText(StringUtils.formatPrice(""+item.getPrice()) + "元");
            }
            // Types 0, 1 and 2 each set a label, with 1 and 2 setting the same text. Any other
            // type leaves the label unchanged.
            if (item.getType() == 0) {
                tv_clew1.setText("全国");
            } else if (item.getType() == 1) {
                tv_clew1.setText("省内");
            } else if (item.getType() == 2) {
                tv_clew1.setText("省内");
            }
            tv_clew2.setText(item.getRemark());
            // As in FlowAdapter, "1" shows the hint and "0" hides it, while any other value leaves
            // it as it was.
            if (item.getIsPreferential() != null) {
                if (item.getIsPreferential().equals("1")) {
                    tv_clew.setVisibility(View.VISIBLE);
                } else if (item.getIsPreferential().equals("0")) {
                    tv_clew.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setBuyClickListener(View.OnClickListener listener) {
        this.buyClickListener = listener;
    }

}
