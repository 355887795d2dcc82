/*
 * Builds a list of XTMorecardItemModel from either a bare JSON array or an object whose "data" key
 * holds that array; parseObject unwraps the key and hands off to parseArray, so both paths share
 * one loop.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMorecardListBean extends XTBaseBean {
    private List<XTMorecardItemModel> list = new ArrayList<XTMorecardItemModel>();
    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            JSONArray array = JsonUtils.getJSONArray(object, "data");
            // With no "data" array the previous list is kept rather than cleared.
            if (array != null) {
                parseArray(array);
            }
        }
    }

    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {
            // Clearing before filling means a second parse replaces the list rather than appending
            // to it; null elements are dropped.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                //逐个获取出数组中的对象
                JSONObject json = JsonUtils.getJSONObject(array, i);
                if (json != null) {
                    XTMorecardItemModel data = new XTMorecardItemModel();
                    data.parseJson(json);
                    list.add(data);
                }
            }
        }
    }

    public List<XTMorecardItemModel> getList() {
        return list;
    }

    public void setList(List<XTMorecardItemModel> list) {
        this.list = list;
    }

}
