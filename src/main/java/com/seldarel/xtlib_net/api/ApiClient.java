/*
 * Turns call arguments into RequestParams for backend requests and builds three page addresses
 * from ApiUrls. Every public builder forwards alternating key and value strings to params, which
 * copies them in order and then calls signParams with the token flag on, so the stored token is
 * read afresh on each builder call. Lists and models first go through toJson, whose helper json
 * walks values recursively: plain values stay as they are, lists become arrays, and other objects
 * become objects through reflection over their fields up the class chain. The URL helpers touch no
 * RequestParams and add no token.
 */
package com.seldarel.xtlib_net.api;

import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBodyModel;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTFeedbackBodyModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtretrofitlib.RetrofitUtil.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parameters of the backend requests. Each builder sends its arguments under their own names (a list or a model as
 * JSON text, keys = field names) and the stored token as the "Authorization" header. Also the web pages' addresses.
 */
public class ApiClient {

    /**
     * Pairs are taken by position: index 0 is a key, index 1 its value, and so on, so an odd count
     * throws ArrayIndexOutOfBoundsException at the missing value. Because every builder argument
     * is a String, swapping two arguments in a call still compiles and sends each value under the
     * other's key. Example: params("a","1","b","2") puts a=1, then b=2, then the token header.
     */
    private static RequestParams params(String... keysAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Signing comes last, after all pairs are in, and always with withToken true, so every
        // builder here adds the header whenever a token is stored.
        signParams(params, true);
        return params;
    }

    /** Adds the stored token (when there is one and withToken) as the "Authorization" header. */
    public static void signParams(RequestParams params, boolean withToken) {
        // The token is read even when withToken is false; with false, nothing is added whatever
        // the token is.
        String token = XTSharedPrefsUtil.readToken();
        if (withToken && StringUtils.isNotEmpty(token)) {
            params.headerMap.put("Authorization", token);
        }
    }

    /**
     * Null stays null, not the text "null", so the parameter gets a null value. Anything else
     * becomes String.valueOf of json's result: a top-level String comes back unquoted as itself, a
     * list as array text such as ["A1","B2"], and a model as object text.
     */
    private static String toJson(Object value) {
        return value == null ? null : String.valueOf(json(value));
    }

