/*
 * Event carrying a chosen hotel city model. Its accessors are named getDatePeriodModel and
 * setDatePeriodModel, but they read and write the hotelModel field of type XTCityForHotelModel.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;

/**
 * @类描述:选择城市
 */

public class SelectCityForHotelEvent implements XTIEvent {
    public XTCityForHotelModel getDatePeriodModel() {
        return hotelModel;
    }

    public SelectCityForHotelEvent setDatePeriodModel(XTCityForHotelModel datePeriodForHotel) {
        this.hotelModel = datePeriodForHotel;
        return this;
    }

    private XTCityForHotelModel hotelModel;
}
