/*
 * Turns a JSON array of message entries into a list of XTMessageItemModel, each built by its own
 * parseJson; the object form of the response is not read.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMessagesBean extends XTBaseBean {
    private List<XTMessageItemModel> list = new ArrayList<XTMessageItemModel>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {
        // A null array keeps the previous list; a non-null one, even an empty one, replaces it,
        // and entries JsonUtils cannot return as objects are skipped, so the list may be shorter
        // than the array.
        if (array != null) {
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                //逐个获取出数组中的对象
                JSONObject json = JsonUtils.getJSONObject(array, i);
                if (json != null) {
                    XTMessageItemModel data = new XTMessageItemModel();
                    data.parseJson(json);
                    list.add(data);
                }
            }
        }
    }

    public List<XTMessageItemModel> getList() {
        return list;
    }

    public void setList(List<XTMessageItemModel> list) {
        this.list = list;
    }
}