    private static Object json(Object value) {
        // Strings, numbers and booleans are leaves and pass through unchanged; null becomes
        // JSONObject.NULL, so a null list item or field still appears as null in the output
        // instead of being dropped by put.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value == null ? JSONObject.NULL : value;
        }
        try {
            // Only a java.util.List becomes an array; other collections fall through to the field
            // walk below.
            if (value instanceof List) {
                JSONArray array = new JSONArray();
                for (Object item : (List<?>) value) {
                    array.put(json(item));
                }
                return array;
            }
            JSONObject object = new JSONObject();
            // Climbs from the value's own class through its superclasses, stopping at Object or at
            // the first class whose name starts with "android.", so framework internals are never
            // read. Subclass fields are written first; if a superclass declares a field with the
            // same name, its value is put later and replaces the subclass entry.
            for (Class<?> k = value.getClass(); k != Object.class && !k.getName().startsWith("android."); k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    // Static and transient fields are left out, so marking a model field transient
                    // keeps it out of the request.
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        // Needed to read private fields; without it field.get throws
                        // IllegalAccessException.
                        field.setAccessible(true);
                        // Each field value goes through the same recursion, so nested models
                        // become nested objects. Example: a model with name "x" and an unset list
                        // field gives {"name":"x","list":null}.
                        object.put(field.getName(), json(field.get(value)));
                    }
                }
            }
            return object;
        } catch (Exception e) {
            // Checked reflection and JSON exceptions are wrapped as unchecked, so builders need no
            // throws clause; the exception reaches whoever called the builder.
            throw new IllegalStateException(e);
        }
    }

    public static String getMovieTicketUrl(String orderId, String filmId) {
        // Each non-null argument adds an "&key=value" piece, then the leading "&" becomes "?".
        // Example: orderId "7" and filmId "3" give "?orderId=7&filmId=3"; filmId alone gives
        // "?filmId=3"; both null leave the base address unchanged. Values are appended as given,
        // without encoding.
        String query = (orderId != null ? "&orderId=" + orderId : "") + (filmId != null ? "&filmId=" + filmId : "");
        return ApiUrls.MOVIE_TICKET_URL + query.replaceFirst("^&", "?");
    }

    /**
     * Returns the ApiUrls constant as it is, with no query and no token.
     */
    public static String getJdShopUrl() {
        return ApiUrls.JD_SHOP_URL;
    }

    public static String getTrainTicketUrl(String orderId) {
        // The query is added only for a non-null id; an empty string still adds "?orderId=" with
        // nothing after it.
        return ApiUrls.TRAIN_TICKET_URL + (orderId != null ? "?orderId=" + orderId : "");
    }

    /**
     * The keys are the literal names "url" and "jsonData"; jsonData is sent as the caller's text
     * and does not go through toJson.
     */
    public static RequestParams twoStringParams(String url, String jsonData) {
        return params("url", url, "jsonData", jsonData);
    }

    /**
     * Same as twoStringParams, with a "key" pair placed between the two.
     */
    public static RequestParams threeStringParams(String url, String key, String jsonData) {
        return params("url", url, "key", key, "jsonData", jsonData);
    }

    public static RequestParams twoStringQueryParams(String url, String count) {
        return params("url", url, "count", count);
    }

    public static RequestParams submittedParams(String count, String key, String field) {
        return params("count", count, "key", key, "field", field);
    }

    /**
     * No pairs at all; the result carries only the Authorization header, and only when a token is
     * stored.
     */
    public static RequestParams emptyParams() {
        return params();
    }

    public static RequestParams loginParams(String code) {
        return params("code", code);
    }

    public static RequestParams passwordLoginParams(String username, String password) {
        return params("username", username, "password", password);
    }

    public static RequestParams phoneInfoParams(String mobile, String countryCode) {
        return params("mobile", mobile, "countryCode", countryCode);
    }

    /**
     * singleParam, paramAndClassParams, orderParams and stringPutParams all send one value under
     * "param" and build identical results.
     */
    public static RequestParams singleParam(String param) {
        return params("param", param);
    }

    public static RequestParams countTypeParams(String count, String type) {
        return params("count", count, "type", type);
    }

    public static RequestParams phoneParams(String phone) {
        return params("phone", phone);
    }

    public static RequestParams ordersPageParams(String phone, String offset, String limit) {
        return params("phone", phone, "offset", offset, "limit", limit);
    }

    /**
     * Both "amount" and "money" are sent, each from its own argument; nothing here relates the
     * two.
     */
    public static RequestParams payOrderParams(String taId, String amount, String currency, String money, String customerId) {
        return params("taId", taId, "amount", amount, "currency", currency, "money", money, "customerId", customerId);
    }

    public static RequestParams paramAndClassParams(String param) {
        return params("param", param);
    }

    /**
     * showPicParams builds the same two keys with its arguments in the opposite order, so check
     * which one a call uses.
     */
    public static RequestParams showCardParams(String showCard, String showPic) {
        return params("showCard", showCard, "showPic", showPic);
    }

    /**
     * A null list is sent as a null value; otherwise each XTBodyModel becomes an object keyed by
     * its field names inside one array.
     */
    public static RequestParams bodyModelsParams(List<XTBodyModel> bodys) {
        return params("bodys", toJson(bodys));
    }

    public static RequestParams orderParams(String param) {
        return params("param", param);
    }

    public static RequestParams useTypeCityParams(String useType, String cityId) {
        return params("useType", useType, "cityId", cityId);
    }

    /**
     * Keys are "count", "versionCode" and "flag"; every value is a string, so numbers must be
     * formatted by the caller.
     */
    public static RequestParams countKeyParams(String count, String versionCode, String flag) {
        return params("count", count, "versionCode", versionCode, "flag", flag);
    }

    public static RequestParams orderKeyParams(String orderKey) {
        return params("orderKey", orderKey);
    }

    public static RequestParams flowGoodsParams(String cardId) {
        return params("cardId", cardId);
    }

    /**
     * The model is sent as object text under "bodyModel"; checkUserInfoParams and
     * hotelCheckinParams use the same key for their own models.
     */
    public static RequestParams feedbackParams(XTFeedbackBodyModel bodyModel) {
        return params("bodyModel", toJson(bodyModel));
    }

    public static RequestParams customerOrderParams(String customerId, String merchantOrderNo) {
        return params("customerId", customerId, "merchantOrderNo", merchantOrderNo);
    }

    public static RequestParams messagesParams(String customerId) {
        return params("customerId", customerId);
    }

    public static RequestParams stringPutParams(String param) {
        return params("param", param);
    }

    /**
     * phoneCardTypeAltParams sends the same three keys in the same order, so the two give
     * identical results.
     */
    public static RequestParams phoneCardTypeParams(String phone, String cardType, String count) {
        return params("phone", phone, "cardType", cardType, "count", count);
    }

    public static RequestParams phoneCardTypeAltParams(String phone, String cardType, String count) {
        return params("phone", phone, "cardType", cardType, "count", count);
    }

    public static RequestParams payAccountsParams(String billNo) {
        return params("billNo", billNo);
    }

    public static RequestParams orderPaymentParams(String order_code, String payment, String real_name, String id_card) {
        return params("order_code", order_code, "payment", payment, "real_name", real_name, "id_card", id_card);
    }

    public static RequestParams billNoParams(String billNo) {
        return params("billNo", billNo);
    }

    public static RequestParams bankAccountParams(String nike, String idCard, String bankName, String spcUserId, String spcPartnerId, String accountName) {
        return params("nike", nike, "idCard", idCard, "bankName", bankName, "spcUserId", spcUserId, "spcPartnerId", spcPartnerId, "accountName", accountName);
    }

    public static RequestParams payCompaniesParams(String payOrderKey, String paymentPayee) {
        return params("payOrderKey", payOrderKey, "paymentPayee", paymentPayee);
    }

    /**
     * Identical to citysParams; both send only "searchName", as does hotelCitySearchParams.
     */
    public static RequestParams citysLoadParams(String searchName) {
        return params("searchName", searchName);
    }

    public static RequestParams citysParams(String searchName) {
        return params("searchName", searchName);
    }

    public static RequestParams phoneCityParams(String phone, String city_key) {
        return params("phone", phone, "city_key", city_key);
    }

    public static RequestParams oiarsParams(String phone, String brandName, String areaCode, String count) {
        return params("phone", phone, "brandName", brandName, "areaCode", areaCode, "count", count);
    }

    public static RequestParams morecardListParams(String merchant) {
        return params("merchant", merchant);
    }

    public static RequestParams bindEntityCardParams(String phone, String card_bin, String order_code) {
        return params("phone", phone, "card_bin", card_bin, "order_code", order_code);
    }

    public static RequestParams orderCodeParams(String order_code) {
        return params("order_code", order_code);
    }

    public static RequestParams morecardDetailParams(String cards_gsn) {
        return params("cards_gsn", cards_gsn);
    }

    public static RequestParams keyPairParams(String order_key, String key, String privateKey) {
        return params("order_key", order_key, "key", key, "privateKey", privateKey);
    }

    /**
     * The "token" value here is the caller's argument, sent as a body parameter; the stored token
     * still goes separately into the Authorization header.
     */
    public static RequestParams merchantParams(String city, String mobile, String filter_area, String brand, String token, String category_id, String amount, String offset) {
        return params("city", city, "mobile", mobile, "filter_area", filter_area, "brand", brand, "token", token, "category_id", category_id, "amount", amount, "offset", offset);
    }

    public static RequestParams checkUserInfoParams(XTCheckUserInfoModel bodyModel) {
        return params("bodyModel", toJson(bodyModel));
    }

    /**
     * deliveryQueryParams and deliveryInfoParams produce the same key and content for the same
     * model.
     */
    public static RequestParams deliveryQueryParams(XTDeliveryInfoModel deliveryInfoModel) {
        return params("deliveryInfoModel", toJson(deliveryInfoModel));
    }

    public static RequestParams deliveryInfoParams(XTDeliveryInfoModel deliveryInfoModel) {
        return params("deliveryInfoModel", toJson(deliveryInfoModel));
    }

    /**
     * Only goods goes through toJson, as an array of item objects; coupons is sent as the caller's
     * text unchanged.
     */
    public static RequestParams cardFaceValuesParams(String phone_number, String operator, String tag_id, String pay_amount, String coupons, List<XTBuyCardFaceValueItemModel> goods) {
        return params("phone_number", phone_number, "operator", operator, "tag_id", tag_id, "pay_amount", pay_amount, "coupons", coupons, "goods", toJson(goods));
    }

    /**
     * The list of order numbers becomes array text, such as ["A1","B2"]; an empty list gives []
     * and a null list a null value.
     */
    public static RequestParams orderListParams(String orderNo, List<String> merchantOrderNo) {
        return params("orderNo", orderNo, "merchantOrderNo", toJson(merchantOrderNo));
    }

    public static RequestParams couponListParams(String taId, String mid, String category, String amount) {
        return params("taId", taId, "mid", mid, "category", category, "amount", amount);
    }

    /**
     * Like couponListParams with "trans_type" inserted after "taId"; couponListBySixParams adds
     * "customerId" at the end.
     */
    public static RequestParams couponListAltParams(String taId, String trans_type, String mid, String category, String amount) {
        return params("taId", taId, "trans_type", trans_type, "mid", mid, "category", category, "amount", amount);
    }

    /**
     * Builds exactly what orderListParams builds for the same arguments.
     */
    public static RequestParams orderListAltParams(String orderNo, List<String> merchantOrderNo) {
        return params("orderNo", orderNo, "merchantOrderNo", toJson(merchantOrderNo));
    }

    public static RequestParams couponListByThreeParams(String orderNo, String type, String amount) {
        return params("orderNo", orderNo, "type", type, "amount", amount);
    }

    public static RequestParams couponListBySixParams(String taId, String trans_type, String mid, String category, String amount, String customerId) {
        return params("taId", taId, "trans_type", trans_type, "mid", mid, "category", category, "amount", amount, "customerId", customerId);
    }

    public static RequestParams peccancyInfoParams(String province_code, String car_code, String car_type) {
        return params("province_code", province_code, "car_code", car_code, "car_type", car_type);
    }

    public static RequestParams peccancyOwnerParams(String city_code, String car_code, String dataKey, String car_owner_name) {
        return params("city_code", city_code, "car_code", car_code, "dataKey", dataKey, "car_owner_name", car_owner_name);
    }

    public static RequestParams peccancyOwnerOrderParams(String merchant_order_no) {
        return params("merchant_order_no", merchant_order_no);
    }

    /**
     * Photos go as a JSON array of the given strings; each item stays the caller's text.
     */
    public static RequestParams orderPhotosParams(String merchant_order_code, List<String> photos) {
        return params("merchant_order_code", merchant_order_code, "photos", toJson(photos));
    }

    public static RequestParams invoiceParams(String user_name, String id_card_no, String mobile, String invoice_no) {
        return params("user_name", user_name, "id_card_no", id_card_no, "mobile", mobile, "invoice_no", invoice_no);
    }

    /**
     * The keys are the literal words "first" to "fifth", fixed by position rather than by meaning.
     */
    public static RequestParams fiveStringParams(String first, String second, String third, String fourth, String fifth) {
        return params("first", first, "second", second, "third", third, "fourth", fourth, "fifth", fifth);
    }

    /**
     * The "sign" value is passed in as it is; nothing here computes or checks it.
     * eightStringParams sends the same keys without "code".
     */
    public static RequestParams nineStringParams(String customerId, String clientId, String clientType, String req_time, String version, String lang, String sign, String code, String orderKey) {
        return params("customerId", customerId, "clientId", clientId, "clientType", clientType, "req_time", req_time, "version", version, "lang", lang, "sign", sign, "code", code, "orderKey", orderKey);
    }

    public static RequestParams merchantOrderNoParams(String merchant_order_no) {
        return params("merchant_order_no", merchant_order_no);
    }

    public static RequestParams merchantOrderCodeParams(String merchant_order_code) {
        return params("merchant_order_code", merchant_order_code);
    }

    public static RequestParams eightStringParams(String customerId, String clientId, String clientType, String req_time, String version, String lang, String sign, String orderKey) {
        return params("customerId", customerId, "clientId", clientId, "clientType", clientType, "req_time", req_time, "version", version, "lang", lang, "sign", sign, "orderKey", orderKey);
    }

    public static RequestParams billInfoListParams(String account, String currency, String status, String flag) {
        return params("account", account, "currency", currency, "status", status, "flag", flag);
    }

    public static RequestParams billInfoParams(String order_no) {
        return params("order_no", order_no);
    }

    public static RequestParams billAccountListParams(String phone, String flag, String search) {
        return params("phone", phone, "flag", flag, "search", search);
    }

    public static RequestParams billAccountParams(String phone) {
        return params("phone", phone);
    }

    public static RequestParams hotelCitySearchParams(String searchName) {
        return params("searchName", searchName);
    }

    public static RequestParams hotplacesParams(String fromDate) {
        return params("fromDate", fromDate);
    }

    public static RequestParams hotelCityLocateParams(String location, String longitude_by_amap) {
        return params("location", location, "longitude_by_amap", longitude_by_amap);
    }

    public static RequestParams hotelDetailsParams(String name, String city, String code) {
        return params("name", name, "city", city, "code", code);
    }

    /**
     * Fifteen string arguments are mapped by position, so an argument in the wrong slot is sent
     * under the wrong key without any error.
     */
    public static RequestParams hotelListParams(String name, String city_pinyin, String location, String amap_lng, String amap_lat, String timestamp, String sign, String sort, String condi_brandcode, String condi_min_price, String condi_max_price, String condi_goodcomment, String condi_haswifi, String condi_keyword, String limit) {
        return params("name", name, "city_pinyin", city_pinyin, "location", location, "amap_lng", amap_lng, "amap_lat", amap_lat, "timestamp", timestamp, "sign", sign, "sort", sort, "condi_brandcode", condi_brandcode, "condi_min_price", condi_min_price, "condi_max_price", condi_max_price, "condi_goodcomment", condi_goodcomment, "condi_haswifi", condi_haswifi, "condi_keyword", condi_keyword, "limit", limit);
    }

    /**
     * All five values are passed as text; nothing here relates "days" to "arrival" and
     * "departure".
     */
    public static RequestParams hotelStatementParams(String name, String arrival, String departure, String rate_code, String days) {
        return params("name", name, "arrival", arrival, "departure", departure, "rate_code", rate_code, "days", days);
    }

    public static RequestParams hotelOrderListParams(String name, String limit, String adjustedHour) {
        return params("name", name, "limit", limit, "adjustedHour", adjustedHour);
    }

    public static RequestParams hotelOrderDetailsParams(String customerNo) {
        return params("customerNo", customerNo);
    }

    public static RequestParams hotelCheckinParams(XTHotelCheckinInfoModel bodyModel) {
        return params("bodyModel", toJson(bodyModel));
    }

    /**
     * All six values, coordinates, amount and offset included, are sent as the caller's strings.
     */
    public static RequestParams washCarShopListParams(String district, String longitude, String latitude, String category, String amount, String offset) {
        return params("district", district, "longitude", longitude, "latitude", latitude, "category", category, "amount", amount, "offset", offset);
    }

    public static RequestParams washCarNearestShopParams(String longitude, String latitude) {
        return params("longitude", longitude, "latitude", latitude);
    }

    public static RequestParams washCarDistrictInfoParams(String code, String device_type) {
        return params("code", code, "device_type", device_type);
    }

    public static RequestParams washCarHomeInfoParams(String device_type, String district_code) {
        return params("device_type", device_type, "district_code", district_code);
    }

    public static RequestParams washCarGoodsInfoParams(String goods_no, String need_fetch, String from) {
        return params("goods_no", goods_no, "need_fetch", need_fetch, "from", from);
    }

    public static RequestParams namePhoneParams(String name, String phone) {
        return params("name", name, "phone", phone);
    }

    public static RequestParams eurasiaGiftParams(String tel) {
        return params("tel", tel);
    }

    public static RequestParams showPicParams(String showPic, String showCard) {
        return params("showPic", showPic, "showCard", showCard);
    }

    /**
     * Extends the keys of useTypeCityParams with "customerCert" and "phone".
     */
    public static RequestParams useTypeCityCertParams(String useType, String cityId, String customerCert, String phone) {
        return params("useType", useType, "cityId", cityId, "customerCert", customerCert, "phone", phone);
    }

    public static RequestParams merchantOrderParams(String merchantOrderNo) {
        return params("merchantOrderNo", merchantOrderNo);
    }

    public static RequestParams phoneAltParams(String phone) {
        return params("phone", phone);
    }

    /**
     * checkSmsCodeParams adds a "type" to these same two keys, and resetLoginPwdParams adds "pwd"
     * instead.
     */
    public static RequestParams smsLoginParams(String phone, String code) {
        return params("phone", phone, "code", code);
    }

    public static RequestParams checkSmsCodeParams(String phone, String code, String type) {
        return params("phone", phone, "code", code, "type", type);
    }

    public static RequestParams resetLoginPwdParams(String phone, String code, String pwd) {
        return params("phone", phone, "code", code, "pwd", pwd);
    }

    public static RequestParams rotationPayCodeParams(String value, String third, String form) {
        return params("value", value, "third", third, "form", form);
    }

    public static RequestParams payAccountBillParams(String payAccountId) {
        return params("payAccountId", payAccountId);
    }

    public static RequestParams billOrderParams(String payAccountId, String amount) {
        return params("payAccountId", payAccountId, "amount", amount);
    }

    /**
     * The goods value is the caller's text, unlike cardFaceValuesParams, which converts its goods
     * list itself.
     */
    public static RequestParams flowOrderParams(String phone, String goods) {
        return params("phone", phone, "goods", goods);
    }

    public static RequestParams orderPayParams(String payType, String channel, String orderId) {
        return params("payType", payType, "channel", channel, "orderId", orderId);
    }

    /**
     * Keys are "goodsId" and "channel"; like every builder here, it also picks up the stored
     * token.
     */
    public static RequestParams washCarOrderParams(String goodsId, String channel) {
        return params("goodsId", goodsId, "channel", channel);
    }
}
