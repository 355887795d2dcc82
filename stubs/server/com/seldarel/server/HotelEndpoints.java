package com.seldarel.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The hotel module's endpoints (ApiUrls.HOTEL_*, HOTPLACES), seeded from hotel-seed.json beside seed.json: cities,
 * hot places, brands, hotels with their rooms, and the users' hotel orders (two seeded: one to stay, one stayed). RequestHelper sends its hotel
 * parameters under the ApiClient builders' names in the callers' order; each handler says which name holds what.
 */
class HotelEndpoints {
    static final String SEED = "stubs/server/hotel-seed.json";

    /** Order states: 1 to pay; 2-4 to stay (cancellable); 5 cancelled; 6 service; 7-9 stayed. Tabs 1..3 of the order list. */
    static final List<List<String>> TABS = Arrays.asList(null, Arrays.asList("1"), Arrays.asList("2", "3", "4"), Arrays.asList("7", "8", "9"));

    static void register(Router router) throws java.io.IOException, JSONException {
        final JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        final List<JSONObject> orders = list(seed, "orders");
        final int[] lastOrder = {0};

        // ApiUrls.HOTEL_CITY_LISTS (city picker): searchName = part of a name, or none for all.
        router.add("GET", "hotel-city-lists", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : list(seed, "cities")) {
                if (r.opt("searchName") == null || c.getString("name").contains(r.opt("searchName"))) list.put(city(c));
            }
            return list;
        });
        // ApiUrls.HOTEL_CITY_LISTS_DEFAULT (city picker): the hot cities.
        router.add("GET", "hotel-city-lists-default", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : list(seed, "cities")) {
                if (c.getBoolean("hot")) list.put(city(c));
            }
            return list;
        });
        // ApiUrls.HOTEL_CITY_LOCATE (search home): location = longitude, longitude_by_amap = latitude; the nearest city.
        router.add("GET", "hotel-city-locate", r -> {
            double lng = Double.parseDouble(r.param("location")), lat = Double.parseDouble(r.param("longitude_by_amap"));
            JSONObject best = null;
            for (JSONObject c : list(seed, "cities")) {
                if (best == null || km(lng, lat, c) < km(lng, lat, best)) best = c;
            }
            return city(best);
        });
        // ApiUrls.HOTPLACES (keyword search, location filter): fromDate = city code.
        router.add("GET", "hotplaces", r -> {
            JSONArray places = new JSONArray();
            JSONArray names = seed.getJSONObject("hotPlaces").optJSONArray(r.param("fromDate"));
            for (int i = 0; names != null && i < names.length(); i++) places.put(new JSONObject().put("placeName", names.getString(i)));
            return new JSONObject().put("cityCode", r.param("fromDate")).put("hotPlaces", places);
        });
        // ApiUrls.HOTEL_BRANDS (brand filter).
        router.add("GET", "hotel-brands", r -> seed.getJSONArray("brands"));
        // ApiUrls.HOTEL_LIST (result list): name = city code, city_pinyin/location = arrival/departure, amap_lng =
        // keyword (in name or zone), amap_lat = star codes "1,3" (empty: any), timestamp/sign = price low/high
        // (1000 = no upper bound), sort/condi_brandcode = the searcher's longitude/latitude, condi_min_price = area
        // (zone), condi_max_price = brand ids "b1,b2", condi_goodcomment = km (0: any), condi_haswifi = sort
        // (1 distance, 2 price up, 3 price down), condi_keyword = page from 1, limit = page size.
        router.add("GET", "hotel-list", r -> {
            r.param("city_pinyin");
            r.param("location");
            String lng = r.opt("sort"), lat = r.opt("condi_brandcode");
            boolean located = lng != null && !lng.isEmpty() && lat != null && !lat.isEmpty();
            int low = Integer.parseInt(r.param("timestamp")), high = Integer.parseInt(r.param("sign"));
            int km = r.opt("condi_goodcomment") == null ? 0 : Integer.parseInt(r.opt("condi_goodcomment"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject h : list(seed, "hotels")) {
                int price = new BigDecimal(h.getString("lowestPrice")).intValue();
                if (h.getString("cityCode").equals(r.param("name"))
                        && (empty(r.opt("amap_lng")) || h.getString("hotelName").contains(r.opt("amap_lng")) || h.getString("businessZone").contains(r.opt("amap_lng")))
                        && (empty(r.opt("amap_lat")) || Arrays.asList(r.opt("amap_lat").split(",")).contains(h.getString("starRate")))
                        && price >= low && (high >= 1000 || price <= high)
                        && (empty(r.opt("condi_min_price")) || h.getString("businessZone").equals(r.opt("condi_min_price")))
                        && (empty(r.opt("condi_max_price")) || Arrays.asList(r.opt("condi_max_price").split(",")).contains(h.getString("brandId")))
                        && (!located || km <= 0 || km(Double.parseDouble(lng), Double.parseDouble(lat), h) <= km)) {
                    found.add(h);
                }
            }
            Comparator<JSONObject> byPrice = Comparator.comparing(h -> new BigDecimal(h.optString("lowestPrice")));
            String sort = r.opt("condi_haswifi");
            if ("1".equals(sort) && located) found.sort(Comparator.comparingDouble(h -> km(Double.parseDouble(lng), Double.parseDouble(lat), h)));
            if ("2".equals(sort)) found.sort(byPrice);
            if ("3".equals(sort)) found.sort(byPrice.reversed());
            int size = Integer.parseInt(r.param("limit")), from = (Integer.parseInt(r.param("condi_keyword")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, from); i < Math.min(found.size(), from + size); i++) {
                JSONObject h = found.get(i);
                page.put(new JSONObject().put("hotelId", h.getString("hotelId")).put("hotelName", h.getString("hotelName"))
                        .put("hotelImage", h.getString("image")).put("lowestPrice", h.getString("lowestPrice"))
                        .put("starRate", h.getString("starRate")).put("businessZone", h.getString("businessZone"))
                        .put("distance", located ? String.format("%.1f", km(Double.parseDouble(lng), Double.parseDouble(lat), h)) : ""));
            }
            return page;
        });
        // ApiUrls.HOTEL_DETAILS (hotel details): name = hotel id, city/code = arrival/departure (yyyy-MM-dd).
        router.add("GET", "hotel-details", r -> {
            JSONObject h = hotel(seed, r.param("name"));
            nights(r.param("city"), r.param("code"));
            return new JSONObject().put("hotelName", h.getString("hotelName")).put("address", h.getString("address"))
                    .put("phone", h.getString("phone")).put("businessZone", h.getString("businessZone"))
                    .put("starRate", h.getString("starRate")).put("category", h.getString("starRate"))
                    .put("renovationDate", h.getString("renovationDate")).put("establishmentDate", "")
                    .put("rooms", h.getJSONArray("rooms"))
                    .put("thumbnailIdImage", new JSONArray().put(new JSONObject().put("imageUrl", h.getString("image"))));
        });
        // ApiUrls.HOTEL_INFO (hotel introduction): the hotel id in the path.
        router.add("GET", "hotel-info/{id}", r -> {
            JSONObject h = hotel(seed, r.param("id"));
            return new JSONObject().put("thumbnailId", h.getString("image"))
                    .put("hotelIntoduction", new JSONObject().put("description", h.getString("description")).put("introEditor", "")
                            .put("renovationDate", h.getString("renovationDate")).put("roomCount", h.getString("roomCount")))
                    .put("hotelFacilities", h.getJSONArray("facilities"));
        });
        // ApiUrls.HOTEL_STATEMENT_BEFORE_ORDER (book): name = hotel id, arrival = room (price) id, departure/rate_code =
        // arrival/departure dates, days = room type id. totalCost = the room's nightly cost times the nights.
        router.add("GET", "hotel-statement-before-order", r -> statement(seed, r.param("name"), r.param("arrival"),
                r.param("departure"), r.param("rate_code")));
        // ApiUrls.HOTEL_CHECKIN (order form; login): bodyModel = the check-in JSON. The total must be the statement's
        // total times the rooms. Answers the new order to pay, which the cashier pays under its id (PaymentEndpoints);
        // paid, it is to stay (2).
        router.add("POST", "hotel-checkin", r -> {
            State.User user = r.user();
            JSONObject in = new JSONObject(r.param("bodyModel"));
            JSONObject st = statement(seed, in.getString("hotelId"), in.getString("ratePlanId"), in.getString("arrivalDate"), in.getString("departureDate"));
            int rooms = Integer.parseInt(in.getString("numberOfRooms"));
            if (rooms < 1 || rooms > Integer.parseInt(st.getString("roomRemainingQuantity"))) throw new Router.ApiError(400, "no rooms left");
            if (in.getJSONArray("occupants").length() != rooms) throw new Router.ApiError(400, "one occupant a room");
            BigDecimal total = new BigDecimal(st.getString("totalCost")).multiply(new BigDecimal(rooms));
            if (total.compareTo(new BigDecimal(in.getString("totalCost"))) != 0) throw new Router.ApiError(400, "wrong total");
            JSONObject h = hotel(seed, in.getString("hotelId"));
            JSONObject[] room = room(h, in.getString("ratePlanId"));
            JSONObject order;
            synchronized (orders) {
                String id = "H" + (1000 + ++lastOrder[0]);
                order = new JSONObject().put("hotelOrderId", id).put("orderNo", id).put("orderState", "1").put("customerId", user.get("customerId"))
                        .put("hotelId", h.getString("hotelId")).put("hotelName", h.getString("hotelName")).put("roomImage", "")
                        .put("productRoomName", room[1].getString("productRoomName")).put("roomCount", rooms + "")
                        .put("totalCost", total.toPlainString()).put("arrivalDate", in.getString("arrivalDate"))
                        .put("departureDate", in.getString("departureDate")).put("nights", nights(in.getString("arrivalDate"), in.getString("departureDate")) + "")
                        .put("mobile", in.getString("mobile")).put("occupants", in.getJSONArray("occupants"))
                        .put("createTime", System.currentTimeMillis() / 1000 + "");
                orders.add(order);
            }
            PaymentEndpoints.order(user, order.getString("hotelOrderId"), "15", total);
            PaymentEndpoints.onPaid(order.getString("hotelOrderId"), () -> order.put("orderState", "2"));
            return new JSONObject().put("orderId", order.getString("hotelOrderId")).put("createTime", order.getString("createTime"))
                    .put("orderAmount", order.getString("totalCost"));
        });
        // ApiUrls.HOTEL_ORDER_LIST (my hotel orders; login): name = page from 1, limit = page size, adjustedHour = tab
        // ("1" to pay, "2" to stay, "3" stayed; none: all), newest first.
        router.add("GET", "hotel-order-list", r -> {
            State.User user = r.user();
            List<String> states = empty(r.opt("adjustedHour")) ? null : TABS.get(Integer.parseInt(r.opt("adjustedHour")));
            List<JSONObject> mine = new ArrayList<>();
            synchronized (orders) {
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JSONObject o = orders.get(i);
                    if (o.getString("customerId").equals(user.get("customerId")) && (states == null || states.contains(o.getString("orderState")))) mine.add(o);
                }
            }
            int size = Integer.parseInt(r.param("limit")), from = (Integer.parseInt(r.param("name")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, from); i < Math.min(mine.size(), from + size); i++) page.put(mine.get(i));
            return page;
        });
        // ApiUrls.HOTEL_ORDER_DETAILS (order details; login): customerNo = the order id.
        router.add("GET", "hotel-order-details", r -> order(orders, r.user(), r.param("customerNo")));
        // ApiUrls.HOTEL_ORDER_CANCEL (cancel; login): the order id in the path; only an order not yet stayed in.
        router.add("PUT", "hotel-order-cancel/{id}", r -> {
            JSONObject o = order(orders, r.user(), r.param("id"));
            if (Integer.parseInt(o.getString("orderState")) > 4) throw new Router.ApiError(400, "order can't be cancelled");
            o.put("orderState", "5");
            return new JSONObject();
        });
        // ApiUrls.HOTEL_ORDER (delete; login): the order id in the path; only a cancelled order.
        router.add("DELETE", "hotel-order/{id}", r -> {
            JSONObject o = order(orders, r.user(), r.param("id"));
            if (!"5".equals(o.getString("orderState"))) throw new Router.ApiError(400, "order can't be deleted");
            synchronized (orders) {
                orders.remove(o);
            }
            return new JSONObject();
        });
    }

    private static JSONObject statement(JSONObject seed, String hotelId, String roomId, String arrival, String departure) throws Exception {
        JSONObject[] room = room(hotel(seed, hotelId), roomId);
        if (!"0".equals(room[1].getString("isSellOut"))) throw new Router.ApiError(400, "sold out");
        long nights = nights(arrival, departure);
        JSONArray rates = new JSONArray();
        for (int i = 0; i < nights; i++) {
            rates.put(new JSONObject().put("date", LocalDate.parse(arrival).plusDays(i).toString()).put("totalCost", room[1].getString("cost")));
        }
        return new JSONObject().put("hotelId", hotelId).put("roomId", roomId).put("roomTypeId", room[0].getString("roomTypeId"))
                .put("roomRemainingQuantity", room[0].getString("remaining"))
                .put("totalCost", new BigDecimal(room[1].getString("cost")).multiply(BigDecimal.valueOf(nights)).toPlainString())
                .put("descriptions", room[1].getJSONArray("extraMessageModels")).put("nightlyRates", rates);
    }

    private static long nights(String arrival, String departure) throws Router.ApiError {
        try {
            long nights = ChronoUnit.DAYS.between(LocalDate.parse(arrival), LocalDate.parse(departure));
            if (nights < 1 || nights > 20) throw new Router.ApiError(400, "stay must be 1 to 20 nights");
            return nights;
        } catch (java.time.format.DateTimeParseException e) {
            throw new Router.ApiError(400, "bad date");
        }
    }

    private static JSONObject order(List<JSONObject> orders, State.User user, String id) throws Exception {
        synchronized (orders) {
            for (JSONObject o : orders) {
                if (o.getString("hotelOrderId").equals(id) && o.getString("customerId").equals(user.get("customerId"))) return o;
            }
        }
        throw new Router.ApiError(400, "no order " + id);
    }

    private static JSONObject hotel(JSONObject seed, String id) throws Exception {
        for (JSONObject h : list(seed, "hotels")) {
            if (h.getString("hotelId").equals(id)) return h;
        }
        throw new Router.ApiError(400, "no hotel " + id);
    }

    /** {room type, price} of a price (room) id. */
    private static JSONObject[] room(JSONObject hotel, String roomId) throws Exception {
        for (JSONObject type : list(hotel, "rooms")) {
            for (JSONObject price : list(type, "infoModels")) {
                if (price.getString("roomId").equals(roomId)) return new JSONObject[]{type, price};
            }
        }
        throw new Router.ApiError(400, "no room " + roomId);
    }

    private static JSONObject city(JSONObject c) throws JSONException {
        return new JSONObject().put("name", c.getString("name")).put("code", c.getString("code")).put("firstChar", c.getString("firstChar"))
                .put("section", c.getString("section")).put("mLongitude", c.getString("mLongitude")).put("mLatitude", c.getString("mLatitude"));
    }

    /** Straight-line km between a point and a record's longitude/latitude (mLongitude/mLatitude for cities). */
    private static double km(double lng, double lat, JSONObject p) {
        double plng = Double.parseDouble(p.optString("longitude", p.optString("mLongitude")));
        double plat = Double.parseDouble(p.optString("latitude", p.optString("mLatitude")));
        double dx = (plng - lng) * 111.32 * Math.cos(Math.toRadians(lat)), dy = (plat - lat) * 110.57;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }
}
