/*
 * Builds a list of XTHotelOrderModel from a JSON array through parseArray, while parseObject does
 * nothing. Each non-null array clears and refills the same list instance, which getList returns
 * directly.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelOrderListBean extends XTBaseBean {
    private List<XTHotelOrderModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {

    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            // Clearing before the loop makes repeated parses replace the orders. Entries that
            // resolve to no object are skipped, so three entries with one null give two orders.
            list.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);

                if (obj != null) {
                    XTHotelOrderModel model = new XTHotelOrderModel();
                    model.parseJson(obj);
                    list.add(model);
                }
            }
        }
    }

    public List<XTHotelOrderModel> getList() {
        return list;
    }

    public void setList(List<XTHotelOrderModel> list) {
        this.list = list;
    }
}
