/*
 * String keys under which pages pass values to each other, for example as Intent or Bundle extras.
 * Keys are compared case-sensitively. Two constants holding the same string write into the same
 * slot.
 */
package com.seldarel.xtapp_dataengine.Data;

public class XTActivityPageKey {
    public static final String KEY_DATABEAN = "databean";
    public static final String KEY_MERID = "merid";
    public static final String KEY_ORDERMSG = "msg";
    public static final String KEY_PARAM = "param";
    public static final String KEY_PRICE = "price";
    public static final String KEY_TAG = "tag";
    /**
     * KEY_TYPE and PAGEKEY_ORDERTYPE are both "type". Putting both into one Bundle makes the later
     * write replace the earlier.
     */
    public static final String KEY_TYPE = "type";
    public static final String PAGEKEY_ADDRESS_SELETE = "seleteaddress";
    public static final String PAGEKEY_BILLID = "billid";
    public static final String PAGEKEY_CACHE = "cache";
    public static final String PAGEKEY_CODE = "code";
    public static final String PAGEKEY_DATE_SELECT = "select_date_for_hotel";
    public static final String PAGEKEY_EMPTYHEML = "emptyhtml";
    public static final String PAGEKEY_FILMID = "filmId";
    public static final String PAGEKEY_LOCALSTORAGE = "localstorage";
    public static final String PAGEKEY_MOVIEORDERID = "movieOrderId";
    public static final String PAGEKEY_ORDERID = "orderid";
    public static final String PAGEKEY_ORDERTYPE = "type";
    public static final String PAGEKEY_PARAM_CHEHID = "param_mechId";
    public static final String PAGEKEY_PAYMENT = "payyment";
    public static final String PAGEKEY_PHONE = "phone";
    /**
     * "PRICE" differs from KEY_PRICE ("price") only by case, so they are separate keys. Reading
     * with the other key gets no value back.
     */
    public static final String PAGEKEY_PRICE = "PRICE";
    public static final String PAGEKEY_REG = "regentry";
    public static final String PAGEKEY_SHOWCLOSE = "showclose";
    /**
     * "TAG" and KEY_TAG's "tag" are likewise two separate keys.
     */
    public static final String PAGEKEY_TAG = "TAG";
    public static final String PAGEKEY_TICKETID = "TICKET_ID";
    public static final String PAGEKEY_TICKETTITLE = "TICKET_TITLE";
    public static final String PAGEKEY_TICKETTYPE = "TICKET_TYPE";
    public static final String PAGEKEY_TITLE = "title";
    public static final String PAGEKEY_TRAINORDERID = "trainOrderId";
    public static final String PAGEKEY_WEBSIGN = "websign";
    public static final String PAGEKEY_WEBTITLE = "getwebtitle";
    public static final String PAGEKEY_WEBURL = "weburl";
    public static final String PAGEKEY_WalletENTRY = "ENTRY";
    public static final String RECHARGE_MERCHANTID = "recharge_merchantId";
    public static final String WASH_CAR_MODEL = "wash_car_model";
}
