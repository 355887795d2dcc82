/*
 * Pairs an id with a name, both read as text from a JSON object by parseJson; with a null object
 * both keep their previous values, which are null on a new object.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTTagItemModel extends XTBaseModel {
    private String id;
    private String name;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setId(JsonUtils.getString(json, "id"));
            setName(JsonUtils.getString(json, "name"));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
