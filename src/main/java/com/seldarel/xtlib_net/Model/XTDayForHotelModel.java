package com.seldarel.xtlib_net.Model;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A calendar day. month is zero-based, as Calendar.MONTH gives it; the date strings show it
 * one-based.
 */
public class XTDayForHotelModel extends XTSelectDateForHotelModel {
    private int year;
    private int month;
    private int day;
    private int state;

    public XTDayForHotelModel() {
    }

    public XTDayForHotelModel(int year, int month, int day, int state) {
        setData(year, month, day);
        this.state = state;
    }

    public void setData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** yyyy-MM-dd, as the server takes it. */
    public String dateToString() {
        return String.format("%04d-%02d-%02d", year, month + 1, day);
    }

    /** Month, day and weekday, e.g. 1月2日 周三. */
    public String dateToString2() {
        int weekDay = new GregorianCalendar(year, month, day).get(Calendar.DAY_OF_WEEK) - 1;
        return (month + 1) + "月" + day + "日 周" + "日一二三四五六".charAt(weekDay);
    }

    /** MM.dd */
    public String dateToString3() {
        return String.format("%02d.%02d", month + 1, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
