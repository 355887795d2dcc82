/*
 * Turns a JSON array into a list of XTPeccancyCarInfoModel entries, each built by the model's own
 * parseJson. Object input is ignored because parseObject does nothing. The list is made in the
 * constructor, refilled in place by parseArray and handed out as that same instance by getList.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTPeccancyCarInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPeccancyCarBean extends XTBaseBean {

    private List<XTPeccancyCarInfoModel> list = null;

    public XTPeccancyCarBean() {

        list = new ArrayList<>();

    }


    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {

            // Clearing first makes a second parse replace earlier entries instead of appending. It
            // is skipped when the array is null, so old entries survive.
            list.clear();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONObject(array, i);
                if (jsonObject != null) {
                    XTPeccancyCarInfoModel model = new XTPeccancyCarInfoModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }

        }
    }

    public List<XTPeccancyCarInfoModel> getList() {
        return list;
    }

    public void setList(List<XTPeccancyCarInfoModel> list) {
        this.list = list;
    }
}
