/*
 * Parses one XTOiarItemModel from a response, accepting either a wrapped form under the "oaird"
 * key or the item fields at the top level.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOiarItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOiarDetailBean extends XTBaseBean {

    private XTOiarItemModel model;

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            JSONObject oaird = JsonUtils.getJSONObjectByKey(object, "oaird");
            // When "oaird" is absent the whole object is parsed as the item, so both response
            // shapes fill the same model; a new model replaces the old one each time.
            if (oaird != null) {
                model = new XTOiarItemModel();
                model.parseJson(oaird);
            } else {
                model = new XTOiarItemModel();
                model.parseJson(object);
            }
        }
    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public XTOiarItemModel getModel() {
        return model;
    }

    public void setModel(XTOiarItemModel model) {
        this.model = model;
    }
}
