/*
 * Wraps a HashMap of string keys to values. The map is set only through setData, because parseJson
 * here is empty.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import java.util.HashMap;

import org.json.JSONObject;

public class XTHashMapModel extends XTBaseModel {
    /**
     * Null until setData is called. The map is stored and returned by reference, not copied.
     */
    private HashMap<String, Object> data;

    @Override
    public void parseJson(JSONObject json) {
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }
}
