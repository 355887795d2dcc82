/*
 * Builds a list of XTBillAccountInfoModel from a JSON array, one model per object element, and
 * exposes it through getList and setList. parseObject does nothing, so only array responses fill
 * this bean.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillAccountListBean extends XTBaseBean {

    private List<com.seldarel.xtlib_net.Model.XTBillAccountInfoModel> lists = new ArrayList<>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // A non-null array, even an empty one, discards earlier entries. A null array keeps
            // them.
            lists.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Entries that getObjectAt returns as null are skipped, so indexes in the list can
                // differ from indexes in the array.
                if (json != null) {
                    com.seldarel.xtlib_net.Model.XTBillAccountInfoModel item = new com.seldarel.xtlib_net.Model.XTBillAccountInfoModel();
                    item.parseJson(json);
                    lists.add(item);
                }
            }
        }
    }

    public List<com.seldarel.xtlib_net.Model.XTBillAccountInfoModel> getList() {

        return lists;
    }

    /**
     * Later parseArray calls clear and refill whatever list is stored here.
     */
    public void setList(List<com.seldarel.xtlib_net.Model.XTBillAccountInfoModel> lists) {
        this.lists = lists;
    }
}
