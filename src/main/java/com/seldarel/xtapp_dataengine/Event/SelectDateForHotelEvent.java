/*
 * Event carrying a hotel date period model in one field. The setter returns this for chaining, and
 * the getter returns null until the setter has run.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

/**
 * @类描述:选择日期
 */

public class SelectDateForHotelEvent implements XTIEvent {
    public XTDatePeriodForHotelModel getDatePeriodModel() {
        return datePeriodForHotel;
    }

    public SelectDateForHotelEvent setDatePeriodModel(XTDatePeriodForHotelModel datePeriodForHotel) {
        this.datePeriodForHotel = datePeriodForHotel;
        return this;
    }

    private XTDatePeriodForHotelModel datePeriodForHotel;
}
