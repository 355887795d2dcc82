/*
 * Reads one car's record from JSON: plate, engine and frame numbers as strings, two Integer totals
 * and a BigDecimal amount total. parseJson sets each value through its setter and skips them all
 * on null input. The totals are stored as sent and are not summed here from separate entries.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTPeccancyCarInfoModel extends XTBaseModel {
    private String carNo;
    private String engineNo;
    private String frameNo;
    /**
     * Boxed and null on a new object, as peccancyCount is, so unboxing either before it is set
     * throws NullPointerException.
     */
    private Integer scoreSum;
    private Integer peccancyCount;
    /**
     * BigDecimal keeps the total exact. Compare with compareTo, since equals treats 100.0 and
     * 100.00 as different.
     */
    private BigDecimal peccancyAmountSum;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setCarNo(JsonUtils.getString(json, "carNo"));
            setEngineNo(JsonUtils.getString(json, "engineNo"));
            setFrameNo(JsonUtils.getString(json, "frameNo"));
            setScoreSum(JsonUtils.getInteger(json, "scoreSum"));
            setPeccancyCount(JsonUtils.getInteger(json, "peccancyCount"));
            setPeccancyAmountSum(JsonUtils.getBigDecimal(json, "peccancyAmountSum"));
        }
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public Integer getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(Integer scoreSum) {
        this.scoreSum = scoreSum;
    }

    public Integer getPeccancyCount() {
        return peccancyCount;
    }

    public void setPeccancyCount(Integer peccancyCount) {
        this.peccancyCount = peccancyCount;
    }

    public BigDecimal getPeccancyAmountSum() {
        return peccancyAmountSum;
    }

    public void setPeccancyAmountSum(BigDecimal peccancyAmountSum) {
        this.peccancyAmountSum = peccancyAmountSum;
    }
}
