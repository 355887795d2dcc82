package com.seldarel.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend's data, in memory, seeded from seed.json: the newest app version, users by phone, login tokens,
 * activities, coupons and address areas. Seed records stay JSONObjects; handlers read their fields by name.
 */
public class State {

    public static class User {
        private final JSONObject record;

        User(JSONObject record) {
            this.record = record;
        }

        public String get(String field) {
            return record.optString(field, "");
        }

        synchronized void put(String field, String value) throws JSONException {
            record.put(field, value);
        }
    }

    final JSONObject version;
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final List<JSONObject> activities;
    final List<JSONObject> coupons;
    final List<JSONObject> areas;
    /** SMS codes sent, by phone + "/" + type. */
    final Map<String, String> smsCodes = new HashMap<>();

    State(String seedJson) throws JSONException {
        JSONObject seed = new JSONObject(seedJson);
        version = seed.getJSONObject("version");
        for (JSONObject record : list(seed, "users")) {
            usersByPhone.put(record.getString("phone"), new User(record));
        }
        activities = list(seed, "activities");
        coupons = list(seed, "coupons");
        areas = list(seed, "areas");
    }

    private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
        JSONArray array = seed.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** A new login token for the phone's user when the password matches; null otherwise. */
    public synchronized String login(String phone, String password) {
        User user = usersByPhone.get(phone);
        if (user == null || !user.get("password").equals(password)) {
            return null;
        }
        return issueToken(user);
    }

    /** A new login token for the user. */
    synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    /** The registered user of the phone; null when none. */
    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    /** The last SMS code sent to the phone for the type (LoginEndpoints); null when none is pending. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
    }

    synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }
}
