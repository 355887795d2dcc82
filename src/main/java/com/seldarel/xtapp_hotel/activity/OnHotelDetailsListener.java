package com.seldarel.xtapp_hotel.activity;

/** What the hotel details header and date bar report: quick-filter chips, the filter sheet, dates, intro. */
public interface OnHotelDetailsListener {
    void onBedChanged(String key, boolean selected);

    void onCancelChanged(String key, boolean selected);

    void onBreakfastChanged(String key, boolean selected);

    void onScreenClick();

    void onStartDateClick();

    void onEndDateClick();

    void onIntroductionClick();
}
