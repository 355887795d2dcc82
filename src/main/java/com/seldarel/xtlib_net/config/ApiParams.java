/*
 * Builds every web-page address by joining a page path to H5, which is BASE_URL plus "h5/", so all
 * pages follow the backend's base address. It also holds the customer-service number in the
 * several forms callers use, a key string, and the scheme and host names that make up home links.
 * All values are static final, fixed once when the class is first used.
 */
package com.seldarel.xtlib_net.config;

import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

/** Addresses of the app's web pages (on the backend, see RetrofitRequest.baseUrl()), service numbers, home-link hosts. */
public class ApiParams {
    /**
     * Evaluated once, at class initialization. Every address below is fixed from this value, so
     * baseUrl() must already return the right address when ApiParams is first touched; a later
     * change is not seen here.
     */
    public static final String BASE_URL = RetrofitRequest.baseUrl();
    /**
     * No slash is added between the two parts, so a joined address is right only if BASE_URL ends
     * in "/". Changing this prefix moves every page address at once.
     */
    private static final String H5 = BASE_URL + "h5/";

    /**
     * Each page is H5 plus a lower-case, hyphenated path, for example H5 + "about".
     */
    public static final String ABOUT_URL = H5 + "about";
    public static final String AGREEMENT_URL = H5 + "agreement";
    public static final String AUTH_URL = H5 + "auth";
    public static final String CREDIT_CARD_JIAOTONG_URL = H5 + "credit-card/jiaotong";
    public static final String CREDIT_CARD_MINSHENG_URL = H5 + "credit-card/minsheng";
    public static final String CREDIT_CARD_PINGAN_URL = H5 + "credit-card/pingan";
    public static final String CREDIT_CARD_ZHONGXIN_URL = H5 + "credit-card/zhongxin";
    public static final String PAY_CODE_HELP_URL = H5 + "pay-code-help";
    public static final String PAY_EXPLAIN_URL = H5 + "pay-explain";
    public static final String PAY_PROTOCOL = H5 + "pay-protocol";
    public static final String REG_PROTOCOL = H5 + "reg-protocol";
    public static final String TICKET_PAGE_URL = H5 + "ticket-page";
    public static final String TICKET_URL = H5 + "ticket";
    public static final String DEFAULT_COUPON_URL = H5 + "coupon";
    /**
     * These lower-case constants are page addresses too, built the same way as those above.
     */
    public static final String buy_card_protocol = H5 + "buy-card-protocol";
    public static final String free_protocol = H5 + "free-protocol";
    public static final String open_card_protocol = H5 + "open-card-protocol";
    public static final String qa = H5 + "qa";
    public static final String register_protocol = H5 + "register-protocol";
    public static final String user_privacy_policy = H5 + "user-privacy-policy";

    /** A sample customer-service number (see README), in each form its callers build: PREFIX + NUMBER (= PREFIX + SUFFIX) is SERVICE_PHONE. */
    public static final String SERVICE_PHONE_PREFIX = "400-";
    /**
     * SUFFIX is the same string as NUMBER, so joining either to PREFIX gives SERVICE_PHONE: "400-"
     * + "123-4567" = "400-123-4567".
     */
    public static final String SERVICE_PHONE_NUMBER = "123-4567";
    public static final String SERVICE_PHONE_SUFFIX = SERVICE_PHONE_NUMBER;
    public static final String SERVICE_PHONE = SERVICE_PHONE_PREFIX + SERVICE_PHONE_NUMBER;
    /**
     * CUSTOMER_SERVICE, SERVICE_CONTACT and service_tel hold the same value as SERVICE_PHONE.
     * Editing PREFIX or NUMBER changes all of them.
     */
    public static final String CUSTOMER_SERVICE = SERVICE_PHONE;
    public static final String SERVICE_CONTACT = SERVICE_PHONE;
    public static final String service_tel = SERVICE_PHONE;
    public static final String SERVICE_TIME = "（服务时间 9:00-18:00）";

    /** DES key of the locally stored fingerprint password (8 bytes). */
    public static final String DES_KEY = "00000000";

    /** Home links are SCHEME_PREFIX + host (one of the names below) + optional "?query". */
    public static final String SCHEME_PREFIX = "xtapp://";
    public static final String FLOW = "flow";
    public static final String REFUELING = "refueling";
    public static final String MERCHANT_LIST = "merchant_list";
    public static final String ONLINE_COUPON = "online_coupon";
    public static final String WORLD_CUP = "world_cup";
    public static final String CAR_WASH = "car_wash";
    public static final String CREDIT_CARD = "credit_card";
    public static final String JD_SHOP = "jd_shop";
    public static final String LIVING_EXPENSES = "living_expenses";
    public static final String PECCANCY_CHECK = "peccancy_check";
    public static final String PHONE_RECHARGE = "phone_recharge";
    public static final String TRAIN_TICKET = "train_ticket";
    public static final String AIR_TICKET = "air_ticket";
    public static final String HOTEL = "hotel";
    public static final String MOVIE_TICKET = "movie_ticket";
}
