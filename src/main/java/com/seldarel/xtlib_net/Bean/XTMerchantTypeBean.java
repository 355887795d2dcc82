/*
 * Converts a JSON array of merchant types into XTMerchantTypeItemModel objects through parseArray,
 * while parseObject is empty. A non-null array clears and refills the list, and a null one leaves
 * it as it was.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMerchantTypeBean extends XTBaseBean {
    private List<XTMerchantTypeItemModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {

    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            list.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);

                // Null entries are skipped, so the list can be shorter than the array. getList
                // returns this same list instance.
                if (obj != null) {
                    XTMerchantTypeItemModel model = new XTMerchantTypeItemModel();
                    model.parseJson(obj);
                    list.add(model);
                }
            }
        }
    }

    public List<XTMerchantTypeItemModel> getList() {
        return list;
    }

    public void setList(List<XTMerchantTypeItemModel> list) {
        this.list = list;
    }
}
