/*
 * Holds one located city parsed from a JSON object. parseArray is empty, so only the object form
 * of the response fills cityModel.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelCityLocatecityBean extends XTBaseBean {
    private XTCityForHotelModel cityModel;

    @Override
    public void parseObject(JSONObject json) {
        // A null object keeps the earlier cityModel, which stays null until a parse with a
        // non-null object.
        if (json != null) {
            cityModel = new XTCityForHotelModel();
            cityModel.parseJson(json);
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {

    }

    public XTCityForHotelModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(XTCityForHotelModel cityModel) {
        this.cityModel = cityModel;
    }
}
