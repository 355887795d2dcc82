/*
 * Carries the payment details for an order: a channel name plus one detail slot per payment route,
 * with an XTWeChatDetailModel for one route and plain strings for the others. Neither parse hook
 * reads anything, so every field stays null until its setter is called.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTWeChatDetailModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPaymentsOrderPayBean extends XTBaseBean {
    private String channel = null;
    /**
     * This is the only detail held as a model object; the other three details are kept as raw
     * strings.
     */
    private XTWeChatDetailModel weDetail = null;
    private String cbbDetail = null;
    private String cebDetail = null;
    private String alipayDetail = null;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public XTWeChatDetailModel getWeDetail() {
        return weDetail;
    }

    public void setWeDetail(XTWeChatDetailModel weDetail) {
        this.weDetail = weDetail;
    }

    public String getCbbDetail() {
        return cbbDetail;
    }

    public void setCbbDetail(String cbbDetail) {
        this.cbbDetail = cbbDetail;
    }

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public String getCebDetail() {
        return cebDetail;
    }

    public void setCebDetail(String cebDetail) {
        this.cebDetail = cebDetail;
    }

    public String getAlipayDetail() {
        return alipayDetail;
    }

    public void setAlipayDetail(String alipayDetail) {
        this.alipayDetail = alipayDetail;
    }
}
