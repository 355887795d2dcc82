/*
 * Holds one record parsed from a JSON object: nine of its fields are read by parseJson, and the
 * other six (the check and header flags, their counts and the header text) never come from the
 * JSON. Those six change only through their setters, so after parsing they keep false, 0 or null
 * until a caller sets them. parseJson writes through the public setters, so a later setter call
 * simply overwrites a parsed value; nothing ties one field to another.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTPeccancyInfoModel extends XTBaseModel {
    private String peccancyId;
    private String status;
    private String peccancyMsg;
    private String peccancyPlace;
    private String peccancyTime;
    /**
     * Boxed Integer, so it can hold null as well as a score; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer peccancyScore;
    /**
     * Amounts are BigDecimal so decimal values add up exactly; compare them with compareTo, since
     * equals also checks scale: 10.0 and 10.00 are not equal, but compareTo gives 0.
     */
    private BigDecimal peccancyAmount;
    private BigDecimal serverAmount;
    private boolean pay;
    private boolean check;
    private boolean showCheck;
    private boolean header;
    private int checknum;
    private int headerCount;
    private String headerText;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field unchanged rather than throwing, so the model keeps its
        // earlier or default values.
        if (json != null) {
            setPeccancyId(JsonUtils.getString(json, "peccancyId"));
            setStatus(JsonUtils.getString(json, "status"));
            setPeccancyMsg(JsonUtils.getString(json, "peccancyMsg"));
            setPeccancyPlace(JsonUtils.getString(json, "peccancyPlace"));
            setPeccancyTime(JsonUtils.getString(json, "peccancyTime"));
            setPeccancyScore(JsonUtils.getInteger(json, "peccancyScore"));
            setPeccancyAmount(JsonUtils.getBigDecimal(json, "peccancyAmount"));
            setServerAmount(JsonUtils.getBigDecimal(json, "serverAmount"));
            // optBoolean falls back to false when "pay" is absent or cannot be read as a boolean,
            // so a missing key and an explicit false look the same afterwards.
            setPay(json.optBoolean("pay"));
        }
    }

    public String getPeccancyId() {
        return peccancyId;
    }

    public void setPeccancyId(String peccancyId) {
        this.peccancyId = peccancyId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPeccancyMsg() {
        return peccancyMsg;
    }

    public void setPeccancyMsg(String peccancyMsg) {
        this.peccancyMsg = peccancyMsg;
    }

    public String getPeccancyPlace() {
        return peccancyPlace;
    }

    public void setPeccancyPlace(String peccancyPlace) {
        this.peccancyPlace = peccancyPlace;
    }

    public String getPeccancyTime() {
        return peccancyTime;
    }

    public void setPeccancyTime(String peccancyTime) {
        this.peccancyTime = peccancyTime;
    }

    public Integer getPeccancyScore() {
        return peccancyScore;
    }

    public void setPeccancyScore(Integer peccancyScore) {
        this.peccancyScore = peccancyScore;
    }

    public BigDecimal getPeccancyAmount() {
        return peccancyAmount;
    }

    public void setPeccancyAmount(BigDecimal peccancyAmount) {
        this.peccancyAmount = peccancyAmount;
    }

    public BigDecimal getServerAmount() {
        return serverAmount;
    }

    public void setServerAmount(BigDecimal serverAmount) {
        this.serverAmount = serverAmount;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public int getChecknum() {
        return checknum;
    }

    public void setChecknum(int checknum) {
        this.checknum = checknum;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
}
