/*
 * Parses a JSON object into the isp and provinceName strings plus two model lists, phoneGoods and
 * flows. Both lists start empty in the constructor and are refilled in place, each element being
 * built by its model's parseJson. The two arrays are read independently, so one may be refreshed
 * while the other keeps earlier contents. Array input is ignored since parseArray is empty.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPhoneBean extends XTBaseBean {
    private String isp = null;
    private List<XTFlowsItemModel> flows = null;
    private String provinceName = null;
    private List<XTPhoneGoodItemModel> phoneGoods = null;

    public XTPhoneBean() {
        this.flows = new ArrayList<>();
        this.phoneGoods = new ArrayList<>();
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<XTFlowsItemModel> getFlows() {
        return flows;
    }

    /**
     * Replaces the list instance that parseObject clears. A null here would make the next parse
     * that finds "Flows" fail at clear.
     */
    public void setFlows(List<XTFlowsItemModel> flows) {
        this.flows = flows;
    }

    public List<XTPhoneGoodItemModel> getPhoneGoods() {
        return phoneGoods;
    }

    public void setPhoneGoods(List<XTPhoneGoodItemModel> phoneGoods) {
        this.phoneGoods = phoneGoods;
    }

    @Override
    public void parseObject(JSONObject object) {

        if (object != null) {

            this.setIsp(JsonUtils.getString(object, "isp"));
            this.setProvinceName(JsonUtils.getString(object, "provinceName"));

            JSONArray jsonArray = JsonUtils.getJSONArray(object, "phoneGoods");

            if (jsonArray != null) {

                // Cleared only when "phoneGoods" yields an array, so a response without that key
                // keeps goods from an earlier parse. A null element from getJSONObject is skipped.
                this.phoneGoods.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = JsonUtils.getJSONObject(jsonArray, i);
                    if (jsonObject != null) {
                        XTPhoneGoodItemModel itemModel = new XTPhoneGoodItemModel();
                        itemModel.parseJson(jsonObject);
                        this.phoneGoods.add(itemModel);
                    }
                }

            }

            // This key is looked up as "Flows" with a capital F. JSON object keys are case
            // sensitive, so a payload using "flows" leaves this list untouched.
            JSONArray jsonArray1 = JsonUtils.getJSONArray(object, "Flows");

            if (jsonArray1 != null) {

                // Same clear-then-fill rule as phoneGoods: flows from a prior parse survive when
                // this array is absent.
                this.flows.clear();

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject = JsonUtils.getJSONObject(jsonArray1, i);
                    if (jsonObject != null) {
                        XTFlowsItemModel itemModel = new XTFlowsItemModel();
                        itemModel.parseJson(jsonObject);
                        this.flows.add(itemModel);
                    }
                }

            }

        }

    }

    @Override
    public void parseArray(JSONArray array) {

    }
}
