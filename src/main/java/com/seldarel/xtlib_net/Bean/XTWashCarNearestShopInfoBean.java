/*
 * Wraps one XTWashCarShopItemModel parsed from a JSON object and ignores the array form.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTWashCarNearestShopInfoBean extends XTBaseBean {
    private XTWashCarShopItemModel item;

    @Override
    public void parseObject(JSONObject json) {
        // A null object keeps the current item, which is null on a fresh bean. A non-null one
        // always builds a new model.
        if (json != null) {
            item = new XTWashCarShopItemModel();
            item.parseJson(json);
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public XTWashCarShopItemModel getItem() {
        return item;
    }

    public void setItem(XTWashCarShopItemModel item) {
        this.item = item;
    }
}
