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
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The car-wash and fuel-coupon endpoints (xtapp_washcar, xtapp_refueling), seeded from stubs/server/washcar.json.
 * Shops carry their distance from the sender's point (km, "0.85km") when a point is sent, nearest first. A wash
 * order is a payment order (PaymentEndpoints) with a ticket of the goods' washes; the home page counts the paid ones.
 */
class WashCarEndpoints {

    static final String SEED = "stubs/server/washcar.json";
    /** The first-purchase fuel coupons' ids (the seed's oiar.first): each user may pay for them once. */
    private static final Set<String> first = new HashSet<>();

    static void register(Router router, final State state) throws IOException, JSONException {
        final JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        final List<JSONObject> shops = list(seed.getJSONArray("shops"));
        final List<JSONObject> goods = list(seed.getJSONArray("goods"));
        final Map<String, List<JSONObject>> tickets = new HashMap<>();
        first.clear();
        for (JSONObject f : list(seed.getJSONObject("oiar").getJSONArray("first"))) {
            first.add(f.getString("goodId"));
        }

        // ApiUrls.WASH_CAR_HOME_INFO (LWashCarHomeActivity): device_type = longitude, district_code = latitude
        // (the caller's order); Authorization optional, for the user's tickets.
        router.add("GET", "wash-car-home-info", r -> {
            List<JSONObject> near = byDistance(shops, r.opt("device_type"), r.opt("district_code"));
            State.User user = state.userByToken(r.token);
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject ticket : user == null ? new ArrayList<JSONObject>() : ticketsOf(tickets, user)) {
                if ("paid".equals(PaymentEndpoints.own(user, ticket.getString("orderId")).getString("status"))) {
                    own.add(ticket);
                }
            }
            JSONObject home = new JSONObject()
                    .put("bannerList", seed.getJSONArray("bannerList"))
                    .put("informHtmlUrl", LocalServer.baseUrl() + seed.getString("informHtmlUrl"))
                    .put("ticketCount", String.valueOf(own.size()))
                    .put("carWashTicketGoodsList", goodsList(goods, shops))
                    .put("carWashShopList", new JSONArray(near.subList(0, Math.min(3, near.size()))));
            if (!own.isEmpty()) {
                home.put("ticketId", own.get(own.size() - 1).getString("ticketId"));
            }
            if (!near.isEmpty() && near.get(0).has("shopDistance")) {
                home.put("nearestShopName", near.get(0).getString("shopName"))
                        .put("nearsetShopDistance", near.get(0).getString("shopDistance"));
            }
            return home;
        });

        // ApiUrls.WASH_CAR_GOODS_INFO (LWashCarDetailActivity): goods_no = goods id.
        router.add("GET", "wash-car-goods-info", r -> goodsItem(goodsById(goods, r.param("goods_no")), shops));

        // ApiUrls.WASH_CAR_NEAREST_SHOP (LWashCarDetailActivity): longitude, latitude.
        router.add("GET", "wash-car-nearest-shop", r -> {
            r.param("longitude");
            r.param("latitude");
            return byDistance(shops, r.opt("longitude"), r.opt("latitude")).get(0);
        });

        // ApiUrls.WASH_CAR_DISTRICT_LIST (WashCarShopListActivity): the districts with shops.
        router.add("GET", "wash-car-district-list", r -> seed.getJSONArray("districts"));

        // ApiUrls.WASH_CAR_SHOP_LIST (shop list, shop search): district code, longitude/latitude, category = the
        // keyword (in the name or the address), amount = page size, offset = first row.
        router.add("GET", "wash-car-shop-list", r -> {
            String keyword = empty(r.opt("category")) ? "" : r.opt("category").toLowerCase(Locale.ROOT);
            JSONArray list = new JSONArray();
            int offset = empty(r.opt("offset")) ? 0 : Integer.parseInt(r.opt("offset"));
            int amount = empty(r.opt("amount")) ? 20 : Integer.parseInt(r.opt("amount"));
            int row = 0;
            for (JSONObject shop : byDistance(shops, r.opt("longitude"), r.opt("latitude"))) {
                boolean fits = (empty(r.opt("district")) || r.opt("district").equals(shop.getString("district")))
                        && (shop.getString("shopName").toLowerCase(Locale.ROOT).contains(keyword)
                        || shop.getString("shopAddress").toLowerCase(Locale.ROOT).contains(keyword));
                if (fits && row++ >= offset && list.length() < amount) {
                    list.put(shop);
                }
            }
            return list;
        });

