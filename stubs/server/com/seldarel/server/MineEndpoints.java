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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The Mine module's endpoints (xtapp_mine): wallet and cards, addresses, real-name check, tickets, the user's
 * coupons, collecting coupons, messages and feedback. Paths are the ApiUrls constants RequestHelper sends them to;
 * parameters are named as the ApiClient builders name them (the comment on each says what the caller puts in
 * them). Everything is per logged-in user (customerId), seeded from mine-seed.json.
 */
public class MineEndpoints {

    static final String SEED = "stubs/server/mine-seed.json";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final int MESSAGE_PAGE = 10;

    /** The Mine data of one server run (public for the tests' checks). */
    public static class Data {
        public final List<JSONObject> entityCards = new ArrayList<>();
        public final Map<String, List<JSONObject>> cards = new HashMap<>();
        public final Map<String, List<JSONObject>> addresses = new HashMap<>();
        public final Map<String, List<JSONObject>> coupons = new HashMap<>();
        final Map<String, List<JSONObject>> tickets = new HashMap<>();
        final JSONObject washCarTickets;
        final List<JSONObject> messages = new ArrayList<>();
        public final Map<String, Set<String>> read = new HashMap<>();
        public final List<JSONObject> feedback = new ArrayList<>();
        int nextId = 1;

        Data(JSONObject seed) throws JSONException {
            add(seed.getJSONArray("entityCards"), entityCards);
            byUser(seed.getJSONObject("boundCards"), cards);
            byUser(seed.getJSONObject("addresses"), addresses);
            byUser(seed.getJSONObject("userCoupons"), coupons);
            byUser(seed.getJSONObject("tickets"), tickets);
            washCarTickets = seed.getJSONObject("washCarTickets");
            add(seed.getJSONArray("messages"), messages);
            JSONObject read = seed.getJSONObject("readMessages");
            for (Iterator<String> it = read.keys(); it.hasNext(); ) {
                String user = it.next();
                Set<String> ids = this.read.computeIfAbsent(user, k -> new HashSet<>());
                JSONArray array = read.getJSONArray(user);
                for (int i = 0; i < array.length(); i++) ids.add(array.getString(i));
            }
        }

        private static void add(JSONArray array, List<JSONObject> to) throws JSONException {
            for (int i = 0; i < array.length(); i++) to.add(array.getJSONObject(i));
        }

        private static void byUser(JSONObject seed, Map<String, List<JSONObject>> to) throws JSONException {
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String user = it.next();
                add(seed.getJSONArray(user), to.computeIfAbsent(user, k -> new ArrayList<>()));
            }
        }

