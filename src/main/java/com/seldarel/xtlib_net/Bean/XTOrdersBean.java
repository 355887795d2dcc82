/*
 * Turns a JSON array of orders into a list of XTOrderItemModel; only the array form is read, and
 * parseObject leaves the list untouched.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOrdersBean extends XTBaseBean {
    /**
     * Starts empty; it stays the same reference until setList replaces it.
     */
    private List<XTOrderItemModel> list = new ArrayList<XTOrderItemModel>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {
            // Cleared before filling, so repeated parses replace the list; a null array keeps it,
            // and null elements are skipped without leaving gaps.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                //逐个获取出数组中的对象
                JSONObject json = JsonUtils.getJSONObject(array, i);
                if (json != null) {
                    XTOrderItemModel data = new XTOrderItemModel();
                    data.parseJson(json);
                    list.add(data);
                }
            }
        }
    }

    public List<XTOrderItemModel> getList() {
        return list;
    }

    public void setList(List<XTOrderItemModel> list) {
        this.list = list;
    }
}
