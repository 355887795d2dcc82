/*
 * Extends XTSelectDateForHotelModel with one month string and plain accessors.
 */
package com.seldarel.xtlib_net.Model;

public class XTMonthForHotelModel extends XTSelectDateForHotelModel {
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
