/*
 * Turns a JSON array of coupons into XTCouponInfoModel items and totals their minimum discount
 * amounts into a decimal string. parseObject does nothing, so totalDiscountAmount stays null until
 * parseArray gets a non-null array.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券列表
 */

public class XTCouponListBean extends XTBaseBean {

    /**
     * Set only through setTotalDiscountAmount. Inside parseArray, a BigDecimal local with the same
     * name hides this field.
     */
    private java.lang.String totalDiscountAmount = null;
    private List<XTCouponInfoModel> list = new ArrayList<XTCouponInfoModel>();

    public XTCouponListBean() {
    }

    /**
     * Passes the code and message on to XTBaseBean and leaves the list empty.
     */
    public XTCouponListBean(int code, java.lang.String msg) {
        super(code, msg);
    }

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray object) {
        if (object != null) {
            list.clear();
            // BigDecimal keeps the sum exact. For example, 0.1 plus 0.2 totals 0.3, not a binary
            // double approximation.
            BigDecimal totalDiscountAmount = new BigDecimal("0.0");
            for (int i = 0; i < object.length(); i++) {
                JSONObject json = JsonUtils.getObjectAt(object, i);
                if (json != null) {
                    XTCouponInfoModel itemModel = new XTCouponInfoModel();
                    itemModel.parseJson(json);
                    list.add(itemModel);
                    // Coupons without a minimum discount amount are still listed but add nothing.
                    // The value goes through toString into BigDecimal, so text that is not a
                    // decimal number throws NumberFormatException after the list has been partly
                    // rebuilt.
                    if (itemModel.getMinDiscountAmount() != null) {
                        totalDiscountAmount = totalDiscountAmount.add(new BigDecimal(itemModel.getMinDiscountAmount().toString()));
                    }
                }
            }
            // Stored as the exact decimal sum's plain string form. For example, 5.0 and 2.5 give "7.5", and an empty
            // array gives "0.0".
            setTotalDiscountAmount(totalDiscountAmount.toPlainString());
        }
    }

    public List<XTCouponInfoModel> getList() {
        return list;
    }

    public void setList(List<XTCouponInfoModel> list) {
        this.list = list;
    }

    public java.lang.String getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(java.lang.String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }
}
