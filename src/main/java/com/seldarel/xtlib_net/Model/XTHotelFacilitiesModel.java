/*
 * Maps one group of hotel facilities from JSON: a title and a list of facility strings. The list
 * object is created once and refilled in place on each parse, and getters and setters hand it out
 * directly.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelFacilitiesModel extends XTBaseModel {
    private String title;
    private List<String> facilites = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
        // On a null object neither the title nor the list changes.
        if (json != null) {
            setTitle(JsonUtils.getString(json, "title"));
            JSONArray facilitesArray = JsonUtils.getJSONArray(json, "facilites");
            // When the array is missing, the list keeps its previous entries instead of being
            // emptied.
            if (facilitesArray != null) {
                // Cleared before refilling, so calling parseJson twice does not double the
                // entries. For example, two parses of a two-element array leave two entries, not
                // four.
                facilites.clear();
                for (int i = 0; i < facilitesArray.length(); i++) {
                    // optString turns each element into its text form instead of throwing on
                    // elements that are not strings.
                    facilites.add(facilitesArray.optString(i));
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getFacilites() {
        return facilites;
    }

    /**
     * The given list becomes the list that the next parseJson clears and refills, so a list a
     * caller passes in is changed in place later.
     */
    public void setFacilites(List<String> facilites) {
        this.facilites = facilites;
    }
}
