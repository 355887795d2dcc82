/*
 * Accepts either shape of address response: a JSON object becomes one XTXtecAddressModel in
 * addressModel, and a JSON array becomes the lists collection. The two paths write separate
 * fields, so parsing one shape leaves the other's result as it was. Both use the model's own
 * parseJson for each entry.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTXtecAddressBean extends XTBaseBean {

    private List<XTXtecAddressModel> lists = null;
    /**
     * Stays null until parseObject receives a non-null object. Each such call builds a new model
     * rather than updating the old one.
     */
    private XTXtecAddressModel addressModel = null;

    public XTXtecAddressBean() {
        this.lists = new ArrayList<>();
    }

    @Override
    public void parseObject(JSONObject object) {

        if (object != null) {

            this.addressModel = new XTXtecAddressModel();
            this.addressModel.parseJson(object);

        }

    }

    @Override
    public void parseArray(JSONArray array) {

        if (array != null) {
            // Same clear-then-fill rule as the other list beans: null elements are skipped and a
            // null array keeps earlier entries.
            this.lists.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONObject(array, i);
                if (jsonObject != null) {
                    XTXtecAddressModel model = new XTXtecAddressModel();
                    model.parseJson(jsonObject);
                    this.lists.add(model);
                }
            }

        }

    }

    public List<XTXtecAddressModel> getLists() {
        return lists;
    }

    public void setLists(List<XTXtecAddressModel> lists) {
        this.lists = lists;
    }

    public XTXtecAddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(XTXtecAddressModel addressModel) {
        this.addressModel = addressModel;
    }
}
