/*
 * Turns a JSON array into a list of XTWashCarShopItemModel, with one model for each element
 * JsonUtils returns as an object. The object form is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTWashCarShopListBean extends XTBaseBean {
    /**
     * Starts empty. getList hands out this live list, and parseArray refills whichever list is
     * held, including one passed in through setList.
     */
    private List<XTWashCarShopItemModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            // A null array leaves the list untouched, while any non-null array, even an empty one,
            // replaces its contents.
            list.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);
                // Non-object elements are skipped, so an array of 5 with one bad entry yields 4
                // shops.
                if (obj != null) {
                    XTWashCarShopItemModel model = new XTWashCarShopItemModel();
                    model.parseJson(obj);
                    list.add(model);
                }
            }
        }
    }

    public List<XTWashCarShopItemModel> getList() {
        return list;
    }

    public void setList(List<XTWashCarShopItemModel> list) {
        this.list = list;
    }
}
