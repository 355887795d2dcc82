/*
 * Turns a JSON array into the lists field of XTXtecAddressAreaModel entries, each built by that
 * model's parseJson. Object input is ignored since parseObject is empty. The list is made once in
 * the constructor and refilled in place.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTXtecAddressAreaBean extends XTBaseBean {

    private List<XTXtecAddressAreaModel> lists = null;

    public XTXtecAddressAreaBean() {
        this.lists = new ArrayList<>();
    }

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {

        if (array != null) {
            // Clearing here makes re-parsing replace rather than append. With three elements and a
            // null at index 1, lists ends with two models.
            this.lists.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONObject(array, i);
                if (jsonObject != null) {
                    XTXtecAddressAreaModel model = new XTXtecAddressAreaModel();
                    model.parseJson(jsonObject);
                    this.lists.add(model);
                }
            }

        }

    }

    public List<XTXtecAddressAreaModel> getLists() {
        return lists;
    }

    /**
     * Swaps the instance that parseArray clears and fills. Passing null would make the next
     * non-null parse throw at clear.
     */
    public void setLists(List<XTXtecAddressAreaModel> lists) {
        this.lists = lists;
    }
}
