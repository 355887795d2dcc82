package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import org.json.JSONObject;

/**
 * An item of the hotel calendar: a month title or a day.
 */
public class XTSelectDateForHotelModel extends XTBaseModel {

    @Override
    public void parseJson(JSONObject json) {
    }
}
