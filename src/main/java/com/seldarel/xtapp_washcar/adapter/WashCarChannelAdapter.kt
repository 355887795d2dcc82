/*
 * Binds one payment-channel row: the name text, an optional loaded icon, and a check mark chosen
 * by the model's isCheck flag.
 */
package com.seldarel.xtapp_washcar.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_base.Base.XTBaseAdapter
import com.seldarel.xtlib_base.Loader.LoaderManager
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ViewHolder
import java.util.ArrayList

class WashCarChannelAdapter(context: Context, data: ArrayList<XTPayChannelItemModel>) : XTBaseAdapter<XTPayChannelItemModel>(context, data,R.layout.adapter_lwash_car_rechargetype) {

    override fun convertData(viewHolder: ViewHolder, model: XTPayChannelItemModel?) {
        val icon = viewHolder.getView<ImageView>(R.id.iv_icon)
        val textview = viewHolder.getView<TextView>(R.id.tv_textview)
        val checkIcon = viewHolder.getView<ImageView>(R.id.iv_checkicon)
        // The icon is hidden first and shown only after a non-empty icon path is loaded, so a
        // reused row view does not keep another channel's icon.
        icon.setVisibility(View.GONE)
        if (model != null){
            if (StringUtils.isNotEmpty(model.name)){
                textview.setText(model.name)
            }
            if (StringUtils.hasValue(model.icon)){
                LoaderManager.getLoader().load(icon, model.icon)
                icon.setVisibility(View.VISIBLE)
            }
            // isCheck true selects mine_money_right and false selects home_shjf_n; a null model
            // leaves everything except the icon visibility untouched.
            checkIcon.setImageResource(if (model.isCheck) R.drawable.mine_money_right else R.drawable.home_shjf_n)
        }
    }
}
