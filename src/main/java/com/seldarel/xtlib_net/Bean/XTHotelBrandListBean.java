/*
 * Converts a JSON array of hotel brands into XTHotelBrandModel items. parseObject is empty, so
 * only array responses fill the list.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelBrandModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelBrandListBean extends XTBaseBean {

    private List<XTHotelBrandModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // A non-null array replaces all earlier brands. A null array keeps them.
            list.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Null elements are skipped, so brands keep their order from the array but the
                // count can shrink.
                if (json != null) {
                    XTHotelBrandModel itemModel = new XTHotelBrandModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                }
            }
        }
    }

    public List<XTHotelBrandModel> getList() {
        return list;
    }

    /**
     * parseArray clears and refills this same list, so a list passed in here is changed by later
     * parses.
     */
    public void setList(List<XTHotelBrandModel> list) {
        this.list = list;
    }
}
