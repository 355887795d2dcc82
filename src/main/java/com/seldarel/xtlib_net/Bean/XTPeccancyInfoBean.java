/*
 * Parses one JSON object holding a vehicle's accident summary: plate number, total score, total
 * fine in yuan, and the counts of accidents that can and cannot be handled. It also reads a list
 * of XTPeccancyInfoModel entries from its "list" array. Scalars go into fields through their
 * setters, and each array element is handed to a fresh model's parseJson. Array input is ignored
 * since parseArray is empty.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPeccancyInfoBean extends XTBaseBean {

    //车牌号
    private String carNo = null;
    //事故总分数
    private Integer scoreSum = null;
    //总罚款（元）
    private BigDecimal peccancyAmountSum = null;
    //可处理的事故个数
    private Integer candoCount = null;
    //不可处理的事故个数
    private Integer undoCount = null;

    /**
     * Created empty in the constructor and refilled in place by parseObject. It must not be null
     * when parseObject finds a "list" array, since clear is called on it.
     */
    private List<XTPeccancyInfoModel> list = null;

    public XTPeccancyInfoBean() {

        list = new ArrayList<>();

    }

    @Override
    public void parseObject(JSONObject object) {

        if (object != null) {
            // Each scalar is overwritten on every non-null parse with whatever JsonUtils returns
            // for its key, independent of the list below.
            this.setCandoCount(JsonUtils.getInteger(object, "candoCount"));
            this.setCarNo(JsonUtils.getString(object, "carNo"));
            this.setPeccancyAmountSum(JsonUtils.getBigDecimal(object, "peccancyAmountSum"));
            this.setScoreSum(JsonUtils.getInteger(object,"scoreSum"));
            this.setUndoCount(JsonUtils.getInteger(object,"undoCount"));

            JSONArray jsonArray = JsonUtils.getJSONArray(object, "list");

            if (jsonArray != null) {

                // Cleared only when the "list" key yields an array, so a response without it keeps
                // entries from an earlier parse.
                list.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = JsonUtils.getJSONObject(jsonArray, i);
                    // Elements for which getJSONObject returns null are skipped. For a
                    // three-element array with null at index 1, the list ends with two models,
                    // from indexes 0 and 2.
                    if (jsonObject != null) {
                        XTPeccancyInfoModel model = new XTPeccancyInfoModel();
                        model.parseJson(jsonObject);
                        list.add(model);
                    }
                }

            }

        }

    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Integer getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(Integer scoreSum) {
        this.scoreSum = scoreSum;
    }

    public BigDecimal getPeccancyAmountSum() {
        return peccancyAmountSum;
    }

    public void setPeccancyAmountSum(BigDecimal peccancyAmountSum) {
        this.peccancyAmountSum = peccancyAmountSum;
    }

    public Integer getCandoCount() {
        return candoCount;
    }

    public void setCandoCount(Integer candoCount) {
        this.candoCount = candoCount;
    }

    public Integer getUndoCount() {
        return undoCount;
    }

    public void setUndoCount(Integer undoCount) {
        this.undoCount = undoCount;
    }

    public List<XTPeccancyInfoModel> getList() {
        return list;
    }

    public void setList(List<XTPeccancyInfoModel> list) {
        this.list = list;
    }
}
