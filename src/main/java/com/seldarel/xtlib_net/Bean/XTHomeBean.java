/*
 * Parses the home screen response into a ticket item, an order item, a bill item and a banner
 * list. The three items are read from a nested homeView object when it exists, otherwise from the
 * top level of the response. The banners array is always read from the top level. It is written to
 * a cache file under getBannerPath and then handed to parseArray, which also works on its own for
 * any banner array.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_net.Model.XTOiarItemModel;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_net.api.ApiUrls;
import com.seldarel.xtlib_utils.utils.FileNameUtils;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.PathUtils;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHomeBean extends XTBaseBean {

    /**
     * Each of the three models stays null until its key is found. A later parse that lacks a key
     * keeps the model from the earlier parse.
     */
    private XTOiarItemModel oiarItemModel;
    private XTOrderItemModel orderItemModel;
    private XTBillInfoModel billInfoModel;
    private List<XTBannelItemModel> list = new ArrayList<XTBannelItemModel>();

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            // init home page view
            JSONObject jsonObject = JsonUtils.getObject(object, "homeView");
            // homeView takes priority. When it is present, the top-level homeTicket, homeOrder and
            // homeBill keys are never read, even if the nested ones are missing.
            if (jsonObject != null) {
                JSONObject homeTicketObj = JsonUtils.getObject(jsonObject, "homeTicket");
                if (homeTicketObj != null) {
                    oiarItemModel = new XTOiarItemModel();
                    oiarItemModel.parseJson(homeTicketObj);
                }
                JSONObject homeOrderObj = JsonUtils.getObject(jsonObject, "homeOrder");
                if (homeOrderObj != null) {
                    orderItemModel = new XTOrderItemModel();
                    orderItemModel.parseJson(homeOrderObj);
                }
                JSONObject homeBillObj = JsonUtils.getObject(jsonObject, "homeBill");
                if (homeBillObj != null) {
                    billInfoModel = new XTBillInfoModel();
                    billInfoModel.parseJson(homeBillObj);
                }
            } else {
                // Used only when the response has no homeView object, so the same three keys are
                // looked up directly in the response.
                JSONObject homeTicketObj = JsonUtils.getObject(object, "homeTicket");
                if (homeTicketObj != null) {
                    oiarItemModel = new XTOiarItemModel();
                    oiarItemModel.parseJson(homeTicketObj);
                }
                JSONObject homeOrderObj = JsonUtils.getObject(object, "homeOrder");
                if (homeOrderObj != null) {
                    orderItemModel = new XTOrderItemModel();
                    orderItemModel.parseJson(homeOrderObj);
                }
                JSONObject homeBillObj = JsonUtils.getObject(object, "homeBill");
                if (homeBillObj != null) {
                    billInfoModel = new XTBillInfoModel();
                    billInfoModel.parseJson(homeBillObj);
                }
            }
            // Banners come from the top level in both layouts. A missing banners key writes
            // nothing and leaves the list as it was.
            JSONArray array = JsonUtils.getArray(object, "banners");
            if (array != null) {
                // cache the raw banner list before parsing it
                FileUtils.writeString(getBannerPath().getAbsolutePath(), array.toString());
                parseArray(array);
            }
        }
    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            // Clearing first makes each banner array replace the earlier list instead of adding to
            // it.
            list.clear();
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                // Non-object elements come back null and are left out, so the list can be shorter
                // than the array.
                if (json != null) {
                    XTBannelItemModel itemModel = new XTBannelItemModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                }
            }
        }
    }

    /**
     * Static, so the cache location can be found without an instance. The name comes from passing
     * ApiUrls.BANNERS through FileNameUtils.toFileName, inside PathUtils.getCacheDir, and
     * parseObject writes to this same path.
     */
    public static File getBannerPath() {
        return new File(PathUtils.getCacheDir(), FileNameUtils.toFileName(ApiUrls.BANNERS));
    }

    public XTOiarItemModel getOiarItemModel() {
        return oiarItemModel;
    }

    public void setOiarItemModel(XTOiarItemModel oiarItemModel) {
        this.oiarItemModel = oiarItemModel;
    }

    public XTOrderItemModel getOrderItemModel() {
        return orderItemModel;
    }

    public void setOrderItemModel(XTOrderItemModel orderItemModel) {
        this.orderItemModel = orderItemModel;
    }

    public List<XTBannelItemModel> getList() {
        return list;
    }

    public void setList(List<XTBannelItemModel> list) {
        this.list = list;
    }

    public XTBillInfoModel getBillInfoModel() {
        return billInfoModel;
    }

    public void setBillInfoModel(XTBillInfoModel billInfoModel) {
        this.billInfoModel = billInfoModel;
    }
}
