/*
 * Binds a list of wash-car shops, showing the name, address and image, a call button, and a
 * distance line whose visibility is controlled by a flag set through setShowDistance.
 */
package com.seldarel.xtapp_washcar.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_base.Base.XTBaseAdapter
import com.seldarel.xtlib_base.Loader.LoaderManager
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.ViewHolder

class WashCarShopAdapter(mContext: Context, mData: List<XTWashCarShopItemModel>): XTBaseAdapter<XTWashCarShopItemModel>(mContext,mData,R.layout.layout_shop_item_for_washcar) {

    /**
     * Null and false both hide the distance, since only a value equal to true shows it; changing
     * the flag affects only rows bound afterwards.
     */
    private var showDistance: Boolean? = null

    fun setShowDistance(value:Boolean?){
        showDistance = value
    }

    @SuppressLint("SetTextI18n")
    override fun convertData(dlViewHolder: ViewHolder, mode: XTWashCarShopItemModel) {
        val shopName = dlViewHolder.getView<TextView>(R.id.shop_name)
        val shopImage = dlViewHolder.getView<ImageView>(R.id.shop_image)
        val shopDistance = dlViewHolder.getView<TextView>(R.id.shop_distance)
        val shopAddressTv = dlViewHolder.getView<TextView>(R.id.shop_address_tv)
        val shopPhone = dlViewHolder.getView<ImageView>(R.id.shop_phone)
        shopName.text = mode.shopName
        shopAddressTv.text = mode.shopAddress
        LoaderManager.getLoader().load(shopImage,mode.imgPath)
        // The listener is replaced on every bind, so it always calls the phone number of the row's
        // current model.
        shopPhone.setOnClickListener {
            CommonUtils.confirmCall(mContext,mode.shopPhone)
        }
        // An empty or null distance clears the text; for example, 1.2km becomes 距离:1.2km, while
        // null leaves the line blank.
        if(!TextUtils.isEmpty(mode.shopDistance)){
            shopDistance.text = "距离:${mode.shopDistance}"
        }else{
            shopDistance.text = ""
        }
        shopDistance.visibility = if(showDistance==true) View.VISIBLE else View.GONE
    }
}
