/*
 * Inflates the home footer layout into itself. When the ll_clew row is tapped, it passes the
 * string form of toClewUrl to whichever listener was set last.
 */
package com.seldarel.xtapp_washcar.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.seldarel.xtapp_washcar.R

class LWashCarHomeFooterView(context: Context) : LinearLayout(context) {
    var listener: ((url: String) -> Unit)? = null
    var toClewUrl: String? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_lwash_car_home_footerview,this,true)
        findViewById<LinearLayout>(R.id.ll_clew).setOnClickListener{
            listener?.invoke(toClewUrl.toString())
        }
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives taps.
     */
    fun setFooterListener(listener: (url: String) -> Unit){
        this.listener = listener
    }

}
