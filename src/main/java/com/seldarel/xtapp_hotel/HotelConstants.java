package com.seldarel.xtapp_hotel;

/**
 * Binding-variable ids of the hotel rows: each checked-in row binding accepts its variable
 * (item, hotel, order, rates) under id 5.
 */
public class HotelConstants {
    public static final int itemVariableId = 5;
    public static final int model = 5;
    public static final int itemModel = 5;
    public static final int ORDER_BIND_VARIABLE_ID = 5;
    public static final int BIND_VARIABLE_ID = 5;
}
