/*
 * Converts a JSON array of goods into XTFlowGoodItemModel items held in a list. parseObject does
 * nothing, so only array responses fill it.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTFlowGoodItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 流量商品列表
 */

public class XTFlowGoodsBean extends XTBaseBean {
    private List<XTFlowGoodItemModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // A non-null array, even an empty one, clears the old goods. A null array leaves them.
            list.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Null elements are skipped, so the list can hold fewer items than the array.
                if (json != null) {
                    XTFlowGoodItemModel itemModel = new XTFlowGoodItemModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                }
            }
        }
    }

    public List<XTFlowGoodItemModel> getList() {
        return list;
    }

    /**
     * parseArray clears and refills whatever list is stored here, including one handed in by a
     * caller.
     */
    public void setList(List<XTFlowGoodItemModel> list) {
        this.list = list;
    }
}
