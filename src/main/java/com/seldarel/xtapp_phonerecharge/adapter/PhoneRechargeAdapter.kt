/*
 * Binds each recharge goods item to a grid cell, showing its face price and sale price. The
 * colours and background depend on whether the item is selected. Items with no sale price or no
 * goods id are drawn grey, and the grey overrides whatever selection style was just applied.
 */
package com.seldarel.xtapp_phonerecharge.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView
import com.seldarel.xtapp_phonerecharge.R
import com.seldarel.xtlib_base.Base.XTBaseAdapter
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ViewHolder

class PhoneRechargeAdapter(mContext: Context, mData: List<XTPhoneGoodItemModel>) : XTBaseAdapter<Any?>(mContext,mData, R.layout.item_phone_recharge){
    /**
     * The base adapter is typed Any?, so each row is cast back to the goods model before binding;
     * a null row leaves the views untouched.
     */
    override fun convertData(viewHolder: ViewHolder, o: Any?) {
        bindItem(viewHolder, o as XTPhoneGoodItemModel?)
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(viewHolder: ViewHolder, model: XTPhoneGoodItemModel?) {
        val layout = viewHolder.getView<LinearLayout>(R.id.rl_recharge_content)
        val textView = viewHolder.getView<TextView>(R.id.tv_money)
        val discountMoney = viewHolder.getView<TextView>(R.id.tv_discount_money)

        if (model != null) {
            textView.text = model.facePrice + "元"
            // Selected items use white text on the golden background; the others use golden text
            // on the bordered background.
            textView.setTextColor(if (model.isSelect) Color.WHITE else ContextCompat.getColor(mContext, R.color.g_color_golden_start))
            discountMoney.setTextColor(if (model.isSelect) Color.WHITE else ContextCompat.getColor(mContext, R.color.g_color_golden_start))

            layout.setBackgroundResource(if (model.isSelect) R.drawable.g_background_btn_golden else R.drawable.g_background_btn_bord)
            // 无售价或无商品编号时置灰
            if (model.salePrice == null || model.salePrice == "" || model.goodId == null || model.goodId == "") {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2))
                discountMoney.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2))
                layout.setBackgroundResource(R.drawable.phone_recharge_item_gray_shape)
            }
            discountMoney.setText("售价:"+ StringUtils.formatMoney(model.salePrice)+"元")
        }
    }
}
