/*
 * Wraps the XTGiftModel parsed from a JSON object. Array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTGiftModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定实体卡
 */

public class XTBindEntityCardBean extends XTBaseBean {

    private XTGiftModel giftModel;

    @Override
    public void parseObject(JSONObject object) {
        // A null object keeps the earlier giftModel. Any other object replaces it with a newly
        // parsed model.
        if (object != null) {
            giftModel = new XTGiftModel();
            giftModel.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray object) {

    }

    public XTGiftModel getGiftModel() {
        return giftModel;
    }

    public void setGiftModel(XTGiftModel giftModel) {
        this.giftModel = giftModel;
    }
}
