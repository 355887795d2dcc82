/*
 * Holds a list of strings that starts empty, and setKeywords replaces it with the caller's own
 * list without copying it, so later changes to that list show here.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XTKeywordForHotelModel extends XTBaseModel {
    private List<String> keywords = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
