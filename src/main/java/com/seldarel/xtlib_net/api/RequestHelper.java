/*
 * Each public method here sends one backend request: it builds the parameters with ApiClient,
 * sends them through RetrofitRequest and reports back through an ApiCallback. There are two
 * response paths. Object-style requests let RetrofitRequest parse the body into a class the caller
 * passes in. String-style requests check the raw body with isJsonResponse and build a fixed bean
 * with that bean's newClass factory. Both paths end in deliverSuccess, which dismisses the shared
 * LoadingDialogManager dialog before calling success; every onError handler goes through
 * handleError, which turns the status into a code and message or hands a code of 204 to the
 * AppContext login-expired listener. Endpoints that carry an id in the URL first substitute it
 * with formatPath, and getNewHome alone also reads a cached copy from disk before asking the
 * network.
 */
package com.seldarel.xtlib_net.api;

import android.content.Context;

import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_net.Bean.XTActivityListBean;
import com.seldarel.xtlib_net.Bean.XTBillAccountBean;
import com.seldarel.xtlib_net.Bean.XTBillAccountListBean;
import com.seldarel.xtlib_net.Bean.XTBillInfoBean;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.Bean.XTBindEntityCardBean;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTDeliveryInfoBean;
import com.seldarel.xtlib_net.Bean.XTEurasiaGiftBean;
import com.seldarel.xtlib_net.Bean.XTFlowGoodsBean;
import com.seldarel.xtlib_net.Bean.XTHotelBrandListBean;
import com.seldarel.xtlib_net.Bean.XTHotelCityListsBean;
import com.seldarel.xtlib_net.Bean.XTHotelCityLocatecityBean;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;
import com.seldarel.xtlib_net.Bean.XTHotelInfoBean;
import com.seldarel.xtlib_net.Bean.XTHotelListBean;
import com.seldarel.xtlib_net.Bean.XTHotelOrderDetailsBean;
import com.seldarel.xtlib_net.Bean.XTHotelOrderListBean;
import com.seldarel.xtlib_net.Bean.XTHotelStatementBeforeOrderBean;
import com.seldarel.xtlib_net.Bean.XTHotplacesBean;
import com.seldarel.xtlib_net.Bean.XTLoginBean;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Bean.XTMessageBean;
import com.seldarel.xtlib_net.Bean.XTMessagesBean;
import com.seldarel.xtlib_net.Bean.XTMorecardDetailBean;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTNewHomeBean;
import com.seldarel.xtlib_net.Bean.XTNewHomePriceBean;
import com.seldarel.xtlib_net.Bean.XTOiarDetailBean;
import com.seldarel.xtlib_net.Bean.XTOiarGoodsBean;
import com.seldarel.xtlib_net.Bean.XTOiarsBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Bean.XTOrderDetailBean;
import com.seldarel.xtlib_net.Bean.XTOrdersBean;
import com.seldarel.xtlib_net.Bean.XTPayAccountsBean;
import com.seldarel.xtlib_net.Bean.XTPayCompanysBean;
import com.seldarel.xtlib_net.Bean.XTPayOrderBean;
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyCarBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_net.Bean.XTPhoneBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Bean.XTTagsBean;
import com.seldarel.xtlib_net.Bean.XTWashCarCheckRecordBean;
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictListBean;
import com.seldarel.xtlib_net.Bean.XTWashCarGoodsInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarHomeInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean;
import com.seldarel.xtlib_net.Bean.XTWashCarTicketBean;
import com.seldarel.xtlib_net.Bean.XTXtecAddressAreaBean;
import com.seldarel.xtlib_net.Bean.XTXtecAddressBean;
import com.seldarel.xtlib_net.Model.XTBodyModel;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTFeedbackBodyModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.core.AppContext;
import com.seldarel.xtlib_utils.utils.CodecUtils;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtretrofitlib.RetrofitUtil.Exception.DLApiException;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;
import com.seldarel.xtretrofitlib.RetrofitUtil.callback.ObjectCallback;
import com.seldarel.xtretrofitlib.RetrofitUtil.callback.StringCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {

    /**
     * Turns a failed request into one of three outcomes: callback.fail with a code and message, a
     * call to the login-expired listener, or nothing when the callback is null. Worked cases:
     * status 503 gives fail(503, server-error text); status 1002 gives fail(1002, the exception's
     * own message); status 400 with body {"code":204,...} goes to the listener and never reaches
     * the callback.
     */
    public static <T> void handleError(DLApiException dlApiException, final ApiCallback<T> callback) {

        // These defaults survive when the exception is not exactly DLApiException, so such an
        // exception ends as fail(1, null).
        int msgCode = 1;
        String msg = null;

        // This is an exact class comparison, not instanceof, so any subclass of DLApiException
        // skips the whole status mapping below.
        if (dlApiException.getClass().equals(DLApiException.class)) {
            int statusCode = dlApiException.getCode();
            // msgCode starts as the status and is replaced only by a code parsed from a 400 body.
            msgCode = statusCode;
            if (statusCode == 400) {
                // For status 400 the exception message is treated as the raw response body; an
                // empty body leaves msg null and msgCode 400.
                String responseBody = dlApiException.getMessage();
                if (StringUtils.isNotEmpty(responseBody)) {
                    LogUtils.error("error body：" + responseBody);
                    if (JsonUtils.isJson(responseBody)) {
                        // The generic request-error text is set before parsing, so it remains if
                        // the JSONObject constructor throws.
                        msg = "请求错误，请检查请求地址或参数";
                        try {
                            JSONObject error = new JSONObject(responseBody);
                            // A parseable 400 body replaces both the code and the message. For
                            // example, {"code":3001,"message":"x"} yields fail(3001, "x"), while a
                            // body code of 204 is routed to the login-expired branch below.
                            msgCode = JsonUtils.getInt(error, "code");
                            msg = JsonUtils.getString(error, "message");
                        } catch (JSONException e) {
                            // unparseable body: keep the generic message
                        }
                    } else {
                        // A non-JSON 400 body still gets the generic request-error text, with code
                        // 400.
                        msg = "请求错误，请检查请求地址或参数";
                    }
                }
            } else if (statusCode > 400 && statusCode < 500) {
                // Statuses 401 to 499 share the generic request-error text, and the body is not
                // read.
                msg = "请求错误，请检查请求地址或参数";
            } else if (statusCode >= 500 && statusCode < 600) {
                // Statuses 500 to 599 get the server-error text, which asks the user to check the
                // server settings.
                msg = "服务器错误，请检查服务器参数";
            } else if (statusCode >= 1000) {
                // Codes of 1000 or more pass the exception's message through unchanged. Statuses
                // below 400 and from 600 to 999 fall past every branch and keep a null message.
                msg = dlApiException.getMessage();
            }
        }

        // The dialog is dismissed before the outcome is chosen, so it closes even when neither a
        // callback nor a listener is notified.
        LoadingDialogManager.getInstance().dismiss();
        // Code 204, whether it is the status itself or comes from a 400 body, goes only to the
        // login-expired listener. The callback's fail is not called, and with no listener
        // registered the error ends here.
        if (msgCode == 204) {
            if (AppContext.getInstance().getLoginExpiredListener() != null) {
                AppContext.getInstance().getLoginExpiredListener().onLoginExpired();

            }
        } else if (callback != null) {
            // The log line is written before fail, so the code and message are recorded even if
            // the callback throws.
            LogUtils.error("ERROR:" + msgCode + ":" + msg);
            callback.fail(msgCode, msg);
        }
    }

    /**
     * Common success path for both request styles: a non-null bean dismisses the loading dialog
     * and is then handed to the callback.
     */
    @SuppressWarnings("unchecked")
    private static <T> void deliverSuccess(Object responseBean, final ApiCallback<T> callback) {

        // A null bean, for instance from a newClass call that produced nothing, is dropped:
        // neither the dismiss nor the callback runs.
        if (responseBean != null) {
            LoadingDialogManager.getInstance().dismiss();
            if (callback != null) {
                // Because T is erased, this cast checks nothing; a bean of the wrong type fails
                // with ClassCastException only where the callback's code uses the value as T.
                callback.success((T) responseBean);
            }
        }
    }

    /**
     * Gate for the string-style requests. It returns true only for a non-empty body that JsonUtils
     * accepts as JSON; otherwise it reports the failure itself, so callers only need to skip
     * delivery.
     */
    private static <T> boolean isJsonResponse(String responseBody, final ApiCallback<T> callback) {
        if (StringUtils.isEmpty(responseBody)) {
            if (callback != null) {
                // Uses the single-argument fail with the no-data text. Unlike handleError, neither
                // failure branch here calls the loading dialog's dismiss.
                callback.fail("没有返回数据");
            }
            return false;
        } else if (JsonUtils.isJson(responseBody)) {
            return true;
        } else {
            if (callback != null) {
                // A non-JSON body is reported with the not-JSON text, and false is returned, so no
                // bean is built.
                callback.fail("返回数据非json格式");
            }
            return false;
        }
    }

    /**
     * Fills an ApiUrls template with a request-specific value by replacing every {format}
     * occurrence with CodecUtils.encode(format). For a template "orders/{format}" and format "A7",
     * the result is "orders/" followed by the encoded "A7". An empty format returns the template
     * untouched, placeholder included.
     */
    private static String formatPath(String path, String format) {
        if (!StringUtils.isEmpty(format)) {
            path = path.replaceAll("\\{format\\}", CodecUtils.encode(format));
        }
        return path;
    }

    /**
     * url and jsonData are packed by ApiClient.twoStringParams and sent to the fixed
     * POST_TWO_STRING_PARAMS endpoint with RetrofitRequest.getObject. The response is parsed into
     * c by RetrofitRequest, not by a bean factory.
     */
    public static <T> void postTwoStringParams(Context context, String url, String jsonData, Class<T> c, final ApiCallback<T> callback) {
        // getObject takes the parameter object before the response class, while the postObject,
        // putObject and deleteObject calls below take the class first.
        RetrofitRequest.getObject(ApiUrls.POST_TWO_STRING_PARAMS, ApiClient.twoStringParams(url, jsonData), c, new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as GET with the phone, the SMS code and the code type. The response is parsed into c.
     */
    public static <T> void checkSmsCode(Context context, String phone, String code, String type, Class<T> c, final ApiCallback<T> callback) {
        // Same object-style flow: RetrofitRequest parses into c, deliverSuccess dismisses the
        // dialog and calls success, and any error, including a 204 code, goes through handleError.
        RetrofitRequest.getObject(ApiUrls.CHECK_SMS_CODE, ApiClient.checkSmsCodeParams(phone, code, type), c, new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent with postObject, whose argument order is url, class, params; url, key and jsonData are
     * combined by ApiClient.threeStringParams.
     */
    public static <T> void postThreeStringParams(Context context, String url, String key, String jsonData, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.POST_THREE_STRING_PARAMS, c, ApiClient.threeStringParams(url, key, jsonData), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * url and count go to ApiClient.twoStringQueryParams for the GET_TWO_STRING_PARAMS endpoint
     * through getObject, and the caller chooses the parsed type with c.
     */
    public static <T> void getTwoStringParams(Context context, String url, String count, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.GET_TWO_STRING_PARAMS, ApiClient.twoStringQueryParams(url, count), c, new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * count, key and field are packed by ApiClient.submittedParams and sent with putObject to
     * SUBMITTED_PARAMS; the result is parsed into tClass.
     */
    public static <T> void getBySubmittedParams(Context context, String count, String key, String field, Class<T> tClass, final ApiCallback<T> callback) {
        RetrofitRequest.putObject(ApiUrls.SUBMITTED_PARAMS, tClass, ApiClient.submittedParams(count, key, field), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as PUT with the phone, its SMS code and the new login password. The response is parsed into c.
     */
    public static <T> void resetLoginPwd(Context context, String phone, String code, String pwd, Class<T> c, final ApiCallback<T> callback) {
        // putObject takes the class argument before the parameters built from phone, code and pwd.
        RetrofitRequest.putObject(ApiUrls.RESET_LOGIN_PWD, c, ApiClient.resetLoginPwdParams(phone, code, pwd), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sends ApiClient.emptyParams() to WITH_CLASS through deleteObject; only the response type c
     * varies between callers.
     */
    public static <T> void getWithClass(Context context, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.deleteObject(ApiUrls.WITH_CLASS, c, ApiClient.emptyParams(), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * String-style login with the given code. The raw body is checked by isJsonResponse and turned
     * into an XTLoginBean, so the callback's T has to accept an XTLoginBean.
     */
    public static <T> void getLogin(Context context, String code, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.LOGIN, ApiClient.loginParams(code), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    // newClass builds the bean from the raw JSON text; if it yields null,
                    // deliverSuccess drops it without dismissing the dialog.
                    deliverSuccess(XTLoginBean.newClass(XTLoginBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Username and password are packed by ApiClient.passwordLoginParams and sent through
     * postString; a JSON body becomes an XTLoginBean, as with the other login calls.
     */
    public static <T> void getLoginByPassword(Context context, String username, String password, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.LOGIN_BY_PASSWORD, ApiClient.passwordLoginParams(username, password), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTLoginBean.newClass(XTLoginBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as POST with the phone and its SMS code. Delivers an XTLoginBean.
     */
    public static <T> void login(Context context, String phone, String code, final ApiCallback<T> callback) {
        // An empty or non-JSON body ends in callback.fail with a message only, before any
        // XTLoginBean is built.
        RetrofitRequest.postString(ApiUrls.LOGIN_BY_CODE, ApiClient.smsLoginParams(phone, code), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTLoginBean.newClass(XTLoginBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Mobile and country code go through ApiClient.phoneInfoParams to PHONE_INFO with postObject;
     * parsing into c happens inside RetrofitRequest.
     */
    public static <T> void getPhoneInfo(Context context, String mobile, String countryCode, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.PHONE_INFO, c, ApiClient.phoneInfoParams(mobile, countryCode), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Wraps one string with ApiClient.singleParam and posts it to SINGLE_PARAM; the response type
     * is the caller's c.
     */
    public static <T> void getBySingleParam(Context context, String param, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.SINGLE_PARAM, c, ApiClient.singleParam(param), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Parameterless getObject call to WITH_CLASS_ONLY; success and error follow the shared
     * deliverSuccess and handleError paths.
     */
    public static <T> void getWithClassOnly(Context context, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.WITH_CLASS_ONLY, ApiClient.emptyParams(), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * count and type become ApiClient.countTypeParams and are posted to TWO_PARAMS_AND_CLASS, then
     * parsed into c.
     */
    public static <T> void getByTwoParamsAndClass(Context context, String count, String type, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.TWO_PARAMS_AND_CLASS, c, ApiClient.countTypeParams(count, type), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * lowOilType is placed into the OIAR_DETAIL template by formatPath instead of being sent as a
     * parameter; the body becomes an XTOiarDetailBean.
     */
    public static <T> void getOiarDetail(Context context, String lowOilType, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.OIAR_DETAIL, lowOilType), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOiarDetailBean.newClass(XTOiarDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Posts the phone through postString and builds an XTPhoneBean from a JSON body.
     */
    public static <T> void getPhone(Context context, String phone, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.PHONE, ApiClient.phoneParams(phone), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPhoneBean.newClass(XTPhoneBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The paging ints become decimal strings by concatenation, so offset 20 and limit 10 are sent
     * as "20" and "10", and negative numbers pass through unchanged. The body becomes an
     * XTOrdersBean.
     */
    public static <T> void getOrdersPage(Context context, String phone, int offset, int limit, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.ORDERS_PAGE, ApiClient.ordersPageParams(phone, offset + "", limit + ""), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrdersBean.newClass(XTOrdersBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * All five order fields are strings and go unchanged into ApiClient.payOrderParams; a JSON
     * reply becomes an XTPayOrderBean.
     */
    public static <T> void submitPayOrder(Context context, String taId, String amount, String currency, String money, String customerId, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.PAY_ORDER, ApiClient.payOrderParams(taId, amount, currency, money, customerId), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPayOrderBean.newClass(XTPayOrderBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * One parameter goes through ApiClient.paramAndClassParams, is fetched with getObject and is
     * parsed into c.
     */
    public static <T> void getByParamAndClass(Context context, String param, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.PARAM_AND_CLASS, ApiClient.paramAndClassParams(param), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * First of several order-detail readers that differ only in their ApiUrls template. Each fills
     * {format} with its id through formatPath and builds an XTOrderDetailBean from the JSON body;
     * here the id is merchantOrderNo in ORDER_DETAIL.
     */
    public static <T> void getOrderDetail(Context context, String merchantOrderNo, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL, merchantOrderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Same XTOrderDetailBean flow, with transactionOrderNo placed into ORDER_DETAIL_ALT.
     */
    public static <T> void getOrderDetailAlt(Context context, String transactionOrderNo, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_ALT, transactionOrderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * fromPath is encoded into ORDER_DETAIL_FROM_PATH, and the result type matches the other
     * order-detail readers.
     */
    public static <T> void getOrderDetailFromPath(Context context, String fromPath, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_FROM_PATH, fromPath), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Here a status string, not an order number, fills the ORDER_DETAIL_BY_STATUS template.
     */
    public static <T> void getOrderDetailByStatus(Context context, String status, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_BY_STATUS, status), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * orderNo fills ORDER_DETAIL_BY_CODE; an empty orderNo leaves the template's placeholder in
     * the URL.
     */
    public static <T> void getOrderDetailByCode(Context context, String orderNo, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_BY_CODE, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * orderNo fills ORDER_DETAIL_BY_NUMBER, and the response handling matches
     * getOrderDetailByCode.
     */
    public static <T> void getOrderDetailByNumber(Context context, String orderNo, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_BY_NUMBER, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * showCard and showPic are passed in that order to ApiClient.showCardParams;
     * getWithStringsNoContext further down passes the same two values in the opposite order to a
     * different builder and endpoint.
     */
    public static <T> void getWithStringsAndClass(Context context, String showCard, String showPic, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.WITH_STRINGS_AND_CLASS, c, ApiClient.showCardParams(showCard, showPic), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as POST with the pay account id and amount (creates a bill-payment order). The response is parsed into c.
     */
    public static <T> void getWithTwoStringsAndClassAlt(Context context, String payAccountId, String amount, Class<T> c, final ApiCallback<T> callback) {
        // Both values go through ApiClient.billOrderParams and the post to BILL_ORDER; the parsed
        // c reaches success only if it is non-null.
        RetrofitRequest.postObject(ApiUrls.BILL_ORDER, c, ApiClient.billOrderParams(payAccountId, amount), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as POST with the phone and the goods id (creates a data-plan order). The response is parsed into c.
     */
    public static <T> void createOrderByPhoneAndGoods(Context context, String phone, String goods, Class<T> c, final ApiCallback<T> callback) {
        // Errors from the FLOW_ORDER endpoint are mapped by handleError in the same way as every
        // other request here.
        RetrofitRequest.postObject(ApiUrls.FLOW_ORDER, c, ApiClient.flowOrderParams(phone, goods), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The list of XTBodyModel entries is handed whole to ApiClient.bodyModelsParams, and a JSON
     * reply becomes an XTOrderBean.
     */
    public static <T> void submitBodyModels(Context context, List<XTBodyModel> bodys, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.BODY_MODELS, ApiClient.bodyModelsParams(bodys), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderBean.newClass(XTOrderBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The param value is sent in the parameters built by ApiClient.orderParams, not in the URL;
     * the reply is parsed as an XTOrderBean.
     */
    public static <T> void getOrderByPath(Context context, String param, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.ORDER_BY_PATH, ApiClient.orderParams(param), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderBean.newClass(XTOrderBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * useType and cityId go through ApiClient.useTypeCityParams and postObject to USE_TYPE_CITY,
     * and the result is parsed into c.
     */
    public static <T> void getWithFourStringsAndClass(Context context, String useType, String cityId, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.USE_TYPE_CITY, c, ApiClient.useTypeCityParams(useType, cityId), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as POST with count, key and flag. The response is parsed into c.
     */
    public static <T> void getWithThreeStringsAndClass(Context context, String count, String key, String flag, Class<T> c, final ApiCallback<T> callback) {
        // The three strings are combined by ApiClient.countKeyParams before the post; success and
        // failure follow deliverSuccess and handleError.
        RetrofitRequest.postObject(ApiUrls.COUNT_KEY, c, ApiClient.countKeyParams(count, key, flag), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * orderKey is sent as a parameter through getString, and the reply becomes an XTPhoneBean, the
     * same bean getPhone builds.
     */
    public static <T> void getPhoneByKey(Context context, String orderKey, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PHONE_BY_KEY, ApiClient.orderKeyParams(orderKey), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPhoneBean.newClass(XTPhoneBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * cardId is passed to ApiClient.flowGoodsParams for a getString call, and the JSON reply
     * becomes an XTFlowGoodsBean.
     */
    public static <T> void getFlowGoods(Context context, String cardId, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.FLOW_GOODS, ApiClient.flowGoodsParams(cardId), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTFlowGoodsBean.newClass(XTFlowGoodsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The feedback model is converted by ApiClient.feedbackParams and posted; the parsed type is
     * the caller's c.
     */
    public static <T> void submitFeedback(Context context, XTFeedbackBodyModel bodyModel, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.FEEDBACK, c, ApiClient.feedbackParams(bodyModel), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * customerId and merchantOrderNo are combined by customerOrderParams and sent through
     * putObject to CUSTOMER_ORDER.
     */
    public static <T> void getWithTwoStringsAndClassPut(Context context, String customerId, String merchantOrderNo, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.putObject(ApiUrls.CUSTOMER_ORDER, c, ApiClient.customerOrderParams(customerId, merchantOrderNo), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Empty parameters are sent to WITH_CLASS_PUT through deleteObject, and the reply is parsed
     * into c.
     */
    public static <T> void getWithClassPut(Context context, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.deleteObject(ApiUrls.WITH_CLASS_PUT, c, ApiClient.emptyParams(), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Empty parameters are sent to WITH_CLASS_POST through getObject, with the parameter object
     * ahead of the class.
     */
    public static <T> void getWithClassPost(Context context, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.WITH_CLASS_POST, ApiClient.emptyParams(), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Empty parameters are sent to WITH_CLASS_DELETE through postObject, and the reply is parsed
     * into c.
     */
    public static <T> void getWithClassDelete(Context context, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.WITH_CLASS_DELETE, c, ApiClient.emptyParams(), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * customerId becomes a parameter for MESSAGES, and the JSON list reply is built into an
     * XTMessagesBean.
     */
    public static <T> void getMessages(Context context, String customerId, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.MESSAGES, ApiClient.messagesParams(customerId), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTMessagesBean.newClass(XTMessagesBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * param is wrapped by ApiClient.stringPutParams and sent with postObject to
     * WITH_STRING_AND_CLASS_PUT.
     */
    public static <T> void getWithStringAndClassPut(Context context, String param, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.WITH_STRING_AND_CLASS_PUT, c, ApiClient.stringPutParams(param), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Parameterless getObject call to WITH_CLASS_FETCH, parsed into c.
     */
    public static <T> void getWithClassFetch(Context context, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.WITH_CLASS_FETCH, ApiClient.emptyParams(), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * messageId fills the MESSAGE template through formatPath, and the body becomes a single
     * XTMessageBean rather than the list bean that getMessages builds.
     */
    public static <T> void getMessage(Context context, String messageId, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.MESSAGE, messageId), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTMessageBean.newClass(XTMessageBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as PUT on the message id in the path (marks the message read). The response is parsed into c.
     */
    public static <T> void getWithStringAndClass(Context context, String msgId, Class<T> c, final ApiCallback<T> callback) {
        // The parameters are empty; only the encoded msgId in the URL identifies the message.
        RetrofitRequest.putObject(formatPath(ApiUrls.MESSAGE_READ, msgId), c, ApiClient.emptyParams(), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * phone, cardType and count go through ApiClient.phoneCardTypeParams to PHONE_CARD_TYPE with
     * getObject.
     */
    public static <T> void getWithStringsAndClassAlt(Context context, String phone, String cardType, String count, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.PHONE_CARD_TYPE, ApiClient.phoneCardTypeParams(phone, cardType, count), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Takes the same three inputs as getWithStringsAndClassAlt, but they are built by
     * phoneCardTypeAltParams and sent to PHONE_CARD_TYPE_ALT.
     */
    public static <T> void getWithStringsAndClassAltB(Context context, String phone, String cardType, String count, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.PHONE_CARD_TYPE_ALT, ApiClient.phoneCardTypeAltParams(phone, cardType, count), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as GET with the pay-code value and form. The response is parsed into c.
     */
    public static <T> void getRotationPayCode(Context context, String value, String third, String form, Class<T> c, final ApiCallback<T> callback) {
        // third is passed to ApiClient.rotationPayCodeParams between value and form, so all three
        // values reach the request.
        RetrofitRequest.getObject(ApiUrls.ROTATION_PAY_CODE, ApiClient.rotationPayCodeParams(value, third, form), c, new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the JSON reply becomes an XTPaymentPayChannelBean.
     */
    public static <T> void getPaymentChannels(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PAYMENT_CHANNELS, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPaymentPayChannelBean.newClass(XTPaymentPayChannelBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as POST with the goods id and the pay channel (creates a car-wash order). The response is parsed into c.
     */
    public static <T> void createOrder(Context context, String goodsId, String channel, Class<T> c, final ApiCallback<T> callback) {
        // goodsId and channel go through ApiClient.washCarOrderParams to WASH_CAR_ORDER with
        // postObject.
        RetrofitRequest.postObject(ApiUrls.WASH_CAR_ORDER, c, ApiClient.washCarOrderParams(goodsId, channel), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * billNo is sent through ApiClient.payAccountsParams, and the reply is built as an
     * XTPayAccountsBean.
     */
    public static <T> void getPayAccounts(Context context, String billNo, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PAY_ACCOUNTS, ApiClient.payAccountsParams(billNo), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPayAccountsBean.newClass(XTPayAccountsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The four order fields are passed to ApiClient.orderPaymentParams in the order order_code,
     * payment, real_name, id_card and posted to ORDER_PAYMENT.
     */
    public static <T> void getWithFourStringsAndClassB(Context context, String order_code, String payment, String real_name, String id_card, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.ORDER_PAYMENT, c, ApiClient.orderPaymentParams(order_code, payment, real_name, id_card), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * billNo goes into the parameters of a deleteObject call to BILL_DELETE, not into the URL.
     */
    public static <T> void getWithStringAndClassDelete(Context context, String billNo, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.deleteObject(ApiUrls.BILL_DELETE, c, ApiClient.billNoParams(billNo), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The six account strings are passed to ApiClient.bankAccountParams in declaration order;
     * because all are strings, swapping two arguments still compiles and sends the values in each
     * other's fields.
     */
    public static <T> void getWithSixStringsAndClass(Context context, String nike
            , String idCard
            , String bankName
            , String spcUserId
            , String spcPartnerId
            , String accountName
            , Class<T> c
            , final ApiCallback<T> callback) {
        // Sent with putObject to BANK_ACCOUNT, and the parsed c goes to deliverSuccess.
        RetrofitRequest.putObject(ApiUrls.BANK_ACCOUNT, c, ApiClient.bankAccountParams(nike, idCard, bankName, spcUserId, spcPartnerId, accountName), new ObjectCallback<T>() {


            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Both keys go to ApiClient.payCompaniesParams for a getString call, and the reply becomes an
     * XTPayCompanysBean.
     */
    public static <T> void getPayCompanies(Context context, String payOrderKey, String paymentPayee, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PAY_COMPANIES, ApiClient.payCompaniesParams(payOrderKey, paymentPayee), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPayCompanysBean.newClass(XTPayCompanysBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as POST with the pay account id (queries its bill). The response is parsed into c.
     */
    public static <T> void getWithStringAndClassPost(Context context, String payAccountId, Class<T> c, final ApiCallback<T> callback) {
        // payAccountId alone is wrapped by ApiClient.payAccountBillParams for the PAY_ACCOUNT_BILL
        // post.
        RetrofitRequest.postObject(ApiUrls.PAY_ACCOUNT_BILL, c, ApiClient.payAccountBillParams(payAccountId), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Object-style city search: searchName goes through citysLoadParams to CITYS_LOAD and
     * RetrofitRequest parses the reply into c, whereas getCitys below builds a fixed XTCitysBean.
     */
    public static <T> void getCitysLoad(Context context, String searchName, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.CITYS_LOAD, ApiClient.citysLoadParams(searchName), c, new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * String-style city search against CITYS; the JSON reply becomes an XTCitysBean.
     */
    public static <T> void getCitys(Context context, String searchName, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.CITYS, ApiClient.citysParams(searchName), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTCitysBean.newClass(XTCitysBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * phone and city_key are combined by phoneCityParams and sent with putObject to PHONE_CITY.
     */
    public static <T> void getWithStringsAndClassBPut(Context context, String phone, String city_key, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.putObject(ApiUrls.PHONE_CITY, c, ApiClient.phoneCityParams(phone, city_key), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; an XTTagsBean is built from the JSON reply.
     */
    public static <T> void getTags(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.TAGS, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTTagsBean.newClass(XTTagsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The four filters are passed to ApiClient.oiarsParams in declaration order, and the reply is
     * built as an XTOiarsBean.
     */
    public static <T> void getOiars(Context context, String phone, String brandName, String areaCode, String count, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.OIARS, ApiClient.oiarsParams(phone, brandName, areaCode, count), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOiarsBean.newClass(XTOiarsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Builds the same bean as getOiarDetail, but the oiar_detail value fills the
     * OIAR_DETAIL_BY_PATH template.
     */
    public static <T> void getOiarDetailByPath(Context context, String oiar_detail, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.OIAR_DETAIL_BY_PATH, oiar_detail), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOiarDetailBean.newClass(XTOiarDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * merchant filters the card list; getMorecardListDefault below asks MORECARD_LIST_DEFAULT with
     * no parameters and builds the same XTMorecardListBean.
     */
    public static <T> void getMorecardList(Context context, String merchant, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.MORECARD_LIST, ApiClient.morecardListParams(merchant), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTMorecardListBean.newClass(XTMorecardListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Parameterless variant of getMorecardList, with the same bean and error handling.
     */
    public static <T> void getMorecardListDefault(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.MORECARD_LIST_DEFAULT, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTMorecardListBean.newClass(XTMorecardListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * phone, card_bin and order_code are posted together, and the JSON reply becomes an
     * XTBindEntityCardBean.
     */
    public static <T> void getBindEntityCard(Context context, String phone, String card_bin, String order_code, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.BIND_ENTITY_CARD, ApiClient.bindEntityCardParams(phone, card_bin, order_code), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTBindEntityCardBean.newClass(XTBindEntityCardBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * order_code is sent in the parameters of a deleteObject call to ORDER_CODE.
     */
    public static <T> void getWithFourStringsAndClassC(Context context, String order_code, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.deleteObject(ApiUrls.ORDER_CODE, c, ApiClient.orderCodeParams(order_code), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * cards_gsn is sent as a parameter, and the reply becomes an XTMorecardDetailBean.
     */
    public static <T> void getMorecardDetail(Context context, String cards_gsn, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.MORECARD_DETAIL, ApiClient.morecardDetailParams(cards_gsn), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTMorecardDetailBean.newClass(XTMorecardDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as DELETE on the card id in the path (unbinds the card). The response is parsed into c.
     */
    public static <T> void getWithStringAndClassFetch(Context context, String cardId, Class<T> c, final ApiCallback<T> callback) {
        // The parameters are empty; the encoded cardId in the MORECARD template identifies the
        // card.
        RetrofitRequest.deleteObject(formatPath(ApiUrls.MORECARD, cardId), c, ApiClient.emptyParams(), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * order_key, key and privateKey are combined by ApiClient.keyPairParams for a getObject call
     * to ORDER_KEY.
     */
    public static <T> void getWithThreeStringsAndClassE(Context context, String order_key, String key, String privateKey, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.ORDER_KEY, ApiClient.keyPairParams(order_key, key, privateKey), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Eight filter strings go to ApiClient.merchantParams in declaration order for the MERCHANTS
     * request. offset is a string here, so any paging arithmetic is left to the caller, and the
     * reply becomes an XTMerchantBean.
     */
    public static <T> void getWithSixStringsAndClassB(Context context, String city, String mobile,
                                                      String filter_area, String brand, String token, String category_id, String amount,
                                                      String offset, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.MERCHANTS, ApiClient.merchantParams(city, mobile, filter_area, brand, token, category_id, amount, offset),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTMerchantBean.newClass(XTMerchantBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * No parameters; the reply becomes an XTMerchantCitysBean.
     */
    public static <T> void getMerchantCitys(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.MERCHANT_CITYS, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTMerchantCitysBean.newClass(XTMerchantCitysBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The XTCheckUserInfoModel is converted by ApiClient.checkUserInfoParams and posted to
     * CHECK_USER_INFO.
     */
    public static <T> void submitUserInfoCheck(Context context, XTCheckUserInfoModel bodyModel, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.CHECK_USER_INFO, c, ApiClient.checkUserInfoParams(bodyModel), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the JSON reply becomes an XTBuyCardFaceValueBean.
     */
    public static <T> void getBuyCardFaceValues(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.BUY_CARD_FACE_VALUES, ApiClient.emptyParams(), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTBuyCardFaceValueBean.newClass(XTBuyCardFaceValueBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The delivery model is converted by deliveryQueryParams and sent through deleteString, and
     * the reply is parsed as an XTQueryBean.
     */
    public static <T> void getDeliveryQuery(Context context, XTDeliveryInfoModel deliveryInfoModel, final ApiCallback<T> callback) {
        RetrofitRequest.deleteString(ApiUrls.DELIVERY_QUERY, ApiClient.deliveryQueryParams(deliveryInfoModel),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Takes the same model type as getDeliveryQuery, but converts it with deliveryInfoParams,
     * posts it and parses the reply as an XTDeliveryInfoBean.
     */
    public static <T> void getDeliveryInfo(Context context, XTDeliveryInfoModel deliveryInfoModel, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.DELIVERY_INFO, ApiClient.deliveryInfoParams(deliveryInfoModel),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTDeliveryInfoBean.newClass(XTDeliveryInfoBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Parameterless read of DELIVERY_INFO_DEFAULT that builds the same XTDeliveryInfoBean as
     * getDeliveryInfo.
     */
    public static <T> void getDeliveryInfoDefault(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.DELIVERY_INFO_DEFAULT, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTDeliveryInfoBean.newClass(XTDeliveryInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Parameterless getObject call to WITH_CLASS_DEFAULT, parsed into c.
     */
    public static <T> void getWithClassDefault(Context context, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.WITH_CLASS_DEFAULT, ApiClient.emptyParams(), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The five strings and the list of XTBuyCardFaceValueItemModel entries are combined by
     * ApiClient.cardFaceValuesParams; coupons is sent as a single string.
     */
    public static <T> void submitCardFaceValues(Context context, String phone_number, String operator, String tag_id, String pay_amount, String coupons, List<XTBuyCardFaceValueItemModel> goods, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.CARD_FACE_VALUES, c, ApiClient.cardFaceValuesParams(phone_number, operator, tag_id, pay_amount, coupons,goods), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * merchant_identifier fills ORDER_DETAIL_BY_IDENTIFIER, and the reply is an XTOrderDetailBean.
     */
    public static <T> void getOrderDetailByIdentifier(Context context, String merchant_identifier, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_BY_IDENTIFIER, merchant_identifier), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * orderNo and the list of merchant order numbers are posted through orderListParams, and the
     * reply is an XTQueryBean.
     */
    public static <T> void getQueryWithList(Context context, String orderNo, List<String> merchantOrderNo, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.QUERY_WITH_LIST, ApiClient.orderListParams(orderNo, merchantOrderNo),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Four query filters for COUPON_LIST. This method and the three coupon readers below all build
     * an XTCouponListBean and differ only in endpoint and parameter builder.
     */
    public static <T> void getCouponList(Context context, String taId, String mid, String category, String amount, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.COUPON_LIST, ApiClient.couponListParams(taId, mid, category, amount), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTCouponListBean.newClass(XTCouponListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Compared with getCouponList, adds trans_type after taId.
     */
    public static <T> void getCouponListAlt(Context context, String taId, String trans_type, String mid, String category, String amount, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.COUPON_LIST_ALT, ApiClient.couponListAltParams(taId, trans_type, mid, category, amount), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTCouponListBean.newClass(XTCouponListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Takes the same inputs as getQueryWithList, but builds them with orderListAltParams and sends
     * them to QUERY_WITH_LIST_ALT.
     */
    public static <T> void getQueryWithListAlt(Context context, String orderNo, List<String> merchantOrderNo, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.QUERY_WITH_LIST_ALT, ApiClient.orderListAltParams(orderNo, merchantOrderNo),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Coupons for one order: orderNo, type and amount go to couponListByThreeParams.
     */
    public static <T> void getCouponListByThree(Context context, String orderNo, String type, String amount, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.COUPON_LIST_BY_THREE, ApiClient.couponListByThreeParams(orderNo, type, amount), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTCouponListBean.newClass(XTCouponListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Adds customerId to the getCouponListAlt inputs, built by couponListBySixParams.
     */
    public static <T> void getCouponListBySix(Context context, String taId, String trans_type, String mid, String category, String amount, String customerId, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.COUPON_LIST_BY_SIX, ApiClient.couponListBySixParams(taId, trans_type, mid, category, amount, customerId), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTCouponListBean.newClass(XTCouponListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * fromPath fills ORDER_DETAIL_BY_PATH_U, and the reply is an XTOrderDetailBean.
     */
    public static <T> void getOrderDetailByPathU(Context context, String fromPath, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_BY_PATH_U, fromPath), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the reply becomes an XTPeccancyCarBean.
     */
    public static <T> void getPeccancyCar(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PECCANCY_CAR, ApiClient.emptyParams(), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPeccancyCarBean.newClass(XTPeccancyCarBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * dataKey fills the PECCANCY_QUERY template, the empty parameters are sent through putString,
     * and the reply is parsed as an XTQueryBean.
     */
    public static <T> void getPeccancyQuery(Context context, String dataKey, final ApiCallback<T> callback) {
        RetrofitRequest.putString(formatPath(ApiUrls.PECCANCY_QUERY, dataKey), ApiClient.emptyParams(),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * province_code, car_code and car_type go to peccancyInfoParams for a getString call, and the
     * reply is an XTPeccancyInfoBean.
     */
    public static <T> void getPeccancyInfo(Context context, String province_code, String car_code, String car_type, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PECCANCY_INFO, ApiClient.peccancyInfoParams(province_code, car_code, car_type), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPeccancyInfoBean.newClass(XTPeccancyInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The four owner fields are posted, and the JSON reply becomes an XTPeccancyOwnerBean.
     */
    public static <T> void getPeccancyOwner(Context context, String city_code, String car_code, String dataKey, String car_owner_name, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.PECCANCY_OWNER, ApiClient.peccancyOwnerParams(city_code, car_code, dataKey, car_owner_name),
                new StringCallback() {


                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTPeccancyOwnerBean.newClass(XTPeccancyOwnerBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Builds the same XTPeccancyOwnerBean as getPeccancyOwner, but from a getString call where
     * merchant_order_no is a parameter, not part of the path.
     */
    public static <T> void getPeccancyOwnerByPath(Context context, String merchant_order_no, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PECCANCY_OWNER_BY_ORDER, ApiClient.peccancyOwnerOrderParams(merchant_order_no),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTPeccancyOwnerBean.newClass(XTPeccancyOwnerBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * merchant_order_code and the photos list are combined by orderPhotosParams and posted to
     * ORDER_PHOTOS.
     */
    public static <T> void getWithStringAndListClass(Context context, String merchant_order_code, List<String> photos, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.ORDER_PHOTOS, c, ApiClient.orderPhotosParams(merchant_order_code, photos), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The four strings user_name, id_card_no, mobile and invoice_no go to ApiClient.invoiceParams
     * in that order.
     */
    public static <T> void getWithThreeStringsAndClassB(Context context, String user_name, String id_card_no, String mobile, String invoice_no, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.INVOICE, c, ApiClient.invoiceParams(user_name, id_card_no, mobile, invoice_no), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The five strings reach ApiClient.fiveStringParams by position, so callers must pass them in
     * the order that builder consumes them.
     */
    public static <T> void getWithFiveStringsAndClass(Context context, String first
            , String second
            , String third
            , String fourth
            , String fifth
            , Class<T> c
            , final ApiCallback<T> callback) {
        // Posted to FIVE_STRINGS, and the parsed c goes to deliverSuccess.
        RetrofitRequest.postObject(ApiUrls.FIVE_STRINGS, c, ApiClient.fiveStringParams(first, second, third, fourth, fifth), new ObjectCallback<T>() {


            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as POST with the pay type, the channel and the order id (third-party pay parameters). The response is parsed into c.
     */
    public static <T> void getWithThreeStringsAndClassAlt(Context context, String payType, String channel, String orderId, Class<T> c, final ApiCallback<T> callback) {
        // The three values go through ApiClient.orderPayParams in the order payType, channel,
        // orderId.
        RetrofitRequest.postObject(ApiUrls.ORDER_PAY, c, ApiClient.orderPayParams(payType, channel, orderId), new ObjectCallback<T>() {
            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the reply becomes an XTPeccancyQuerySurplusBean.
     */
    public static <T> void getPeccancyQuerySurplus(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.PECCANCY_QUERY_SURPLUS, ApiClient.emptyParams(), new StringCallback() {

            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTPeccancyQuerySurplusBean.newClass(XTPeccancyQuerySurplusBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the reply becomes an XTActivityListBean.
     */
    public static <T> void getActivityList(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.ACTIVITY_LIST, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTActivityListBean.newClass(XTActivityListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Nine strings, including req_time and sign, go to ApiClient.nineStringParams in declaration
     * order. This method computes neither value, so the caller supplies the signature, and the
     * reply is an XTQueryBean.
     */
    public static <T> void getQueryWithNineStrings(Context context, String customerId, String clientId, String clientType, String req_time, String version, String lang, String sign, String code, String orderKey, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.QUERY_NINE_STRINGS, ApiClient.nineStringParams(customerId, clientId, clientType, req_time, version, lang, sign, code, orderKey),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * merchant_order_no is posted as a parameter built by merchantOrderNoParams, not placed into
     * the path.
     */
    public static <T> void getQueryByPathX(Context context, String merchant_order_no, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.QUERY_BY_ORDER_NO, ApiClient.merchantOrderNoParams(merchant_order_no),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Like getQueryByPathX, but sends merchant_order_code through merchantOrderCodeParams to
     * QUERY_BY_ORDER_CODE.
     */
    public static <T> void getQueryByPathY(Context context, String merchant_order_code, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.QUERY_BY_ORDER_CODE, ApiClient.merchantOrderCodeParams(merchant_order_code),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Sent as PUT on the address id in the path. Delivers an XTQueryBean.
     */
    public static <T> void setDefaultAddress(Context context, String addressId, final ApiCallback<T> callback) {
        // The encoded addressId in the URL is the only input; the parameters are emptyParams.
        RetrofitRequest.putString(formatPath(ApiUrls.DEFAULT_ADDRESS, addressId), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as DELETE on the address id in the path. Delivers an XTQueryBean.
     */
    public static <T> void deleteAddress(Context context, String addressId, final ApiCallback<T> callback) {
        // An empty addressId leaves the ADDRESS template unfilled, so the request goes to the
        // template as written.
        RetrofitRequest.deleteString(formatPath(ApiUrls.ADDRESS, addressId), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * city fills the XTEC_ADDRESS_AREA template, and the reply becomes an XTXtecAddressAreaBean.
     */
    public static <T> void getXtecAddressArea(Context context, String city, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.XTEC_ADDRESS_AREA, city), ApiClient.emptyParams(), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTXtecAddressAreaBean.newClass(XTXtecAddressAreaBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the reply becomes an XTXtecAddressBean.
     */
    public static <T> void getXtecAddress(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.XTEC_ADDRESS, ApiClient.emptyParams(), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTXtecAddressBean.newClass(XTXtecAddressBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Same as getQueryWithNineStrings without code; the values are built by eightStringParams and
     * sent to QUERY_EIGHT_STRINGS.
     */
    public static <T> void getQueryWithEightStrings(Context context, String customerId, String clientId, String clientType, String req_time, String version, String lang, String sign, String orderKey, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.QUERY_EIGHT_STRINGS, ApiClient.eightStringParams(customerId, clientId, clientType, req_time, version, lang, sign, orderKey),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * merchant_order_no fills ORDER_DETAIL_BY_PATH_A, and the reply is an XTOrderDetailBean.
     */
    public static <T> void getOrderDetailByPathA(Context context, String merchant_order_no, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_BY_PATH_A, merchant_order_no), ApiClient.emptyParams(), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * account, currency, status and flag are request parameters, and the reply becomes an
     * XTBillInfoListBean.
     */
    public static <T> void getBillInfoList(Context context, String account, String currency, String status, String flag, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.BILL_INFO_LIST, ApiClient.billInfoListParams(account, currency, status, flag),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTBillInfoListBean.newClass(XTBillInfoListBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * order_no is a parameter, and the reply is a single XTBillInfoBean rather than the list bean
     * above.
     */
    public static <T> void getBillInfo(Context context, String order_no, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.BILL_INFO, ApiClient.billInfoParams(order_no), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTBillInfoBean.newClass(XTBillInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * phone, flag and search are request parameters, and the reply becomes an
     * XTBillAccountListBean.
     */
    public static <T> void getBillAccountList(Context context, String phone, String flag, String search, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.BILL_ACCOUNT_LIST, ApiClient.billAccountListParams(phone, flag, search),
                new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTBillAccountListBean.newClass(XTBillAccountListBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Looks up by phone alone, and the reply becomes an XTBillAccountBean.
     */
    public static <T> void getBillAccount(Context context, String phone, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.BILL_ACCOUNT, ApiClient.billAccountParams(phone), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTBillAccountBean.newClass(XTBillAccountBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * searchName narrows the city list; getHotelCityListsDefault sends no parameters to a
     * different URL and builds the same XTHotelCityListsBean.
     */
    public static <T> void getHotelCityLists(Context context, String searchName, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_CITY_LISTS, ApiClient.hotelCitySearchParams(searchName), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelCityListsBean.newClass(XTHotelCityListsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Parameterless variant of getHotelCityLists.
     */
    public static <T> void getHotelCityListsDefault(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_CITY_LISTS_DEFAULT, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelCityListsBean.newClass(XTHotelCityListsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * fromDate is passed as a string without parsing, and the reply becomes an XTHotplacesBean.
     */
    public static <T> void getHotplaces(Context context, String fromDate, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTPLACES, ApiClient.hotplacesParams(fromDate), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotplacesBean.newClass(XTHotplacesBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * location and longitude_by_amap go to hotelCityLocateParams, and the reply becomes an
     * XTHotelCityLocatecityBean.
     */
    public static <T> void getHotelCityLocate(Context context, String location, String longitude_by_amap, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_CITY_LOCATE, ApiClient.hotelCityLocateParams(location, longitude_by_amap), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelCityLocatecityBean.newClass(XTHotelCityLocatecityBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the reply becomes an XTHotelBrandListBean.
     */
    public static <T> void getHotelBrands(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_BRANDS, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelBrandListBean.newClass(XTHotelBrandListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * name, city and code are request parameters, and the reply becomes an XTHotelDetailsBean.
     */
    public static <T> void getHotelDetails(Context context, String name, String city, String code, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_DETAILS, ApiClient.hotelDetailsParams(name, city, code), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelDetailsBean.newClass(XTHotelDetailsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * merchant_order_no fills the HOTEL_INFO template, and the reply becomes an XTHotelInfoBean.
     */
    public static <T> void getHotelInfo(Context context, String merchant_order_no, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.HOTEL_INFO, merchant_order_no), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelInfoBean.newClass(XTHotelInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Fifteen strings go to ApiClient.hotelListParams by position; because all are strings, a
     * misplaced argument compiles and is sent in another field. timestamp and sign come from the
     * caller, and the reply becomes an XTHotelListBean.
     */
    public static <T> void getHotelList(Context context, String name, String city_pinyin, String location, String amap_lng, String amap_lat, String timestamp, String sign, String sort, String condi_brandcode, String condi_min_price, String condi_max_price, String condi_goodcomment, String condi_haswifi, String condi_keyword, String limit, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_LIST, ApiClient.hotelListParams(name, city_pinyin, location, amap_lng, amap_lat, timestamp, sign, sort, condi_brandcode, condi_min_price, condi_max_price, condi_goodcomment, condi_haswifi, condi_keyword, limit), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelListBean.newClass(XTHotelListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * arrival, departure and days are all sent as given, side by side, to hotelStatementParams,
     * and the reply becomes an XTHotelStatementBeforeOrderBean.
     */
    public static <T> void getHotelStatementBeforeOrder(Context context, String name, String arrival, String departure, String rate_code, String days, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_STATEMENT_BEFORE_ORDER, ApiClient.hotelStatementParams(name, arrival, departure, rate_code, days), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelStatementBeforeOrderBean.newClass(XTHotelStatementBeforeOrderBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * order_key fills QUERY_BY_ORDER_KEY, the empty parameters go through deleteString, and the
     * reply is an XTQueryBean.
     */
    public static <T> void getQueryByPathG(Context context, String order_key, final ApiCallback<T> callback) {
        RetrofitRequest.deleteString(formatPath(ApiUrls.QUERY_BY_ORDER_KEY, order_key), ApiClient.emptyParams(),
                new StringCallback() {


                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Same as getQueryByPathG, with merchant_order_no in QUERY_BY_MERCHANT_ORDER.
     */
    public static <T> void getQueryByPathH(Context context, String merchant_order_no, final ApiCallback<T> callback) {
        RetrofitRequest.deleteString(formatPath(ApiUrls.QUERY_BY_MERCHANT_ORDER, merchant_order_no), ApiClient.emptyParams(),
                new StringCallback() {


                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * Sent as DELETE on the hotel order number in the path. Delivers an XTQueryBean.
     */
    public static <T> void deleteHotelOrder(Context context, String orderNo, final ApiCallback<T> callback) {
        // Like cancelHotelOrder below, the order number is the only input, but this call goes
        // through deleteString to HOTEL_ORDER.
        RetrofitRequest.deleteString(formatPath(ApiUrls.HOTEL_ORDER, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as PUT on the hotel order number in the path (cancels it). Delivers an XTQueryBean.
     */
    public static <T> void cancelHotelOrder(Context context, String orderNo, final ApiCallback<T> callback) {
        // putString call to HOTEL_ORDER_CANCEL with empty parameters; the reply is handled the
        // same way as in deleteHotelOrder.
        RetrofitRequest.putString(formatPath(ApiUrls.HOTEL_ORDER_CANCEL, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTQueryBean.newClass(XTQueryBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * name, limit and adjustedHour are request parameters, and the reply becomes an
     * XTHotelOrderListBean.
     */
    public static <T> void getHotelOrderList(Context context, String name, String limit, String adjustedHour, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_ORDER_LIST, ApiClient.hotelOrderListParams(name, limit, adjustedHour), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelOrderListBean.newClass(XTHotelOrderListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * customerNo is a parameter, and the reply becomes an XTHotelOrderDetailsBean.
     */
    public static <T> void getHotelOrderDetails(Context context, String customerNo, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.HOTEL_ORDER_DETAILS, ApiClient.hotelOrderDetailsParams(customerNo), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTHotelOrderDetailsBean.newClass(XTHotelOrderDetailsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The check-in model is converted by hotelCheckinParams and posted, and the reply is parsed as
     * an XTOrderBean, as in submitBodyModels.
     */
    public static <T> void submitHotelCheckin(Context context, XTHotelCheckinInfoModel bodyModel, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.HOTEL_CHECKIN, ApiClient.hotelCheckinParams(bodyModel), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderBean.newClass(XTOrderBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * fromPath fills ORDER_DETAIL_BY_PATH_J, and the reply is an XTOrderDetailBean.
     */
    public static <T> void getOrderDetailByPathJ(Context context, String fromPath, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.ORDER_DETAIL_BY_PATH_J, fromPath), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as GET on the order number in the path. Delivers an XTOrderDetailBean.
     */
    public static <T> void getCardOrderDetail(Context context, String orderNo, final ApiCallback<T> callback) {
        // The card, coupon and service order-detail readers differ only in their template, and all
        // three build an XTOrderDetailBean.
        RetrofitRequest.getString(formatPath(ApiUrls.CARD_ORDER_DETAIL, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as GET on the order number in the path. Delivers an XTOrderDetailBean.
     */
    public static <T> void getCouponOrderDetail(Context context, String orderNo, final ApiCallback<T> callback) {
        // orderNo fills COUPON_ORDER_DETAIL before the getString call.
        RetrofitRequest.getString(formatPath(ApiUrls.COUPON_ORDER_DETAIL, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Sent as GET on the order number in the path. Delivers an XTOrderDetailBean.
     */
    public static <T> void getServiceOrderDetail(Context context, String orderNo, final ApiCallback<T> callback) {
        // orderNo fills SERVICE_ORDER_DETAIL before the getString call.
        RetrofitRequest.getString(formatPath(ApiUrls.SERVICE_ORDER_DETAIL, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The phone number is placed into the WASH_CAR_TICKET path by formatPath, so it passes through
     * CodecUtils.encode; the reply becomes an XTWashCarTicketBean.
     */
    public static <T> void getWashCarTicket(Context context, String phone, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.WASH_CAR_TICKET, phone), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTWashCarTicketBean.newClass(XTWashCarTicketBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * plate_no fills WASH_CAR_CHECK_RECORD, and the reply becomes an XTWashCarCheckRecordBean.
     */
    public static <T> void getWashCarCheckRecord(Context context, String plate_no, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.WASH_CAR_CHECK_RECORD, plate_no), ApiClient.emptyParams(), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTWashCarCheckRecordBean.newClass(XTWashCarCheckRecordBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * The coordinates, category, amount and offset are strings passed unchanged to
     * washCarShopListParams, and the reply becomes an XTWashCarShopListBean.
     */
    public static <T> void getWashCarShopList(Context context, String district, String longitude, String latitude, String category, String amount, String offset, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.WASH_CAR_SHOP_LIST
                , ApiClient.washCarShopListParams(district, longitude, latitude, category, amount, offset)
                , new StringCallback() {


                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTWashCarShopListBean.newClass(XTWashCarShopListBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * longitude then latitude, in that order, go to washCarNearestShopParams, and the reply
     * becomes an XTWashCarNearestShopInfoBean.
     */
    public static <T> void getWashCarNearestShop(Context context, String longitude, String latitude, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.WASH_CAR_NEAREST_SHOP, ApiClient.washCarNearestShopParams(longitude, latitude), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTWashCarNearestShopInfoBean.newClass(XTWashCarNearestShopInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * No parameters; the reply becomes an XTWashCarDistrictListBean.
     */
    public static <T> void getWashCarDistrictList(Context context, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.WASH_CAR_DISTRICT_LIST, ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTWashCarDistrictListBean.newClass(XTWashCarDistrictListBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * code and device_type are request parameters, and the reply becomes an
     * XTWashCarDistrictInfoBean.
     */
    public static <T> void getWashCarDistrictInfo(Context context, String code, String device_type, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.WASH_CAR_DISTRICT_INFO, ApiClient.washCarDistrictInfoParams(code, device_type), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTWashCarDistrictInfoBean.newClass(XTWashCarDistrictInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * orderNo fills WASH_CAR_ORDER_DETAIL, and the reply is an XTOrderDetailBean, like the other
     * order-detail readers.
     */
    public static <T> void getWashCarOrderDetail(Context context, String orderNo, final ApiCallback<T> callback) {
        RetrofitRequest.getString(formatPath(ApiUrls.WASH_CAR_ORDER_DETAIL, orderNo), ApiClient.emptyParams(), new StringCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOrderDetailBean.newClass(XTOrderDetailBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * device_type and district_code are request parameters, and the reply becomes an
     * XTWashCarHomeInfoBean.
     */
    public static <T> void getWashCarHomeInfo(Context context, String device_type, String district_code, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.WASH_CAR_HOME_INFO, ApiClient.washCarHomeInfoParams(device_type, district_code), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTWashCarHomeInfoBean.newClass(XTWashCarHomeInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * goods_no, need_fetch and from are request parameters, and the reply becomes an
     * XTWashCarGoodsInfoBean.
     */
    public static <T> void getWashCarGoodsInfo(Context context, String goods_no, String need_fetch, String from, final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.WASH_CAR_GOODS_INFO, ApiClient.washCarGoodsInfoParams(goods_no, need_fetch, from), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTWashCarGoodsInfoBean.newClass(XTWashCarGoodsInfoBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * name and phone are combined by namePhoneParams and posted to NAME_PHONE, and the reply is
     * parsed into c.
     */
    public static <T> void getWithTwoStringsAndClass(Context context, String name
            , String phone
            , Class<T> c
            , final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.NAME_PHONE, c, ApiClient.namePhoneParams(name, phone), new ObjectCallback<T>() {


            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * tel is posted through eurasiaGiftParams, and the reply becomes an XTEurasiaGiftBean.
     */
    public static <T> void getEurasiaGift(Context context, String tel, final ApiCallback<T> callback) {
        RetrofitRequest.postString(ApiUrls.EURASIA_GIFT, ApiClient.eurasiaGiftParams(tel), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTEurasiaGiftBean.newClass(XTEurasiaGiftBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Takes only the callback: a parameterless getString call whose JSON reply becomes an
     * XTOiarGoodsBean.
     */
    public static <T> void getOiarGoods(final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.OIAR_GOODS, ApiClient.emptyParams(), new StringCallback() {


            @Override
            public void onSuccess(String responseBody) {
                if (isJsonResponse(responseBody, callback)) {
                    deliverSuccess(XTOiarGoodsBean.newClass(XTOiarGoodsBean.class, responseBody), callback);
                }
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * One call can reach the callback twice: once synchronously from the disk copy at
     * XTNewHomeBean.getHomePath(), and again when the network reply arrives. A cached file that is
     * empty or not JSON triggers fail first and the network request still follows, so a fail can
     * be followed by a success; nothing in this method writes the file.
     */
    public static <T> void getNewHome(final ApiCallback<T> callback) {
        // deliver the cached home data first, then refresh it from the network
        if (FileUtils.exists(XTNewHomeBean.getHomePath().getAbsolutePath())) {
            // The path is resolved a second time here, separately from the existence check above.
            String json = FileUtils.readFile(XTNewHomeBean.getHomePath().getAbsolutePath());
            // Reuses the response gate on the file contents, so a bad cache reaches callback.fail
            // with a message but no code.
            if (isJsonResponse(json, callback)) {
                // The cached copy is filled through parseJson on a new instance, while the network
                // copy below is built with newClass.
                XTNewHomeBean xtNewHomeBean = new XTNewHomeBean();
                xtNewHomeBean.parseJson(json);
                deliverSuccess(xtNewHomeBean, callback);
            }
        }

        // Sent whether or not the cache delivered, so a cached success does not suppress the
        // refresh. A network error then reaches handleError after the cached data has already been
        // delivered.
        RetrofitRequest.getString(ApiUrls.NEW_HOME, ApiClient.emptyParams(), new StringCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTNewHomeBean.newClass(XTNewHomeBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }

    /**
     * No parameters and no disk cache; the reply becomes an XTNewHomePriceBean.
     */
    public static <T> void getNewHomePrice(final ApiCallback<T> callback) {
        RetrofitRequest.getString(ApiUrls.NEW_HOME_PRICE, ApiClient.emptyParams(), new StringCallback() {


                    @Override
                    public void onSuccess(String responseBody) {
                        if (isJsonResponse(responseBody, callback)) {
                            deliverSuccess(XTNewHomePriceBean.newClass(XTNewHomePriceBean.class, responseBody), callback);
                        }
                    }

                    @Override
                    public void onError(DLApiException drcApiException) {
                        handleError(drcApiException, callback);
                    }
                });
    }


    /**
     * showPic and showCard, in that order, go to showPicParams for a getObject call to
     * SHOW_PIC_CARD; this method takes no Context.
     */
    public static <T> void getWithStringsNoContext(String showPic, String showCard, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.SHOW_PIC_CARD, ApiClient.showPicParams(showPic, showCard), c, new ObjectCallback<T>() {


            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * Four strings go to useTypeCityCertParams for a getObject call to USE_TYPE_CITY_CERT;
     * compared with getWithFourStringsAndClass, it adds customerCert and phone.
     */
    public static <T> void getWithFourStringsNoContext(String useType, String cityId, String customerCert,
                                                       String phone, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.getObject(ApiUrls.USE_TYPE_CITY_CERT, ApiClient.useTypeCityCertParams(useType, cityId, customerCert, phone), c, new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * merchantOrderNo is wrapped by merchantOrderParams and posted to MERCHANT_ORDER, and the
     * reply is parsed into c.
     */
    public static <T> void getWithStringNoContext(String merchantOrderNo, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.MERCHANT_ORDER, c, ApiClient.merchantOrderParams(merchantOrderNo), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }

    /**
     * phone is wrapped by phoneAltParams and posted to PHONE_ALT; as in the other object-style
     * calls, c decides the parsed type.
     */
    public static <T> void getWithStringNoContextAlt(String phone, Class<T> c, final ApiCallback<T> callback) {
        RetrofitRequest.postObject(ApiUrls.PHONE_ALT, c, ApiClient.phoneAltParams(phone), new ObjectCallback<T>() {

            @Override
            public void onSuccess(T responseBean) {
                deliverSuccess(responseBean, callback);
            }

            @Override
            public void onError(DLApiException drcApiException) {
                handleError(drcApiException, callback);
            }
        });
    }


}
