/*
 * Reads a JSON array into a list of XTCityItemModel, one per index, and ignores the object form.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class XTWashCarDistrictListBean extends XTBaseBean {
    private List<XTCityItemModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        // With the null check in the loop condition, a null array runs the loop zero times. The
        // list is never cleared, so a second call appends to what the first one added.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            XTCityItemModel model = new XTCityItemModel();
            // Every index adds a model, even when JsonUtils.getJSONObject yields null;
            // XTCityItemModel.parseJson then leaves aName and aCode null.
            model.parseJson(JsonUtils.getJSONObject(jsonArray, i));
            list.add(model);
        }
    }

    public List<XTCityItemModel> getList() {
        return list;
    }
}
