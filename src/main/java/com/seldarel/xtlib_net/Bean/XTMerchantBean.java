/*
 * Parses a merchant result from one JSON object into three parts: a count, a list of merchant
 * items from "merchantInfos" and a list of merchant types from "types". parseArray is empty. Each
 * list is cleared and refilled only when its own array is present.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMerchantBean extends XTBaseBean {
    private String count = null;
    private List<XTMerchantItemModel> list = new ArrayList<>();
    private List<XTMerchantTypeItemModel> typeList = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {
        if (json != null) {
            // Concatenating with "" turns the Integer into text, so 25 becomes "25". A null lookup
            // result becomes the four-character text "null" rather than a null count.
            this.setCount("" + JsonUtils.getInteger(json, "count"));

            JSONArray jsonArray = JsonUtils.getJSONArray(json, "merchantInfos");
            if (jsonArray != null) {
                // Clearing inside the null check keeps the previous merchants when the array is
                // missing. Null entries are skipped.
                list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);
                    if (obj != null) {
                        XTMerchantItemModel model = new XTMerchantItemModel();
                        model.parseJson(obj);
                        list.add(model);
                    }
                }
            }

            JSONArray jsonArray1 = JsonUtils.getJSONArray(json, "types");
            if (jsonArray1 != null) {
                // The type list follows the same rule, independently of the merchant list above.
                typeList.clear();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(jsonArray1, i);
                    if (obj != null) {
                        XTMerchantTypeItemModel model = new XTMerchantTypeItemModel();
                        model.parseJson(obj);
                        typeList.add(model);
                    }
                }
            }
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {

    }

    public List<XTMerchantItemModel> getList() {
        return list;
    }

    public void setList(List<XTMerchantItemModel> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<XTMerchantTypeItemModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<XTMerchantTypeItemModel> typeList) {
        this.typeList = typeList;
    }
}