        // ApiUrls.WASH_CAR_ORDER (WashCarPaymentActivity): goodsId, channel; a logged-in user. An unpaid order at
        // the goods' price (paid at the cashier or by a channel), with the ticket that holds the goods' washes; once
        // paid, the ticket joins the user's tickets that the Mine pages read.
        router.add("POST", "wash-car-order", r -> {
            State.User user = r.user();
            JSONObject item = goodsById(goods, r.param("goodsId"));
            r.param("channel");
            JSONObject order = PaymentEndpoints.order(user, "16", new BigDecimal(item.getString("price")));
            String ticketId = "T" + order.getString("orderId");
            JSONObject ticket = new JSONObject().put("ticketId", ticketId).put("orderId", order.getString("orderId"))
                    .put("goodsId", item.getString("goodsId")).put("surplusCount", item.getInt("times"));
            synchronized (tickets) {
                ticketsOf(tickets, user).add(ticket);
            }
            PaymentEndpoints.onPaid(order.getString("orderId"), () -> toMine(user, ticket, item, shops.size()));
            return order.put("ticketId", ticketId);
        });

        // ApiUrls.OIAR_GOODS (RefuelingViewModel): the fuel coupons, the first-purchase offer apart; Authorization
        // optional: the offer is unavailable (isAvailable 0) to a user who has paid for it.
        router.add("GET", "oiar-goods", r -> {
            JSONObject oiar = seed.getJSONObject("oiar");
            State.User user = state.userByToken(r.token);
            JSONArray offers = new JSONArray(oiar.getJSONArray("first").toString());
            for (int i = 0; i < offers.length() && user != null; i++) {
                offers.getJSONObject(i).put("isAvailable", available(user, offers.getJSONObject(i).getString("goodId")) ? 1 : 0);
            }
            return new JSONObject().put("discountAmountStr", oiar.getString("discountAmountStr"))
                    .put("discountProportionStr", oiar.getString("discountProportionStr"))
                    .put("firstOiarGoodsList", offers)
                    .put("notFirstoiarGoodsList", oiar.getJSONArray("others"));
        });
    }

    /** False for a first-purchase fuel coupon the user has paid for already. */
    static boolean available(State.User user, String goodId) throws JSONException {
        return !first.contains(goodId) || !PaymentEndpoints.bought(user, goodId);
    }

    /** A paid ticket joins the user's tickets that the Mine pages read (MineEndpoints), once. */
    private static void toMine(State.User user, JSONObject ticket, JSONObject goods, int shopCount) throws JSONException {
        MineEndpoints.Data d = MineEndpoints.data();
        String id = ticket.getString("ticketId");
        synchronized (d) {
            if (!d.washCarTickets.has(id)) {
                d.of(d.tickets, user).add(new JSONObject().put("ticketId", id).put("ticketName", goods.getString("goodsName"))
                        .put("type", "5").put("status", 0).put("orderId", ticket.getString("orderId")).put("isOutDate", "0")
                        .put("amount", goods.getDouble("price")).put("endTime", 0));
                d.washCarTickets.put(id, new JSONObject().put("ticketName", goods.getString("goodsName"))
                        .put("orderNo", ticket.getString("orderId")).put("ticketNo", id).put("validityDate", "")
                        .put("informHtmlUrl", LocalServer.baseUrl() + goods.getString("goodsInformHtmlUrl"))
                        .put("shopCount", shopCount).put("times", ticket.getInt("surplusCount")).put("qrCode", "")
                        .put("records", new JSONArray()));
            }
        }
    }

    private static List<JSONObject> ticketsOf(Map<String, List<JSONObject>> tickets, State.User user) {
        return tickets.computeIfAbsent(user.get("customerId"), k -> new ArrayList<>());
    }

    private static JSONObject goodsById(List<JSONObject> goods, String id) throws Router.ApiError {
        for (JSONObject g : goods) {
            if (g.optString("goodsId").equals(id)) {
                return g;
            }
        }
        throw new Router.ApiError(400, "no goods " + id);
    }

    private static JSONArray goodsList(List<JSONObject> goods, List<JSONObject> shops) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject g : goods) {
            list.put(goodsItem(g, shops));
        }
        return list;
    }

    private static JSONObject goodsItem(JSONObject g, List<JSONObject> shops) throws JSONException {
        JSONObject item = new JSONObject(g.toString()).put("shopCount", shops.size());
        item.put("goodsInformHtmlUrl", LocalServer.baseUrl() + g.getString("goodsInformHtmlUrl"));
        item.remove("times");
        return item;
    }

    /** Copies of the shops; with a point sent, each with shopDistance, nearest first. */
    static List<JSONObject> byDistance(List<JSONObject> shops, String longitude, String latitude) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        final Map<JSONObject, Double> km = new HashMap<>();
        for (JSONObject s : shops) {
            JSONObject copy = new JSONObject(s.toString());
            out.add(copy);
            if (!empty(longitude) && !empty(latitude)) {
                double d = distanceKm(Double.parseDouble(latitude), Double.parseDouble(longitude),
                        s.getDouble("latitude"), s.getDouble("longitude"));
                km.put(copy, d);
                copy.put("shopDistance", String.format(Locale.ROOT, "%.2fkm", d));
            }
        }
        if (!km.isEmpty()) {
            out.sort(Comparator.comparing(km::get));
        }
        return out;
    }

    /** Great-circle distance (haversine, earth radius 6371 km). */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