        synchronized List<JSONObject> of(Map<String, List<JSONObject>> map, State.User user) {
            return map.computeIfAbsent(user.get("customerId"), k -> new ArrayList<>());
        }
    }

    private static Data data;

    public static Data data() {
        return data;
    }

    static void register(Router router, final State state) throws IOException, JSONException {
        final Data d = data = new Data(new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)));

        // ApiUrls.WITH_CLASS_POST (LMyWalletNewActivity): the user's e-card: number, balance, name.
        router.add("GET", "with-class-post", r -> {
            State.User u = r.user();
            if (u.get("cardNo").isEmpty()) {
                throw new Router.ApiError(20001, "no e-card");
            }
            return new JSONObject().put("cardNo", u.get("cardNo")).put("bal", u.get("balance"))
                    .put("customerPinyin", u.get("name"));
        });

        // ApiUrls.MORECARD_LIST_DEFAULT (wallet): the user's cards, by sort.
        router.add("GET", "morecard-list-default", r -> {
            List<JSONObject> cards = new ArrayList<>(d.of(d.cards, r.user()));
            cards.sort((a, b) -> a.optString("sort").compareTo(b.optString("sort")));
            JSONArray list = new JSONArray();
            for (JSONObject c : cards) list.put(card(c));
            return list;
        });

        // ApiUrls.BIND_ENTITY_CARD (LAddCardActivity): phone = card number (16 digits), card_bin = card
        // password, order_code = the card's verification code. Answers the card's gift.
        router.add("POST", "bind-entity-card", r -> {
            State.User u = r.user();
            String cardNo = r.param("phone");
            if (cardNo.length() != 16) {
                throw new Router.ApiError(20002, "card number must have 16 digits");
            }
            JSONObject card = null;
            for (JSONObject c : d.entityCards) if (c.getString("cardNo").equals(cardNo)) card = c;
            if (card == null || !card.getString("password").equals(r.param("card_bin"))) {
                throw new Router.ApiError(20003, "wrong card number or password");
            }
            if (!card.getString("code").equals(r.param("order_code"))) {
                throw new Router.ApiError(20004, "wrong verification code");
            }
            synchronized (d) {
                for (List<JSONObject> cards : d.cards.values()) {
                    for (JSONObject c : cards) {
                        if (c.getString("cardNo").equals(cardNo)) throw new Router.ApiError(20005, "card already bound");
                    }
                }
                d.of(d.cards, u).add(card);
            }
            return card.getJSONObject("gift");
        });

        // ApiUrls.MORECARD_DETAIL (LMyCardDetailActivity): cards_gsn = card id.
        router.add("GET", "morecard-detail", r -> card(ownCard(d, r.user(), r.param("cards_gsn"))));

        // ApiUrls.MORECARD (unbind, LMyCardDetailActivity): the e-card (cardType "1") stays.
        router.add("DELETE", "morecard/{cardId}", r -> {
            JSONObject card = ownCard(d, r.user(), r.param("cardId"));
            if ("1".equals(card.getString("cardType"))) {
                throw new Router.ApiError(20006, "the e-card cannot be unbound");
            }
            synchronized (d) {
                d.of(d.cards, r.user()).remove(card);
            }
            return new JSONObject();
        });

        // ApiUrls.XTEC_ADDRESS (LAddressManagerActivity): the user's addresses, the default first.
        router.add("GET", "xtec-address", r -> {
            List<JSONObject> list = new ArrayList<>(d.of(d.addresses, r.user()));
            list.sort((a, b) -> Boolean.compare(b.optBoolean("isDefault"), a.optBoolean("isDefault")));
            return new JSONArray(list);
        });

        // ApiUrls.QUERY_EIGHT_STRINGS (add an address, LAddAddressActivity): customerId = consignee,
        // clientId = phone, clientType/req_time/version/lang = province/city/district/street codes,
        // sign = details, orderKey = default flag "1"/"0". The first address is the default.
        router.add("POST", "query-eight-strings", r -> {
            State.User u = r.user();
            JSONObject a = address(state, new JSONObject(), r.opt("customerId"), r.opt("clientId"), r.opt("clientType"),
                    r.opt("req_time"), r.opt("version"), r.opt("lang"), r.opt("sign"));
            synchronized (d) {
                List<JSONObject> list = d.of(d.addresses, u);
                a.put("addressId", "a" + (100 + d.nextId++));
                list.add(a);
                setDefault(list, a, list.size() == 1 || "1".equals(r.opt("orderKey")));
            }
            return new JSONObject();
        });

        // ApiUrls.QUERY_NINE_STRINGS (edit an address): customerId = address id, then as the add above.
        router.add("POST", "query-nine-strings", r -> {
            JSONObject a = ownAddress(d, r.user(), r.param("customerId"));
            synchronized (d) {
                address(state, a, r.opt("clientId"), r.opt("clientType"), r.opt("req_time"), r.opt("version"),
                        r.opt("lang"), r.opt("sign"), r.opt("code"));
                setDefault(d.of(d.addresses, r.user()), a, "1".equals(r.opt("orderKey")) || a.optBoolean("isDefault"));
            }
            return new JSONObject();
        });

        // ApiUrls.DEFAULT_ADDRESS (LAddressManagerActivity): the address becomes the only default.
        router.add("PUT", "default-address/{addressId}", r -> {
            JSONObject a = ownAddress(d, r.user(), r.param("addressId"));
            synchronized (d) {
                setDefault(d.of(d.addresses, r.user()), a, true);
            }
            return new JSONObject();
        });

        // ApiUrls.ADDRESS (delete, LAddressManagerActivity) and ApiUrls.QUERY_BY_ORDER_CODE (delete,
        // LAddAddressActivity: merchant_order_code = address id). A deleted default passes to the first left.
        Router.Handler delete = r -> {
            String id = r.opt("addressId") != null ? r.opt("addressId") : r.param("merchant_order_code");
            JSONObject a = ownAddress(d, r.user(), id);
            synchronized (d) {
                List<JSONObject> list = d.of(d.addresses, r.user());
                list.remove(a);
                if (a.optBoolean("isDefault") && !list.isEmpty()) list.get(0).put("isDefault", true);
            }
            return new JSONObject();
        };
        router.add("DELETE", "address/{addressId}", delete);
        router.add("POST", "query-by-order-code", delete);

        // ApiUrls.TWO_PARAMS_AND_CLASS (LAuthenticationActivity): count = real name, type = 18-character ID
        // number (digits, the last may be X). Marks the user authenticated (customer/info isAuth 1).
        router.add("POST", "two-params-and-class", r -> {
            State.User u = r.user();
            String name = r.param("count").trim();
            String id = r.param("type");
            if (!ID_CARD.matcher(id).matches()) {
                throw new Router.ApiError(20007, "invalid ID number");
            }
            if (!u.get("idCard").isEmpty()) {
                throw new Router.ApiError(20008, "already authenticated");
            }
            u.put("realName", name);
            u.put("idCard", id.toUpperCase());
            return new JSONObject();
        });

        // ApiUrls.OIARS (CouponListFragment): the user's tickets, phone = ticket type ("0" every type),
        // brandName = status (0 unused, which takes in 4 activated; 3 used; 2 expired), areaCode = page (from 1),
        // count = page size.
        router.add("GET", "oiars", r -> {
            String type = r.param("phone");
            String status = r.param("brandName");
            JSONArray all = new JSONArray();
            for (JSONObject t : d.of(d.tickets, r.user())) {
                String s = t.optString("status");
                boolean statusFits = status.equals(s) || ("0".equals(status) && "4".equals(s));
                if (statusFits && ("0".equals(type) || type.equals(t.optString("type")))) all.put(t);
            }
            return page(all, r.param("areaCode"), r.param("count"));
        });

        // ApiUrls.OIAR_DETAIL_BY_PATH (unused tickets) and OIAR_DETAIL (used ones): one of the user's tickets.
        router.add("GET", "oiar-detail-by-path/{ticketId}", r -> ownTicket(d, r.user(), r.param("ticketId")));
        router.add("GET", "oiar-detail/{ticketId}", r -> ownTicket(d, r.user(), r.param("ticketId")));

        // ApiUrls.WASH_CAR_TICKET (LWashCarCouponActivity): the car-wash ticket, its uses counted from its records.
        router.add("GET", "wash-car-ticket/{ticketId}", r -> {
            JSONObject w = washCarTicket(d, r.user(), r.param("ticketId"));
            int used = w.getJSONArray("records").length();
            JSONObject out = new JSONObject(w.toString());
            out.remove("records");
            out.remove("times");
            return out.put("usedCount", used).put("surplusCount", w.getInt("times") - used);
        });

        // ApiUrls.WASH_CAR_CHECK_RECORD (LWashCarVerifyRecordActivity): the ticket's uses, each with the uses left.
        router.add("GET", "wash-car-check-record/{ticketId}", r -> {
            JSONObject w = washCarTicket(d, r.user(), r.param("ticketId"));
            JSONArray records = w.getJSONArray("records");
            JSONArray list = new JSONArray();
            for (int i = 0; i < records.length(); i++) {
                list.put(new JSONObject(records.getJSONObject(i).toString()).put("surplusCount", w.getInt("times") - i - 1));
            }
            return list;
        });

        // ApiUrls.COUPON_LIST_BY_SIX (CouponSaleFragment, my coupons): taId = status (0 unused, 1 used,
        // 2 expired), trans_type = "1" all-category / "0" one category, mid = the category, category = "1" shop
        // (merchant) coupons only, amount = page (from 1), customerId = page size.
        router.add("GET", "coupon/list/six", r -> {
            String status = r.param("taId");
            JSONArray all = new JSONArray();
            for (JSONObject held : d.of(d.coupons, r.user())) {
                JSONObject c = coupon(state, held.getString("couponPubId"));
                if (status.equals(status(held, c)) && fits(r.opt("trans_type"), c.getString("isAllCategory"))
                        && ("1".equals(c.getString("isAllCategory")) || fits(r.opt("mid"), c.getString("category")))
                        && (!"1".equals(r.opt("category")) || !c.getString("merchantId").isEmpty())) {
                    all.put(Endpoints.coupon(c, null));
                }
            }
            return page(all, r.param("amount"), r.param("customerId"));
        });

        // ApiUrls.COUPON_LIST_ALT (cashier, UsingSaleCouponsActivity, refueling): taId = "1" when paying a
        // merchant, trans_type = merchant id, mid = price, category = "1" the usable / "0" the unusable ones of
        // the user's unused coupons, amount = the business tag. Usable: a coupon of any merchant or of this one,
        // when the price reaches its threshold; realDiscountAmount is then the discount on the price.
        router.add("GET", "coupon/list/alt", r -> {
            BigDecimal price = Endpoints.number(r.param("mid"));
            boolean usable = "1".equals(r.param("category"));
            JSONArray list = new JSONArray();
            for (JSONObject held : d.of(d.coupons, r.user())) {
                JSONObject c = coupon(state, held.getString("couponPubId"));
                if (!"0".equals(status(held, c))) continue;
                boolean fits = (c.getString("merchantId").isEmpty() || fits(r.opt("trans_type"), c.getString("merchantId")))
                        && price.compareTo(new BigDecimal(c.getString("limitAmount"))) >= 0;
                if (fits == usable) list.put(Endpoints.coupon(c, usable ? price : null));
            }
            return list;
        });

        // ApiUrls.QUERY_WITH_LIST / _ALT (CollectCouponsActivity): orderNo = business type or merchant id,
        // merchantOrderNo = JSON list of couponPubIds; each becomes one of the user's unused coupons.
        Router.Handler collect = r -> {
            State.User u = r.user();
            JSONArray ids = new JSONArray(r.param("merchantOrderNo"));
            synchronized (d) {
                List<JSONObject> held = d.of(d.coupons, u);
                for (int i = 0; i < ids.length(); i++) {
                    coupon(state, ids.getString(i));
                    for (JSONObject h : held) {
                        if (h.getString("couponPubId").equals(ids.getString(i))) {
                            throw new Router.ApiError(20009, "coupon already collected");
                        }
                    }
                }
                for (int i = 0; i < ids.length(); i++) {
                    held.add(new JSONObject().put("couponPubId", ids.getString(i)).put("status", "0"));
                }
            }
            return new JSONObject();
        };
        router.add("POST", "query-with-list", collect);
        router.add("POST", "query-with-list-alt", collect);

        // ApiUrls.MESSAGES (LMessageActivity, MineFragment): newest first, 10 a page; customerId = the msgId
        // of the last message shown ("0" = first page); readFlag "1" once the user has read it.
        router.add("GET", "messages", r -> {
            Set<String> read = read(d, r.user());
            long cursor = Long.parseLong(r.param("customerId"));
            List<JSONObject> sorted = new ArrayList<>(d.messages);
            sorted.sort((a, b) -> Long.compare(b.optLong("msgId"), a.optLong("msgId")));
            JSONArray list = new JSONArray();
            for (JSONObject m : sorted) {
                if ((cursor == 0 || m.getLong("msgId") < cursor) && list.length() < MESSAGE_PAGE) {
                    list.put(message(m, read));
                }
            }
            return list;
        });

        // ApiUrls.MESSAGE (LMessageDetailsActivity): one message.
        router.add("GET", "message/{msgId}", r -> message(message(d, r.param("msgId")), read(d, r.user())));

        // ApiUrls.MESSAGE_READ (LMessageActivity): the message is read for this user.
        router.add("PUT", "message-read/{msgId}", r -> {
            Set<String> read = read(d, r.user());
            synchronized (d) {
                read.add(message(d, r.param("msgId")).getString("msgId"));
            }
            return new JSONObject();
        });

        // ApiUrls.FEEDBACK (LFeedBackActivity): bodyModel = {content, channel}; kept with the user's phone.
        router.add("POST", "feedback", r -> {
            State.User u = r.user();
            JSONObject body = new JSONObject(r.param("bodyModel"));
            if (body.optString("content").trim().isEmpty()) {
                throw new Router.ApiError(20010, "empty feedback");
            }
            synchronized (d) {
                d.feedback.add(body.put("phone", u.get("phone")));
            }
            return new JSONObject();
        });
    }

    /** The e-card the user received (LoginEndpoints), among the user's cards as the seed's e-cards are. */
    static void received(State.User u) throws JSONException {
        data.of(data.cards, u).add(new JSONObject().put("cardId", u.get("cardId")).put("cardNo", u.get("cardNo"))
                .put("cardName", "E-card").put("realCardName", "E-card").put("coreCardType", "E-card")
                .put("bal", u.get("balance")).put("cardType", "1").put("isPay", "1").put("sort", "1"));
    }

    private static JSONObject card(JSONObject c) throws JSONException {
        JSONObject out = new JSONObject(c.toString());
        out.remove("password");
        out.remove("code");
        out.remove("gift");
        return out;
    }

    private static JSONObject ownCard(Data d, State.User u, String cardId) throws Exception {
        for (JSONObject c : d.of(d.cards, u)) if (c.getString("cardId").equals(cardId)) return c;
        throw new Router.ApiError(20011, "no such card");
    }

    private static JSONObject ownAddress(Data d, State.User u, String id) throws Exception {
        for (JSONObject a : d.of(d.addresses, u)) if (a.getString("addressId").equals(id)) return a;
        throw new Router.ApiError(20012, "no such address");
    }

    private static JSONObject ownTicket(Data d, State.User u, String id) throws Exception {
        for (JSONObject t : d.of(d.tickets, u)) if (t.getString("ticketId").equals(id)) return t;
        throw new Router.ApiError(20013, "no such ticket");
    }

    private static JSONObject washCarTicket(Data d, State.User u, String id) throws Exception {
        JSONObject t = ownTicket(d, u, id);
        if (!"5".equals(t.optString("type")) || !d.washCarTickets.has(id)) {
            throw new Router.ApiError(20013, "no such car-wash ticket");
        }
        return d.washCarTickets.getJSONObject(id);
    }

    /** Fills the address from the form, each field checked: name, phone, a chain of known areas, details. */
    private static JSONObject address(State state, JSONObject a, String name, String phone, String province, String city,
                                      String area, String street, String details) throws Exception {
        if (name == null || name.trim().isEmpty()) throw new Router.ApiError(20014, "consignee missing");
        if (phone == null || !PHONE.matcher(phone).matches()) throw new Router.ApiError(20015, "invalid phone");
        if (details == null || details.trim().isEmpty()) throw new Router.ApiError(20016, "details missing");
        a.put("consignee", name).put("phone", phone).put("addressDetails", details);
        a.put("provinceCode", province).put("provinceName", area(state, province, ""));
        a.put("cityCode", city).put("cityName", area(state, city, province));
        a.put("areaCode", area).put("areaName", area(state, area, city));
        boolean hasStreet = street != null && !street.isEmpty();
        a.put("streetCode", hasStreet ? street : "").put("streetName", hasStreet ? area(state, street, area) : "");
        return a;
    }

    private static String area(State state, String code, String parent) throws Exception {
        for (JSONObject a : state.areas) {
            if (a.getString("areaCode").equals(code) && a.getString("parentCode").equals(parent)) return a.getString("areaName");
        }
        throw new Router.ApiError(20017, "unknown area " + code);
    }

    private static void setDefault(List<JSONObject> list, JSONObject address, boolean isDefault) throws JSONException {
        if (isDefault) for (JSONObject a : list) a.put("isDefault", false);
        address.put("isDefault", isDefault);
    }

    private static JSONObject coupon(State state, String couponPubId) throws Exception {
        for (JSONObject c : state.coupons) if (c.getString("couponPubId").equals(couponPubId)) return c;
        throw new Router.ApiError(20018, "no such coupon " + couponPubId);
    }

    /** The held coupon's status: used as marked, else expired past its end date, else unused. */
    private static String status(JSONObject held, JSONObject coupon) throws JSONException {
        if ("0".equals(held.getString("status")) && coupon.getString("endDate").compareTo(LocalDate.now().toString()) < 0) {
            return "2";
        }
        return held.getString("status");
    }

    private static boolean fits(String wanted, String own) {
        return wanted == null || wanted.isEmpty() || wanted.equals(own);
    }

    private static JSONArray page(JSONArray all, String page, String size) throws Exception {
        int p = Endpoints.number(page).intValue();
        int s = Endpoints.number(size).intValue();
        JSONArray out = new JSONArray();
        for (int i = (p - 1) * s; i >= 0 && i < all.length() && i < p * s; i++) out.put(all.get(i));
        return out;
    }

    private static Set<String> read(Data d, State.User u) {
        synchronized (d) {
            return d.read.computeIfAbsent(u.get("customerId"), k -> new HashSet<>());
        }
    }

    private static JSONObject message(Data d, String id) throws Exception {
        for (JSONObject m : d.messages) if (m.getString("msgId").equals(id)) return m;
        throw new Router.ApiError(20019, "no such message");
    }

    private static JSONObject message(JSONObject m, Set<String> read) throws JSONException {
        return new JSONObject(m.toString()).put("readFlag", read.contains(m.getString("msgId")) ? "1" : "0");
    }
}
