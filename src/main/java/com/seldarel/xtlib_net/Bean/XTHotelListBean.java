/*
 * Turns a JSON array of hotel entries into a list of XTHotelModel objects via parseArray.
 * parseObject is empty, so only the array form fills the bean. Each parse with a non-null array
 * replaces the list, and getList hands out the live list.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelListBean extends XTBaseBean {
    private List<XTHotelModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {

    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            list.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);

                // Entries that resolve to no object are skipped, so the list can be shorter than
                // the array.
                if (obj != null) {
                    XTHotelModel model = new XTHotelModel();
                    model.parseJson(obj);
                    list.add(model);
                }
            }
        }
    }

    public List<XTHotelModel> getList() {
        return list;
    }

    public void setList(List<XTHotelModel> list) {
        this.list = list;
    }
}
