/*
 * Reads a JSON object holding a sumAmount string and a billInfoList array. It stores the amount as
 * given and turns each object element of the array into an XTBillInfoModel. parseArray does
 * nothing, so the object path is the only way this bean is filled.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillInfoListBean extends XTBaseBean {

    private java.lang.String sumAmount;
    private List<XTBillInfoModel> lists = new ArrayList<>();

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            // sumAmount is overwritten with whatever getString returns, even when billInfoList is
            // missing.
            setSumAmount(JsonUtils.getString(object, "sumAmount"));
            JSONArray listJsonArray = JsonUtils.getArray(object, "billInfoList");
            // Without a billInfoList array, the previous list is kept. With one, even an empty
            // one, the list is cleared and rebuilt.
            if (listJsonArray != null) {
                lists.clear();
                for (int i = 0; i < listJsonArray.length(); i++) {
                    JSONObject json = JsonUtils.getObjectAt(listJsonArray, i);
                    // Non-object or null elements are skipped, so the list size can be smaller
                    // than the array length.
                    if (json != null) {
                        XTBillInfoModel item = new XTBillInfoModel();
                        item.parseJson(json);
                        lists.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void parseArray(JSONArray object) {

    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public List<XTBillInfoModel> getLists() {
        return lists;
    }

    public void setLists(List<XTBillInfoModel> lists) {
        this.lists = lists;
    }
}
