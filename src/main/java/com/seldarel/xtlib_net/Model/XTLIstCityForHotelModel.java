/*
 * Wraps a list of XTCityForHotelModel entries that starts empty and non-null. setHotelModelList
 * stores the caller's list itself, so later edits to it show here, and a null argument makes the
 * getter return null.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XTLIstCityForHotelModel extends XTBaseModel {
    private List<XTCityForHotelModel> hotelModelList = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
    }

    public List<XTCityForHotelModel> getHotelModelList() {
        return hotelModelList;
    }

    public void setHotelModelList(List<XTCityForHotelModel> hotelModelList) {
        this.hotelModelList = hotelModelList;
    }
}
