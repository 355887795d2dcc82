package com.seldarel.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * The endpoints, each answering from the request and the {@link State}. Paths are below the base URL; the
 * comment on each names the ApiUrls constant (and the caller) it serves, and the parameters it reads, as the
 * ApiClient builders name them. Later issues add their jobs' endpoints here.
 */
class Endpoints {

    static void register(Router router, final State state) {
        // ApiUrls.COUNT_KEY, the version check (MainActivity, LVersionActivity): form/query "versionCode" = the
        // installed version code. Answers the newest version; isForceUpdate "1" when the installed one is below
        // the oldest still allowed.
        router.add("POST", "app/version", r -> {
            int installed = number(r.param("versionCode")).intValue();
            JSONObject v = state.version;
            return new JSONObject()
                    .put("versionCode", v.getInt("versionCode"))
                    .put("versionName", v.getString("versionName"))
                    .put("logs", v.getString("logs"))
                    .put("updateurl", LocalServer.baseUrl() + "download/app-" + v.getString("versionName") + ".apk")
                    .put("isForceUpdate", installed < v.getInt("minVersionCode") ? "1" : "0");
        });

        // The update file that app/version names (UpdateManager's download): the newest version's package, here
        // its version record's bytes.
        router.add("GET", "download/{file}", r -> {
            if (!r.param("file").equals("app-" + state.version.getString("versionName") + ".apk")) {
                throw new Router.ApiError(404, "no file " + r.param("file"));
            }
            return state.version.toString().getBytes(StandardCharsets.UTF_8);
        });

        // ApiUrls.CUSTOMER_INFO, the current user (XTAppData.getUserData): header Authorization = login token.
        router.add("GET", "customer/info", r -> {
            State.User u = r.user();
            return new JSONObject()
                    .put("customerId", u.get("customerId"))
                    .put("phone", u.get("phone"))
                    .put("name", u.get("name"))
                    .put("headimg", u.get("headimg"))
                    .put("cardId", u.get("cardId"))
                    .put("cardNo", u.get("cardNo"))
                    .put("bal", u.get("balance"))
                    .put("hasCard", flag(u.get("cardNo")))
                    .put("isAuth", flag(u.get("idCard")))
                    .put("isSetPayPwd", flag(u.get("payPassword")))
                    .put("isSetLoginPwd", flag(u.get("password")));
        });

        // ApiUrls.ACTIVITY_LIST (MainActivity advert popup): the activities running today.
        router.add("GET", "activity/list", r -> {
            String today = LocalDate.now().toString();
            JSONArray list = new JSONArray();
            for (JSONObject a : state.activities) {
                if (a.getString("startDate").compareTo(today) <= 0 && a.getString("endDate").compareTo(today) >= 0) {
                    list.put(new JSONObject().put("id", a.getString("id")).put("title", a.getString("title"))
                            .put("imgUrl", a.getString("imgUrl")).put("jumpPath", a.getString("jumpPath")));
                }
            }
            return list;
        });

        // ApiUrls.COUPON_LIST / _BY_THREE (coupon popups, payment results): the coupons
        // that fit the filters sent: taId or type (coupon type; taId "0", LQRPayActivity's, any type), trans_type,
        // mid (merchant), category — a coupon with the field empty fits every value — and amount (the coupon's
        // threshold limitAmount must be reached; realDiscountAmount is then the discount on that amount).
        Router.Handler coupons = r -> {
            BigDecimal amount = r.opt("amount") == null || r.opt("amount").isEmpty() ? null : number(r.opt("amount"));
            JSONArray list = new JSONArray();
            for (JSONObject c : state.coupons) {
                if (("0".equals(r.opt("taId")) || fits(c, "type", r.opt("taId"))) && fits(c, "type", r.opt("type"))
                        && fits(c, "transType", r.opt("trans_type")) && fits(c, "merchantId", r.opt("mid"))
                        && fits(c, "category", r.opt("category"))
                        && (amount == null || amount.compareTo(new BigDecimal(c.getString("limitAmount"))) >= 0)) {
                    list.put(coupon(c, amount));
                }
            }
            return list;
        };
        router.add("GET", "coupon/list", coupons);
        router.add("GET", "coupon/list/three", coupons);

        // ApiUrls.XTEC_ADDRESS_AREA = "address/area/{format}" (AddressPickerDialog): the areas under parentCode;
        // the provinces for "" (formatPath leaves "{format}" in the path for an empty code).
        router.add("GET", "address/area/{parentCode}", r -> {
            String parent = r.opt("parentCode").equals("{format}") ? "" : r.opt("parentCode");
            boolean known = parent.isEmpty();
            JSONArray list = new JSONArray();
            for (JSONObject a : state.areas) {
                known |= a.getString("areaCode").equals(parent);
                if (a.getString("parentCode").equals(parent)) {
                    list.put(new JSONObject().put("areaCode", a.getString("areaCode")).put("areaName", a.getString("areaName")));
                }
            }
            if (!known) {
                throw new Router.ApiError(400, "no area " + parent);
            }
            return list;
        });
    }

    static BigDecimal number(String value) throws Router.ApiError {
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            throw new Router.ApiError(400, "not a number: " + value);
        }
    }

    private static int flag(String value) {
        return value.isEmpty() ? 0 : 1;
    }

    private static boolean fits(JSONObject coupon, String field, String wanted) throws JSONException {
        String own = coupon.getString(field);
        return wanted == null || wanted.isEmpty() || own.isEmpty() || own.equals(wanted);
    }

    /** The coupon's non-empty seed fields, plus the flags and discounts the app reads. */
    static JSONObject coupon(JSONObject c, BigDecimal amount) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"couponId", "couponPubId", "couponName", "categoryNames", "isAllCategory",
                "publisher", "discountType", "discountAmount", "discountProportion", "limitAmount", "limitTimeStart",
                "limitTimeEnd", "endDate", "imgUrl"}) {
            if (!c.getString(key).isEmpty()) {
                out.put(key, c.getString(key));
            }
        }
        out.put("publisherToXt", "XT".equals(c.getString("publisher")));
        out.put("discountTypeToAmount", "1".equals(c.getString("discountType")));
        out.put("minDiscountAmount", discount(c, new BigDecimal(c.getString("limitAmount"))).toPlainString());
        if (amount != null) {
            out.put("realDiscountAmount", discount(c, amount).toPlainString());
        }
        return out;
    }

    /** Type "1": a fixed amount, at most the sum paid; else a proportion in tenths ("9.5" = pay 95%). */
    static BigDecimal discount(JSONObject c, BigDecimal paid) throws JSONException {
        if ("1".equals(c.getString("discountType"))) {
            return new BigDecimal(c.getString("discountAmount")).min(paid);
        }
        BigDecimal kept = new BigDecimal(c.getString("discountProportion")).divide(BigDecimal.TEN);
        return paid.multiply(BigDecimal.ONE.subtract(kept)).setScale(2, RoundingMode.HALF_UP);
    }
}
