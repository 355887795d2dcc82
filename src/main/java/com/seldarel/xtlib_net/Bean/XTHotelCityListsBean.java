/*
 * Turns a JSON array of city entries into a list of XTCityForHotelModel objects through
 * parseArray. parseObject does nothing, so callers must hand this bean the array form of the
 * response. Each parse replaces the list's contents, and getList returns the live list, not a
 * copy.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelCityListsBean extends XTBaseBean {
    private List<XTCityForHotelModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {

    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            // Clearing first makes a repeated parse replace the cities instead of appending to
            // them. A null array never reaches this line, so the previous list stays as it was.
            list.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);

                // Entries that give no JSON object are skipped, so the list can be shorter than
                // the array.
                if (obj != null) {
                    XTCityForHotelModel model = new XTCityForHotelModel();
                    model.parseJson(obj);
                    list.add(model);
                }
            }
        }
    }

    public List<XTCityForHotelModel> getList() {
        return list;
    }

    public void setList(List<XTCityForHotelModel> list) {
        this.list = list;
    }
}
