/*
 * Binds credit card items into rows of the adapter_creditcard layout through the base adapter,
 * which passes each item to convertData. Each row is given the item's icon and background
 * resources; a null item skips that step.
 */
package com.seldarel.xtapp_main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.Model.LCreditCardItemModel;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.List;

public class CreditCardAdapter extends XTBaseAdapter {

    public CreditCardAdapter(Context context, List<LCreditCardItemModel> mDatas) {
        super(context, mDatas, R.layout.adapter_creditcard);
    }

    @Override
    public void convertData(ViewHolder viewHolder, Object o) {
        // The cast requires the list given to the constructor to hold only LCreditCardItemModel
        // items.
        LCreditCardItemModel item = (LCreditCardItemModel)o;
        bindCard(viewHolder,item);
    }


    public void bindCard(ViewHolder viewHolder, LCreditCardItemModel item) {

        LinearLayout background = (LinearLayout) viewHolder.getView(R.id.ll_background);
        ImageView icon = (ImageView) viewHolder.getView(R.id.iv_icon);
        TextView name = (TextView) viewHolder.getView(R.id.tv_name);
        if(item!=null){
            // Both values are drawable resource ids, so they must be valid resources or the set
            // calls will fail.
            icon.setImageResource(item.getIcon());
            background.setBackgroundResource(item.getBackground());
        }
    }


}
