/*
 * Turns a JSON array of activities into a list of XTActivityItemModel, one per object element.
 * parseObject does nothing, so this bean is filled only through parseArray or setList.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTActivityItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTActivityListBean extends XTBaseBean {

    private List<XTActivityItemModel> list = null;

    /**
     * Creating the list here means getList returns an empty list, not null, before any parse.
     */
    public XTActivityListBean() {
        list = new ArrayList<>();
    }

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // Clearing first makes each parse replace the earlier results. A null array leaves the
            // list unchanged.
            list.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Elements that getObjectAt returns as null are skipped, so the list can be
                // shorter than the array.
                if (json != null) {
                    XTActivityItemModel itemModel = new XTActivityItemModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                }
            }
        }
    }

    public List<XTActivityItemModel> getList() {
        return list;
    }

    public void setList(List<XTActivityItemModel> list) {
        this.list = list;
    }
}
