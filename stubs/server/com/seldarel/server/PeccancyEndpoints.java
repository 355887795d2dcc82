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
import java.util.List;
import java.util.Map;

/**
 * The traffic-fine module's endpoints (xtapp_car_illegal): the month's remaining queries, the user's cars (list,
 * added by a successful query, deleted), the violations of a car, the car owner. Paths are the ApiUrls constants
 * RequestHelper sends them to, parameters named as the ApiClient builders name them. Records (peccancy-seed.json:
 * a user with no queries left, remaining queries by phone, the vehicles with their engine/frame numbers and violations, each user's cars) are
 * read afresh on every start. The fine order itself is ApiUrls.ORDER_PHOTOS, the cashier's tag 11 (PaymentEndpoints).
 */
class PeccancyEndpoints {

    static final String SEED = "stubs/server/peccancy-seed.json";

    static void register(Router router, final State state) throws IOException, JSONException {
        final JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            state.usersByPhone.put(users.getJSONObject(i).getString("phone"), new State.User(users.getJSONObject(i)));
        }
        final JSONObject surplus = seed.getJSONObject("surplus");
        final Map<String, JSONObject> vehicles = new HashMap<>();
        JSONArray v = seed.getJSONArray("vehicles");
        for (int i = 0; i < v.length(); i++) {
            vehicles.put(v.getJSONObject(i).getString("carNo"), v.getJSONObject(i));
        }
        final Map<String, List<String>> cars = new HashMap<>();
        JSONObject seededCars = seed.getJSONObject("cars");
        for (java.util.Iterator<String> it = seededCars.keys(); it.hasNext(); ) {
            String phone = it.next();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < seededCars.getJSONArray(phone).length(); i++) {
                list.add(seededCars.getJSONArray(phone).getString(i));
            }
            cars.put(phone, list);
        }
        final JSONObject owners = seed.getJSONObject("owners");

        // ApiUrls.PECCANCY_QUERY_SURPLUS (check list, add car): the user's remaining queries this month.
        router.add("GET", "peccancy-query-surplus", r -> {
            synchronized (surplus) {
                return new JSONObject().put("surplus", surplus.optInt(r.user().get("phone"), 0));
            }
        });

        // ApiUrls.PECCANCY_CAR (check list): the user's cars, each with its open violations' totals.
        router.add("GET", "peccancy-car", r -> {
            JSONArray list = new JSONArray();
            synchronized (cars) {
                for (String carNo : cars.getOrDefault(r.user().get("phone"), new ArrayList<>())) {
                    JSONObject car = vehicles.get(carNo);
                    JSONObject info = info(car);
                    list.put(new JSONObject().put("carNo", carNo).put("engineNo", car.getString("engineNo"))
                            .put("frameNo", car.getString("frameNo")).put("scoreSum", info.getInt("scoreSum"))
                            .put("peccancyAmountSum", info.getString("peccancyAmountSum"))
                            .put("peccancyCount", info.getInt("candoCount") + info.getInt("undoCount")));
                }
            }
            return list;
        });

        // ApiUrls.PECCANCY_INFO (add car, check list): province_code = plate, car_code = engine number, car_type =
        // frame number (VIN). Uses up one query; the numbers must be the vehicle's; the car joins the user's list.
        router.add("GET", "peccancy-info", r -> {
            String phone = r.user().get("phone");
            JSONObject car = vehicles.get(r.param("province_code"));
            synchronized (surplus) {
                if (surplus.optInt(phone, 0) <= 0) {
                    throw new Router.ApiError(400, "no queries left this month");
                }
                if (car == null || !car.getString("engineNo").equals(r.param("car_code"))
                        || !car.getString("frameNo").equals(r.param("car_type"))) {
                    throw new Router.ApiError(400, "no vehicle with these numbers");
                }
                surplus.put(phone, surplus.optInt(phone, 0) - 1);
            }
            synchronized (cars) {
                List<String> list = cars.computeIfAbsent(phone, k -> new ArrayList<>());
                if (!list.contains(car.getString("carNo"))) {
                    list.add(car.getString("carNo"));
                }
            }
            return info(car);
        });

        // ApiUrls.PECCANCY_QUERY = "peccancy-query/{format}" (check list, delete): the car leaves the user's list.
        router.add("PUT", "peccancy-query/{carNo}", r -> {
            synchronized (cars) {
                if (!cars.getOrDefault(r.user().get("phone"), new ArrayList<>()).remove(r.param("carNo"))) {
                    throw new Router.ApiError(400, "no such car " + r.param("carNo"));
                }
            }
            return new JSONObject();
        });

        // ApiUrls.PECCANCY_OWNER_BY_ORDER (pay screen): merchant_order_no = car number; the owner saved for it.
        router.add("GET", "peccancy-owner-by-order", r -> {
            r.user();
            synchronized (owners) {
                return owners.optJSONObject(r.param("merchant_order_no")) == null
                        ? new JSONObject() : owners.getJSONObject(r.param("merchant_order_no"));
            }
        });

        // ApiUrls.PECCANCY_OWNER (owner form): city_code = car number, car_code = name, dataKey = phone,
        // car_owner_name = ID number. The car must be one of the user's.
        router.add("POST", "peccancy-owner", r -> {
            synchronized (cars) {
                if (!cars.getOrDefault(r.user().get("phone"), new ArrayList<>()).contains(r.param("city_code"))) {
                    throw new Router.ApiError(400, "no such car " + r.param("city_code"));
                }
            }
            JSONObject owner = new JSONObject().put("name", r.param("car_code")).put("phone", r.param("dataKey"))
                    .put("idCard", r.param("car_owner_name"));
            synchronized (owners) {
                owners.put(r.param("city_code"), owner);
            }
            return owner;
        });
    }

    /** The car's query result: its violations and, over the open ones (status "0"), points, fines and counts. */
    private static JSONObject info(JSONObject car) throws JSONException {
        JSONArray violations = car.getJSONArray("violations");
        int score = 0, cando = 0, undo = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < violations.length(); i++) {
            JSONObject p = violations.getJSONObject(i);
            if ("0".equals(p.getString("status"))) {
                score += p.getInt("peccancyScore");
                amount = amount.add(new BigDecimal(p.getString("peccancyAmount")));
                if (p.getBoolean("pay")) {
                    cando++;
                } else {
                    undo++;
                }
            }
        }
        return new JSONObject().put("carNo", car.getString("carNo")).put("scoreSum", score)
                .put("peccancyAmountSum", amount.toPlainString()).put("candoCount", cando).put("undoCount", undo)
                .put("list", violations);
    }
}
