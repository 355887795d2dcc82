/*
 * Wraps one XTWashCarGoodsItemModel parsed from a JSON object and ignores the array form.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTWashCarGoodsItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTWashCarGoodsInfoBean extends XTBaseBean {
    private XTWashCarGoodsItemModel item;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves item as it was, which is null on a fresh bean. A non-null one
        // always builds a new model rather than updating the old one.
        if (json != null) {
            item = new XTWashCarGoodsItemModel();
            item.parseJson(json);
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public XTWashCarGoodsItemModel getItem() {
        return item;
    }

    public void setItem(XTWashCarGoodsItemModel item) {
        this.item = item;
    }
}
