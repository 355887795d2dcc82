package com.seldarel.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Merchants, bills, the balance account and orders, answered from merchant_seed.json (beside seed.json) and the
 * logged-in user of {@link State}. Bills and orders belong to a user by phone; a bill's billTime is its seed
 * daysAgo before today. Parameter names are the ApiClient builders' names, whatever the callers put in them.
 */
class MerchantEndpoints {

    static final String SEED = "stubs/server/merchant_seed.json";

    /** Order detail paths and the order types (orderClassify) each serves, as OrderDetailViewModel calls them. */
    private static final Object[][] DETAIL_PATHS = {
            {"order-detail-alt", new int[]{1}}, {"order-detail", new int[]{2, 9}},
            {"order-detail-from-path", new int[]{3}}, {"order-detail-by-code", new int[]{4, 5, 6}},
            {"order-detail-by-status", new int[]{7}}, {"order-detail-by-number", new int[]{8}},
            {"order-detail-by-identifier", new int[]{10}}, {"card-order-detail", new int[]{11}},
            {"coupon-order-detail", new int[]{12}}, {"service-order-detail", new int[]{15}},
            {"wash-car-order-detail", new int[]{16}}};

    static void register(Router router, State state) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        final List<JSONObject> categories = list(seed.getJSONArray("categories"));
        final List<JSONObject> merchants = list(seed.getJSONArray("merchants"));
        final JSONArray cities = seed.getJSONArray("cities");
        final List<JSONObject> bills = list(seed.getJSONArray("bills"));
        final List<JSONObject> orders = list(seed.getJSONArray("orders"));
        for (JSONObject bill : bills) {
            bill.put("billTime", LocalDate.now().minusDays(bill.getInt("daysAgo")).toString());
        }
        bills.sort(Comparator.comparingInt(b -> b.optInt("daysAgo")));

