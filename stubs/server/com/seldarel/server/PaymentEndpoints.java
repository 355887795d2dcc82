package com.seldarel.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The payment modules' endpoints (xtapp_payment, xtapp_recharge, xtapp_onlinebuycard): orders created by the
 * cashier's tag, paying an order with the balance (the user's e-card) and the pay password, pay channels and the
 * data a channel needs, the pay result, wallet recharge orders, the gift after a payment, and the online card
 * purchase (face values, branch address and freight, delivery addresses, identity check, card order). Paths are
 * the ApiUrls constants RequestHelper sends them to, parameters named as the ApiClient builders name them. A hotel
 * order (HotelEndpoints) is paid here too, under its own id (the cashier's tag 15 creates no order).
 * Its records (payment-seed.json beside seed.json: a card holder, priced goods, channels, the gift rule, face
 * values, the branch) are read afresh on every start. Third-party channels never pay: their orders stay unpaid.
 */
class PaymentEndpoints {

    static final String SEED = "stubs/server/payment-seed.json";

    /** Orders by id: orderId, customerId, type (the cashier's tag, "recharge" or "card"), amount, status. */
    private static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** What paying an order does besides moving the balance (a wash ticket, a bill's arrears), by order id. */
    private static final Map<String, Paid> onPaid = new ConcurrentHashMap<>();
    private static int lastOrder;

    interface Paid {
        void run() throws Exception;
    }

    static void register(Router router, final State state) throws IOException, JSONException {
        final JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            state.usersByPhone.put(users.getJSONObject(i).getString("phone"), new State.User(users.getJSONObject(i)));
        }
        final JSONObject goods = seed.getJSONObject("goods");
        final JSONArray channels = seed.getJSONArray("channels");
        final Map<String, List<JSONObject>> addresses = new HashMap<>();
        final Map<String, JSONObject> identityChecks = new HashMap<>();
        synchronized (orders) {
            orders.clear();
            onPaid.clear();
        }

        // Orders by the cashier's tag (PaymentManager.startPayment). ApiUrls.WITH_STRINGS_AND_CLASS, tag 1 (phone
        // top-up): showCard = phone, showPic = goods id. ApiUrls.FLOW_ORDER, tag 7 (data plan): phone, goods.
        router.add("POST", "with-strings-and-class", r -> order(r.user(), "1", price(goods, r.param("showPic"))));
        router.add("POST", "flow-order", r -> order(r.user(), "7", price(goods, r.param("goods"))));
        // ApiUrls.BODY_MODELS, tag 2 (fuel coupons): bodys = [{num, ruleId}], each rule a priced goods, kept on the
        // order; a first-purchase coupon the user has paid for already is refused (WashCarEndpoints.available).
        router.add("POST", "body-models", r -> {
            State.User user = r.user();
            JSONArray bodys = new JSONArray(r.param("bodys"));
            BigDecimal amount = BigDecimal.ZERO;
            for (int i = 0; i < bodys.length(); i++) {
                if (!WashCarEndpoints.available(user, bodys.getJSONObject(i).getString("ruleId"))) {
                    throw new Router.ApiError(400, "first purchase already made");
                }
                amount = amount.add(price(goods, bodys.getJSONObject(i).getString("ruleId"))
                        .multiply(BigDecimal.valueOf(bodys.getJSONObject(i).getInt("num"))));
            }
            JSONObject order = order(user, "2", amount);
            own(user, order.getString("orderId")).put("bodys", bodys);
            return order;
        });
        // ApiUrls.ORDER_PHOTOS, tag 11 (traffic fines): merchant_order_code = car number, photos = fine ids, each
        // a priced goods.
        router.add("POST", "order-photos", r -> {
            JSONArray ids = new JSONArray(r.param("photos"));
            BigDecimal amount = BigDecimal.ZERO;
            for (int i = 0; i < ids.length(); i++) {
                amount = amount.add(price(goods, ids.getString(i)));
            }
            return order(r.user(), "11", amount);
        });
        // ApiUrls.ORDER_PAYMENT, tag 12: real_name = amount. ApiUrls.FIVE_STRINGS, tag 13: first = amount.
        router.add("POST", "order-payment", r -> order(r.user(), "12", positive(r.param("real_name"))));
        router.add("POST", "five-strings", r -> order(r.user(), "13", positive(r.param("first"))));

        // ApiUrls.PAY_ORDER (the cashier's pay password sheet): taId = order id, amount = pay password, money =
        // card id (empty or the user's e-card: the balance), customerId = coupon id. 1004 wrong password, 1007
        // balance too low, 1008 order already paid.
        router.add("POST", "pay-order", r -> {
            State.User user = r.user();
            JSONObject order = own(user, r.param("taId"));
            if (!user.get("payPassword").equals(r.opt("amount"))) {
                throw new Router.ApiError(1004, "wrong pay password");
            }
            String card = r.opt("money");
            if (card != null && !card.isEmpty() && !card.equals(user.get("cardId"))) {
                throw new Router.ApiError(400, "no card " + card);
            }
            synchronized (order) {
                if ("paid".equals(order.getString("status"))) {
                    throw new Router.ApiError(1008, "order already paid");
                }
                BigDecimal amount = new BigDecimal(order.getString("amount"));
                BigDecimal pay = amount.subtract(couponDiscount(state, r.opt("customerId"), amount));
                BigDecimal balance = new BigDecimal(user.get("balance"));
                if (balance.compareTo(pay) < 0) {
                    throw new Router.ApiError(1007, "balance too low");
                }
                user.put("balance", balance.subtract(pay).toPlainString());
                order.put("status", "paid").put("paid", pay.toPlainString()).put("channel", "BALANCE");
                Paid paid = onPaid.remove(order.getString("orderId"));
                if (paid != null) {
                    paid.run();
                }
                return new JSONObject().put("orderId", order.getString("orderId")).put("payAmount", pay.toPlainString())
                        .put("giftDescribe", gift(seed, order).optString("giftDescribe"));
            }
        });

        // ApiUrls.PAYMENT_CHANNELS (ChannelFragment, car-wash payment): the third-party channels.
        router.add("GET", "payment-channels", r -> channels);

        // ApiUrls.ORDER_PAY (PayManager): payType, channel, orderId -> what the channel's SDK or page needs.
        router.add("POST", "order-pay", r -> {
            JSONObject order = own(r.user(), r.param("orderId"));
            String channel = r.param("channel");
            if (!listed(channels, channel)) {
                throw new Router.ApiError(400, "no channel " + channel);
            }
            if ("paid".equals(order.getString("status"))) {
                throw new Router.ApiError(1008, "order already paid");
            }
            String id = order.getString("orderId");
            JSONObject answer = new JSONObject().put("channel", channel);
            if ("WEPAY".equals(channel)) {
                answer.put("weDetail", new JSONObject().put("partnerId", "local").put("prepayId", "wx" + id)
                        .put("packageValue", "Sign=WXPay").put("noncestr", id).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("sign", "local"));
            } else if ("ALIPAY".equals(channel)) {
                answer.put("alipayDetail", "out_trade_no=" + id + "&total_amount=" + order.getString("amount"));
            } else {
                answer.put("cbbDetail", LocalServer.baseUrl() + "pay/" + channel + "/" + id);
            }
            return answer;
        });

        // ApiUrls.PARAM_AND_CLASS (pay result: LPayWaitActivity, the bank pages): param = order id; a paid order
        // answers a message, an unpaid one 1023.
        router.add("GET", "param-and-class", r -> {
            JSONObject order = own(r.user(), r.param("param"));
            if (!"paid".equals(order.getString("status"))) {
                throw new Router.ApiError(1023, "order not paid");
            }
            return new JSONObject().put("message", "paid");
        });

        // ApiUrls.ORDER_BY_PATH (LRechargeActivity): param = amount, a positive multiple of 10; recharging needs
        // the real-name check done (1013).
        router.add("POST", "order-by-path", r -> {
            State.User user = r.user();
            if (user.get("idCard").isEmpty()) {
                throw new Router.ApiError(1013, "real-name authentication required");
            }
            BigDecimal amount = positive(r.param("param"));
            if (amount.remainder(BigDecimal.TEN).signum() != 0) {
                throw new Router.ApiError(400, "amount must be a multiple of 10");
            }
            return order(user, "recharge", amount);
        });

        // ApiUrls.EURASIA_GIFT (LRechargeSuccessActivity): tel = order id; the gift a paid order earns.
        router.add("POST", "eurasia-gift", r -> gift(seed, own(r.user(), r.param("tel"))));

        // Online card purchase. ApiUrls.BUY_CARD_FACE_VALUES: the face values on sale.
        router.add("GET", "buy-card-face-values", r -> seed.getJSONArray("faceValues"));
        // ApiUrls.WITH_CLASS_DEFAULT (BuyCardTwoActivity): the branch where cards are picked up, with its
        // position and the freight for mailing.
        router.add("GET", "with-class-default", r -> seed.getJSONObject("branch"));
        // ApiUrls.DELIVERY_INFO_DEFAULT: the user's last added delivery address ({} when none).
        router.add("GET", "delivery-info-default", r -> {
            List<JSONObject> own = addresses.get(r.user().get("customerId"));
            return own == null || own.isEmpty() ? new JSONObject() : own.get(own.size() - 1);
        });
        // ApiUrls.DELIVERY_INFO (AddAddressActivity, add): deliveryInfoModel = {cnee, cneePhone, city, cityId,
        // area, areaId, street}; answers it with its new addressId and fullAddress.
        router.add("POST", "delivery-info", r -> {
            JSONObject address = address(r.param("deliveryInfoModel"));
            synchronized (addresses) {
                List<JSONObject> own = addresses.computeIfAbsent(r.user().get("customerId"), k -> new ArrayList<>());
                address.put("addressId", "A" + (addresses.values().stream().mapToInt(List::size).sum() + 1));
                own.add(address);
            }
            return address;
        });
        // ApiUrls.DELIVERY_QUERY (AddAddressActivity, edit): deliveryInfoModel with the addressId to change.
        router.add("DELETE", "delivery-query", r -> {
            JSONObject changed = address(r.param("deliveryInfoModel"));
            synchronized (addresses) {
                List<JSONObject> own = addresses.getOrDefault(r.user().get("customerId"), new ArrayList<>());
                for (int i = 0; i < own.size(); i++) {
                    if (own.get(i).getString("addressId").equals(changed.optString("addressId"))) {
                        own.set(i, changed);
                        return new JSONObject();
                    }
                }
            }
            throw new Router.ApiError(400, "no address " + changed.optString("addressId"));
        });
        // ApiUrls.CHECK_USER_INFO (GetCardRegistActivity): bodyModel = {name, idCard, phone, frontIdCardStr,
        // backIdCardStr}: an 18-character ID number (17 digits, then a digit or X), an 11-digit phone, both photos.
        router.add("POST", "check-user-info", r -> {
            JSONObject body = new JSONObject(r.param("bodyModel"));
            if (body.optString("name").isEmpty() || !body.optString("idCard").matches("\\d{17}[\\dXx]")
                    || !body.optString("phone").matches("1\\d{10}") || body.optString("frontIdCardStr").isEmpty()
                    || body.optString("backIdCardStr").isEmpty()) {
                throw new Router.ApiError(400, "identity check failed");
            }
            String id = "C" + (identityChecks.size() + 1);
            identityChecks.put(id, body);
            return new JSONObject().put("checkUserId", id);
        });
        // ApiUrls.CARD_FACE_VALUES (ModifyInfoActivity): phone_number = address id (mail; empty: pick up),
        // operator = invoice type, tag_id = invoice head, pay_amount = taxpayer number, coupons = checkUserId,
        // goods = [{faceValue, sellingPrice, count}]. The order's amount: the cards, plus freight when mailed.
        router.add("POST", "card-face-values", r -> {
            State.User user = r.user();
            if (!identityChecks.containsKey(r.opt("coupons"))) {
                throw new Router.ApiError(400, "identity not checked");
            }
            JSONArray cards = new JSONArray(r.param("goods"));
            BigDecimal amount = BigDecimal.ZERO;
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (card.optInt("count") < 1 || !listed(seed.getJSONArray("faceValues"), card.optString("faceValue"))) {
                    throw new Router.ApiError(400, "no card " + card.optString("faceValue") + " x" + card.optInt("count"));
                }
                amount = amount.add(new BigDecimal(card.getString("sellingPrice")).multiply(BigDecimal.valueOf(card.getInt("count"))));
            }
            if (cards.length() == 0) {
                throw new Router.ApiError(400, "no cards");
            }
            if (r.opt("phone_number") != null && !r.opt("phone_number").isEmpty()) {
                amount = amount.add(new BigDecimal(seed.getJSONObject("branch").getString("tnptCost")));
            }
            return order(user, "card", amount);
        });
    }

    /** A new unpaid order of the user; answers {orderId, orderAmount}. */
    static JSONObject order(State.User user, String type, BigDecimal amount) throws JSONException {
        synchronized (orders) {
            return order(user, String.format("P%08d", ++lastOrder), type, amount);
        }
    }

    /** An unpaid order of the user under the id another module gave it (a hotel order); answers {orderId, orderAmount}. */
    static JSONObject order(State.User user, String id, String type, BigDecimal amount) throws JSONException {
        synchronized (orders) {
            orders.put(id, new JSONObject().put("orderId", id).put("customerId", user.get("customerId")).put("type", type)
                    .put("amount", amount.toPlainString()).put("status", "unpaid"));
            return new JSONObject().put("orderId", id).put("orderAmount", amount.toPlainString());
        }
    }

    /** What paying the order will do besides moving the balance. */
    static void onPaid(String orderId, Paid paid) {
        onPaid.put(orderId, paid);
    }

    /** Whether the user has paid an order holding that goods (a fuel coupon's ruleId). */
    static boolean bought(State.User user, String goodsId) throws JSONException {
        synchronized (orders) {
            for (JSONObject order : orders.values()) {
                JSONArray bodys = order.optJSONArray("bodys");
                boolean paidByUser = bodys != null && "paid".equals(order.getString("status"))
                        && order.getString("customerId").equals(user.get("customerId"));
                for (int i = 0; paidByUser && i < bodys.length(); i++) {
                    if (bodys.getJSONObject(i).getString("ruleId").equals(goodsId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static JSONObject own(State.User user, String orderId) throws Router.ApiError, JSONException {
        JSONObject order;
        synchronized (orders) {
            order = orders.get(orderId);
        }
        if (order == null || !order.getString("customerId").equals(user.get("customerId"))) {
            throw new Router.ApiError(400, "no order " + orderId);
        }
        return order;
    }

    private static BigDecimal price(JSONObject goods, String id) throws Router.ApiError {
        String price = goods.optString(id, null);
        if (price == null) {
            throw new Router.ApiError(400, "no goods " + id);
        }
        return new BigDecimal(price);
    }

    static BigDecimal positive(String value) throws Router.ApiError {
        BigDecimal amount = Endpoints.number(value);
        if (amount.signum() <= 0) {
            throw new Router.ApiError(400, "amount must be positive");
        }
        return amount;
    }

    /** The coupon's discount on the amount; none for no coupon, an unknown one or an amount below its threshold. */
    private static BigDecimal couponDiscount(State state, String couponId, BigDecimal amount) throws JSONException {
        for (JSONObject c : state.coupons) {
            if (c.getString("couponId").equals(couponId) && amount.compareTo(new BigDecimal(c.getString("limitAmount"))) >= 0) {
                return Endpoints.discount(c, amount);
            }
        }
        return BigDecimal.ZERO;
    }

    /** The gift of a paid order reaching the seed's gift threshold: {ifGift "1", giftDescribe, h5Address}; else ifGift "0". */
    private static JSONObject gift(JSONObject seed, JSONObject order) throws JSONException {
        JSONObject rule = seed.getJSONObject("gift");
        if ("paid".equals(order.getString("status"))
                && new BigDecimal(order.getString("amount")).compareTo(new BigDecimal(rule.getString("minAmount"))) >= 0) {
            return new JSONObject().put("ifGift", "1").put("giftDescribe", rule.getString("giftDescribe"))
                    .put("h5Address", rule.getString("h5Address"));
        }
        return new JSONObject().put("ifGift", "0");
    }

    private static boolean listed(JSONArray items, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (value.equals(item.optString("channel", null)) || value.equals(item.optString("faceValue", null))) {
                return true;
            }
        }
        return false;
    }

    /** A delivery address from the app's model, with its full address joined from city, area and street. */
    private static JSONObject address(String model) throws JSONException, Router.ApiError {
        JSONObject in = new JSONObject(model);
        JSONObject out = new JSONObject();
        for (String key : new String[]{"addressId", "cnee", "cneePhone", "city", "cityId", "area", "areaId", "street"}) {
            if (!in.isNull(key)) {
                out.put(key, in.getString(key));
            }
        }
        if (out.optString("cnee").isEmpty() || out.optString("cneePhone").isEmpty() || out.optString("street").length() < 5) {
            throw new Router.ApiError(400, "incomplete address");
        }
        return out.put("fullAddress", out.optString("city") + out.optString("area") + out.optString("street"));
    }
}
