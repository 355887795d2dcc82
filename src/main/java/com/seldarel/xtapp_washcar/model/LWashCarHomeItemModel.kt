/*
 * Holds one home-screen list entry: a type code that starts at -1, plus an optional shop item and
 * an optional goods item.
 */
package com.seldarel.xtapp_washcar.model

import com.seldarel.xtlib_base.Base.XTBaseModel
import com.seldarel.xtlib_net.Model.XTWashCarGoodsItemModel
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel

import org.json.JSONObject

class LWashCarHomeItemModel : XTBaseModel() {
    var type = -1
    var shopLists: XTWashCarShopItemModel? = null
    var goods: XTWashCarGoodsItemModel? = null

    override fun parseJson(`object`: JSONObject?) {

    }

}
