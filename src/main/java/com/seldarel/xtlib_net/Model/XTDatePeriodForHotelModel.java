/*
 * Holds a hotel stay as a start day, an end day and a day count. The fields are filled only
 * through the setters, because parseJson here is empty. The day objects are kept by reference, so
 * changing one later changes this period as well.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import org.json.JSONObject;

public class XTDatePeriodForHotelModel extends XTBaseModel {
    private XTDayForHotelModel startDay;
    private XTDayForHotelModel endDay;
    /**
     * Boxed, so this reads null until setDayBetweenNum is called. Nothing here works it out from
     * startDay and endDay, so the caller must keep all three in step.
     */
    private Integer dayBetweenNum;

    @Override
    public void parseJson(JSONObject json) {
    }

    public XTDayForHotelModel getStartDay() {
        return startDay;
    }

    public void setStartDay(XTDayForHotelModel startDay) {
        this.startDay = startDay;
    }

    public XTDayForHotelModel getEndDay() {
        return endDay;
    }

    public void setEndDay(XTDayForHotelModel endDay) {
        this.endDay = endDay;
    }

    public Integer getDayBetweenNum() {
        return dayBetweenNum;
    }

    public void setDayBetweenNum(Integer dayBetweenNum) {
        this.dayBetweenNum = dayBetweenNum;
    }
}
