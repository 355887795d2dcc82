/*
 * Turns a JSON array of banner objects into a list of XTBannelItemModel. parseObject is empty, so
 * object responses leave the list untouched.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBannelBean extends XTBaseBean {

    private List<XTBannelItemModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // Each non-null array replaces the previous contents. For example, three object
            // elements give a list of exactly three items.
            list.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Null elements are dropped rather than stored as empty models.
                if (json != null) {
                    XTBannelItemModel itemModel = new XTBannelItemModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                }
            }
        }
    }

    public List<XTBannelItemModel> getList() {
        return list;
    }

    /**
     * parseArray clears and refills this same list instance, so a list passed in here is modified
     * by later parses.
     */
    public void setList(List<XTBannelItemModel> list) {
        this.list = list;
    }
}
