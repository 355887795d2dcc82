/*
 * Builds a list of XTOiarItemModel from the "Ticket" array inside a response object, or from a
 * bare array passed straight to parseArray.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOiarItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOiarsBean extends XTBaseBean {
    private List<XTOiarItemModel> list = new ArrayList<XTOiarItemModel>();

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            JSONArray ticket = JsonUtils.getJSONArray(object, "Ticket");
            // The array is passed on without a null check because parseArray already ignores null,
            // which leaves the old list in place when "Ticket" is missing.
            parseArray(ticket);
        }
    }

    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {
            // Each non-null array fully replaces the list; null elements are skipped.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                //逐个获取出数组中的对象
                JSONObject json = JsonUtils.getJSONObject(array, i);
                if (json != null) {
                    XTOiarItemModel data = new XTOiarItemModel();
                    data.parseJson(json);
                    list.add(data);
                }
            }
        }
    }

    public List<XTOiarItemModel> getList() {
        return list;
    }

    public void setList(List<XTOiarItemModel> list) {
        this.list = list;
    }
}
