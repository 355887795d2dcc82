/*
 * Turns a JSON array into a list of XTTagItemModel entries, each parsed by the model itself;
 * object input is ignored. The list is made in the constructor, refilled in place and handed out
 * by getList as that same instance.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTTagItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTTagsBean extends XTBaseBean {

    private List<XTTagItemModel> list = null;

    public XTTagsBean() {

        list = new ArrayList<>();

    }

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {

            // Clearing before filling makes a repeated parse replace earlier tags. Null elements
            // from getJSONObject are skipped, and a null array keeps the old list.
            list.clear();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONObject(array, i);
                if (jsonObject != null) {
                    XTTagItemModel model = new XTTagItemModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }

        }
    }

    public List<XTTagItemModel> getList() {
        return list;
    }

    public void setList(List<XTTagItemModel> list) {
        this.list = list;
    }
}
