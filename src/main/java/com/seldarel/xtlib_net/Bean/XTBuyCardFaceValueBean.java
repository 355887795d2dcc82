/*
 * Converts a JSON array of face values into XTBuyCardFaceValueItemModel items. parseObject is
 * empty, so only array responses fill the list.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBuyCardFaceValueBean extends XTBaseBean {

    private List<XTBuyCardFaceValueItemModel> list = new ArrayList<>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // Every non-null array resets the list before adding items. A null array leaves the
            // previous items in place.
            list.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Elements that are not objects come back null here and are left out of the list.
                if (json != null) {
                    XTBuyCardFaceValueItemModel itemModel = new XTBuyCardFaceValueItemModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                }
            }
        }
    }

    public List<XTBuyCardFaceValueItemModel> getList() {
        return list;
    }

    /**
     * parseArray works on the list held here, so a list set by a caller is later cleared and
     * refilled.
     */
    public void setList(List<XTBuyCardFaceValueItemModel> list) {
        this.list = list;
    }
}
