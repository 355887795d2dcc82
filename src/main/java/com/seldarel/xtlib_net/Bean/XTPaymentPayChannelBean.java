/*
 * Turns a JSON array of pay channels into a list of XTPayChannelItemModel; the list field is
 * declared below the parser but is set up at construction, before any parse.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPaymentPayChannelBean extends XTBaseBean {

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {
            // Each non-null array replaces the list wholesale; null array elements are dropped,
            // and a null array keeps the prior channels.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                //逐个获取出数组中的对象
                JSONObject json = JsonUtils.getJSONObject(array, i);
                if (json != null) {
                    XTPayChannelItemModel data = new XTPayChannelItemModel();
                    data.parseJson(json);
                    list.add(data);
                }
            }
        }
    }

    private List<XTPayChannelItemModel> list = new ArrayList<XTPayChannelItemModel>();

    public List<XTPayChannelItemModel> getList() {
        return list;
    }

    public void setList(List<XTPayChannelItemModel> list) {
        this.list = list;
    }
}
