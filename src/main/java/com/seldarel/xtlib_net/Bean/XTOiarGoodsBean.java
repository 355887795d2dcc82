/*
 * Parses a goods response into two discount strings and two lists of XTOiarGoodsItemModel, one
 * from "firstOiarGoodsList" and one from "notFirstoiarGoodsList". parseObject fills everything in
 * one pass, and parseArray does nothing. Each list is cleared and refilled only when its key is
 * present, and null elements are skipped.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOiarGoodsBean extends XTBaseBean {
    /**
     * Holds the entries from "firstOiarGoodsList"; it is kept as it is when a response omits that
     * key.
     */
    private List<XTOiarGoodsItemModel> firstlist = new ArrayList<XTOiarGoodsItemModel>();

    public List<XTOiarGoodsItemModel> getFirstlist() {
        return firstlist;
    }

    public void setFirstlist(List<XTOiarGoodsItemModel> firstlist) {
        this.firstlist = firstlist;
    }

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            //折扣
            String discountAmountStr = JsonUtils.getString(object, "discountAmountStr");
            setDiscountAmountStr(discountAmountStr);

            //打折为
            String discountProportionStr = JsonUtils.getString(object, "discountProportionStr");
            setDiscountProportionStr(discountProportionStr);

            //第一次购买
            JSONArray firstlist = JsonUtils.getJSONArray(object, "firstOiarGoodsList");
            if (firstlist != null) {
                this.firstlist.clear();
                for (int i = 0; i < firstlist.length(); i++) {
                    //逐个获取出数组中的对象
                    JSONObject json = JsonUtils.getJSONObject(firstlist, i);
                    if (json != null) {
                        XTOiarGoodsItemModel data = new XTOiarGoodsItemModel();
                        data.parseJson(json);
                        this.firstlist.add(data);
                    }
                }
            }

            //更多
            JSONArray notfirstlist = JsonUtils.getJSONArray(object, "notFirstoiarGoodsList");
            if (notfirstlist != null) {
                // notfirstlist is declared further down but is already initialised here, because
                // field initialisers run during construction, before any method can be called.
                this.notfirstlist.clear();
                for (int i = 0; i < notfirstlist.length(); i++) {
                    //逐个获取出数组中的对象
                    JSONObject json = JsonUtils.getJSONObject(notfirstlist, i);
                    if (json != null) {
                        XTOiarGoodsItemModel data = new XTOiarGoodsItemModel();
                        data.parseJson(json);
                        this.notfirstlist.add(data);
                    }
                }
            }
        }
    }

    @Override
    public void parseArray(JSONArray array) {

    }

    /**
     * Holds the entries from "notFirstoiarGoodsList"; a setter call swaps the reference, and the
     * next parse clears that supplied list.
     */
    private List<XTOiarGoodsItemModel> notfirstlist = new ArrayList<XTOiarGoodsItemModel>();

    public List<XTOiarGoodsItemModel> getNotfirstlist() {
        return notfirstlist;
    }

    public void setNotfirstlist(List<XTOiarGoodsItemModel> notfirstlist) {
        this.notfirstlist = notfirstlist;
    }

    //折扣
    private String discountAmountStr;
    //打折为
    private String discountProportionStr;

    public String getDiscountAmountStr() {
        return discountAmountStr;
    }

    public void setDiscountAmountStr(String discountAmountStr) {
        this.discountAmountStr = discountAmountStr;
    }

    public String getDiscountProportionStr() {
        return discountProportionStr;
    }

    public void setDiscountProportionStr(String discountProportionStr) {
        this.discountProportionStr = discountProportionStr;
    }
}