        // ApiUrls.MERCHANTS (getWithSixStringsAndClassB: merchant tab and lists): "city" = keyword (in name or
        // address), "mobile" = city id, "filter_area" = region id, "brand" = category id (its whole subtree),
        // "token" = page from 1, "category_id" = page size, "amount" = parent merchant (its children; else the
        // top-level merchants). types: the category's sub-categories (the top ones without a category).
        router.add("GET", "merchants", r -> {
            String category = blank(r.opt("brand"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject m : merchants) {
                if (m.getString("parentId").equals(blank(r.opt("amount"))) && within(categories, m.getString("categoryId"), category)
                        && fits(m, "cityId", r.opt("mobile")) && fits(m, "regionId", r.opt("filter_area"))
                        && (blank(r.opt("city")).isEmpty() || m.getString("merchantName").contains(r.opt("city"))
                        || m.getString("merchantAddress").contains(r.opt("city")))) {
                    found.add(m);
                }
            }
            JSONArray infos = new JSONArray();
            for (JSONObject m : page(found, r.opt("token"), r.opt("category_id"))) {
                infos.put(new JSONObject().put("merchantId", m.getString("merchantId"))
                        .put("merchantName", m.getString("merchantName")).put("merchantAddress", m.getString("merchantAddress"))
                        .put("telephone", m.getString("telephone")).put("categoryId", m.getString("categoryId"))
                        .put("hasChild", hasChild(merchants, "parentId", m.getString("merchantId"))));
            }
            JSONArray types = new JSONArray();
            for (JSONObject c : categories) {
                if (c.getString("parentId").equals(category)) {
                    types.put(new JSONObject().put("categoryId", c.getString("categoryId"))
                            .put("categoryName", c.getString("categoryName")).put("imgUrl", c.getString("imgUrl"))
                            .put("hasChild", hasChild(categories, "parentId", c.getString("categoryId"))));
                }
            }
            return new JSONObject().put("count", found.size()).put("merchantInfos", infos).put("types", types);
        });

        // ApiUrls.MERCHANT_CITYS (getMerchantCitys): the cities with their regions.
        router.add("GET", "merchant-citys", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < cities.length(); i++) {
                JSONObject c = cities.getJSONObject(i);
                list.put(new JSONObject().put("cityId", c.getString("cityId")).put("cityName", c.getString("cityName"))
                        .put("regionList", c.getJSONArray("regions")));
            }
            return list;
        });

        // ApiUrls.BILL_INFO_LIST (getBillInfoList: bills tab, bill search): the user's bills, newest first;
        // "account" = date range ("0" all, "1" one month, "2" three months, "3" half a year, "4" one year),
        // "currency" = keyword (in description or merchant), "status" = page from 1, "flag" = page size.
        // sumAmount: the total of every bill found.
        router.add("GET", "bill-info-list", r -> {
            String phone = r.user().get("phone");
            int[] months = {0, 1, 3, 6, 12};
            int range = (int) number(r.opt("account") == null || r.opt("account").isEmpty() ? "0" : r.opt("account"));
            if (range < 0 || range >= months.length) {
                throw new Router.ApiError(400, "no date range " + range);
            }
            String since = range == 0 ? "" : LocalDate.now().minusMonths(months[range]).toString();
            String keyword = blank(r.opt("currency"));
            List<JSONObject> found = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject b : bills) {
                if (b.getString("phone").equals(phone) && b.getString("billTime").compareTo(since) >= 0
                        && (b.getString("orderInfo").contains(keyword) || b.getString("merchantName").contains(keyword))) {
                    found.add(b);
                    sum = sum.add(new BigDecimal(b.getString("amount")));
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject b : page(found, r.opt("status"), r.opt("flag"))) {
                list.put(bill(b));
            }
            return new JSONObject().put("sumAmount", sum.toPlainString()).put("billInfoList", list);
        });

        // ApiUrls.BILL_INFO (getBillInfo: bill detail): "order_no" = the user's bill id.
        router.add("GET", "bill-info", r -> bill(own(bills, "billID", r.param("order_no"), r.user())));

        // ApiUrls.BILL_ACCOUNT (getBillAccount: balance detail): the user's balance.
        router.add("GET", "bill-account", r -> new JSONObject().put("balance", r.user().get("balance")));

        // ApiUrls.BILL_ACCOUNT_LIST (getBillAccountList: balance detail): the user's bills that moved the balance
        // (those with the balance after them), newest first.
        router.add("GET", "bill-account-list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : bills) {
                if (b.getString("phone").equals(r.user().get("phone")) && !b.getString("balance").isEmpty()) {
                    list.put(bill(b));
                }
            }
            return list;
        });

        // ApiUrls.ORDERS_PAGE (getOrdersPage: order list): the user's orders; "phone" = order type (orderClassify;
        // "0" or none: all), "offset" = page from 1, "limit" = page size.
        router.add("GET", "orders-page", r -> {
            String type = blank(r.opt("phone"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject o : orders) {
                if (o.getString("phone").equals(r.user().get("phone"))
                        && (type.isEmpty() || type.equals("0") || type.equals(o.getString("orderClassify")))) {
                    found.add(o);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject o : page(found, r.opt("offset"), r.opt("limit"))) {
                list.put(order(o));
            }
            return list;
        });

        // The order detail paths (OrderDetailViewModel): the user's order {orderNo}, when of a type the path serves.
        for (Object[] path : DETAIL_PATHS) {
            final int[] types = (int[]) path[1];
            router.add("GET", path[0] + "/{orderNo}", r -> {
                JSONObject o = own(orders, "orderNo", r.param("orderNo"), r.user());
                for (int type : types) {
                    if (o.getInt("orderClassify") == type) {
                        return order(o);
                    }
                }
                throw new Router.ApiError(400, "order " + r.opt("orderNo") + " is not of this kind");
            });
        }
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static String blank(String value) {
        return value == null ? "" : value;
    }

    private static long number(String value) throws Router.ApiError {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Router.ApiError(400, "not a number: " + value);
        }
    }

    /** The page (from 1) of the given size; page and size default to 1 and 10. */
    private static List<JSONObject> page(List<JSONObject> all, String page, String size) throws Router.ApiError {
        long p = page == null || page.isEmpty() ? 1 : number(page);
        long n = size == null || size.isEmpty() ? 10 : number(size);
        if (p < 1 || n < 1) {
            throw new Router.ApiError(400, "no page " + page + " of size " + size);
        }
        return all.subList((int) Math.min(all.size(), (p - 1) * n), (int) Math.min(all.size(), p * n));
    }

    private static boolean fits(JSONObject record, String field, String wanted) throws JSONException {
        return wanted == null || wanted.isEmpty() || record.getString(field).equals(wanted);
    }

    /** Whether the category is the wanted one or below it ("" wants every category). */
    private static boolean within(List<JSONObject> categories, String category, String wanted) throws JSONException {
        for (String c = category; !wanted.isEmpty(); ) {
            if (c.equals(wanted)) {
                return true;
            }
            String parent = null;
            for (JSONObject record : categories) {
                parent = record.getString("categoryId").equals(c) ? record.getString("parentId") : parent;
            }
            if (parent == null || parent.isEmpty()) {
                return false;
            }
            c = parent;
        }
        return true;
    }

    private static boolean hasChild(List<JSONObject> records, String parentField, String id) throws JSONException {
        for (JSONObject record : records) {
            if (record.getString(parentField).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The record with that id, when it belongs to the user. */
    private static JSONObject own(List<JSONObject> records, String idField, String id, State.User user) throws Exception {
        for (JSONObject record : records) {
            if (record.getString(idField).equals(id) && record.getString("phone").equals(user.get("phone"))) {
                return record;
            }
        }
        throw new Router.ApiError(400, "no " + idField + " " + id);
    }

    private static JSONObject bill(JSONObject b) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"billID", "billNo", "billTime", "orderInfo", "orderNo", "payType", "type",
                "amount", "merchantName", "imgUrl", "balance"}) {
            out.put(key, b.getString(key));
        }
        return out;
    }

    private static JSONObject order(JSONObject o) throws JSONException {
        return new JSONObject().put("orderNo", o.getString("orderNo")).put("orderClassify", o.getInt("orderClassify"))
                .put("orderStatus", o.getInt("orderStatus")).put("realAmount", o.getString("realAmount"));
    }
}
