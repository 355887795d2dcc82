/*
 * Inflates the home header layout, labels the use button and forwards taps on it to the single
 * registered callback. bind fills the header from an XTWashCarHomeInfoBean: the ticket count picks
 * which of two panels is shown, and hasShop shows or hides the shop block.
 */
package com.seldarel.xtapp_washcar.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_net.Bean.XTWashCarHomeInfoBean

class LWashCarHomeHeaderView(context: Context) : LinearLayout(context) {
    private var headerListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_lwash_car_home_headerview,this,true)
        val tvUseWc = findViewById<TextView>(R.id.tv_use_washcar)
        tvUseWc.text = "立即\n使用"
        findViewById<TextView>(R.id.tv_use_washcar).setOnClickListener{
            headerListener?.invoke()
        }
    }

    fun setHeaderListener(listener: () -> Unit){
        this.headerListener = listener
    }

    @SuppressLint("SetTextI18n")
    fun bind(bean: XTWashCarHomeInfoBean, hasShop: Boolean){
        // A null or empty ticketCount counts as 0; otherwise it is parsed as an integer. For
        // example, "3" shows ll_no_first with tv_num "3", and "0" shows ll_first.
        var num = if (bean.ticketCount.isNullOrEmpty()) 0 else bean.ticketCount?.toInt()
        findViewById<LinearLayout>(R.id.ll_first).visibility = if (num!! > 0)  View.GONE else  View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_no_first).visibility = if (num!! > 0)  View.VISIBLE else  View.GONE
        findViewById<TextView>(R.id.tv_num).text = if (num!! > 0) bean.ticketCount else "0"

        // Empty shop fields leave the previous text in place rather than clearing it.
        if (!bean.nearestShopName.isNullOrEmpty()){
            findViewById<TextView>(R.id.tv_shopaddress).text = bean.nearestShopName
        }
        if (!bean.nearsetShopDistance.isNullOrEmpty()){
            findViewById<TextView>(R.id.tv_shopdis).text = bean.nearsetShopDistance
        }

        // Only hasShop controls this block, whatever the name and distance fields hold.
        findViewById<LinearLayout>(R.id.tv_shopinfo).visibility = if (!hasShop) GONE else VISIBLE
    }
}
