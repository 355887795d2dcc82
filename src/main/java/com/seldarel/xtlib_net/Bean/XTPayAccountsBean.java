/*
 * Fills a list of XTPayAccountItemModel from a JSON array of accounts; object responses are
 * ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPayAccountsBean extends XTBaseBean {
    private List<XTPayAccountItemModel> list = new ArrayList<XTPayAccountItemModel>();

    @Override
    public void parseObject(JSONObject object) {

    }

    public List<XTPayAccountItemModel> getList() {
        return list;
    }

    /**
     * Replacing the list means later parses clear and refill the caller's list object.
     */
    public void setList(List<XTPayAccountItemModel> list) {
        this.list = list;
    }

    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {
            // A null array leaves the current list; otherwise the list is cleared and refilled, so
            // a three-element array with one null entry yields two accounts.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                //逐个获取出数组中的对象
                JSONObject json = JsonUtils.getJSONObject(array, i);
                if (json != null) {
                    XTPayAccountItemModel data = new XTPayAccountItemModel();
                    data.parseJson(json);
                    list.add(data);
                }
            }
        }
    }
}
