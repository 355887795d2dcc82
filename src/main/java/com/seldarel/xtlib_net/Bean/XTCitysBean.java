/*
 * Builds a list of XTCityItemModel from a JSON array, one model per object element. parseObject
 * does nothing, so only parseArray or setList change the list.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTCitysBean extends XTBaseBean {

    private List<XTCityItemModel> list = new ArrayList<XTCityItemModel>();

    public List<XTCityItemModel> getList() {
        return list;
    }

    /**
     * parseArray clears and refills the list stored here, including a list handed in by a caller.
     */
    public void setList(List<XTCityItemModel> list) {
        this.list = list;
    }

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // A non-null array replaces all earlier cities. A null array leaves them as they were.
            list.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Null elements are skipped, so the city count can be lower than the array length.
                if (json != null) {
                    XTCityItemModel itemModel = new XTCityItemModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                }
            }
        }
    }



}
