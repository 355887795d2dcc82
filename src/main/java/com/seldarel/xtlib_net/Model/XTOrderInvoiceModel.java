/*
 * Holds the invoice type, invoice heading and taxpayer number for an order, each read from JSON as
 * a string through its setter. A null object leaves all three unchanged. No field is checked for
 * form or length, so each keeps whatever JsonUtils.getString returns.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTOrderInvoiceModel extends XTBaseModel {
    private String invoiceType;
    private String invoiceHead;
    private String taxpayerNum;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setInvoiceType(JsonUtils.getString(json, "invoiceType"));
            setInvoiceHead(JsonUtils.getString(json, "invoiceHead"));
            setTaxpayerNum(JsonUtils.getString(json, "taxpayerNum"));
        }
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getTaxpayerNum() {
        return taxpayerNum;
    }

    public void setTaxpayerNum(String taxpayerNum) {
        this.taxpayerNum = taxpayerNum;
    }
}
