package com.seldarel.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The login module's endpoints (xtapp_login): SMS codes, log in by password or by code, bind phone, register,
 * login and pay passwords, receiving the e-card. Paths are the ApiUrls constants RequestHelper sends them to;
 * parameters are named as the ApiClient builders name them. SMS code types: 1 register, 2 forgotten login
 * password, 3 forgotten pay password, 13 bind phone, 17 log in. A code is what {@link State#smsCode} holds for
 * the phone and type; it stays valid until the step that uses it up (log in, bind, register, reset).
 * WeChat accounts are seed.json's "wechat" list: the auth code WeChat hands the app for the account, and the
 * phone it is bound to ("" when none).
 */
class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Router router, final State state) throws IOException, JSONException {
        JSONArray accounts = new JSONObject(new String(Files.readAllBytes(Paths.get(LocalServer.SEED)), StandardCharsets.UTF_8))
                .getJSONArray("wechat");
        final Map<String, String> wechatPhones = new HashMap<>();
        for (int i = 0; i < accounts.length(); i++) {
            wechatPhones.put(accounts.getJSONObject(i).getString("code"), accounts.getJSONObject(i).getString("phone"));
        }

        // ApiUrls.LOGIN (LLoginFragmentViewModel, WeChat login): code = WeChat's auth code. An account bound to a
        // registered phone logs in as its user; one not bound gets an empty token (the app goes on to bind a phone).
        router.add("GET", "login", r -> {
            String phone = wechatPhones.get(r.param("code"));
            if (phone == null) {
                throw new Router.ApiError(10009, "unknown WeChat code");
            }
            State.User user = state.user(phone);
            if (user == null) {
                return login(new State.User(new JSONObject()), "", true);
            }
            return login(user, state.issueToken(user), true);
        });

        // ApiUrls.POST_TWO_STRING_PARAMS (RequestHelper.postTwoStringParams): send an SMS code, url = phone,
        // jsonData = type. Register wants a new phone; the forgotten passwords and log in a registered one.
        router.add("GET", "post-two-string-params", r -> {
            String phone = phone(r, "url");
            String type = r.param("jsonData");
            boolean registered = state.usersByPhone.containsKey(phone);
            if ("1".equals(type) && registered) {
                throw new Router.ApiError(10002, "phone already registered");
            }
            if (("2".equals(type) || "3".equals(type) || "17".equals(type)) && !registered) {
                throw new Router.ApiError(10003, "phone not registered");
            }
            synchronized (state) {
                state.smsCodes.put(phone + "/" + type, String.format("%06d", RANDOM.nextInt(1000000)));
            }
            return new JSONObject();
        });

        // ApiUrls.CHECK_SMS_CODE (forgotten passwords): the code must be the one sent for phone and type.
        router.add("GET", "check-sms-code", r -> {
            checkCode(state, r.param("phone"), r.param("code"), r.param("type"), false);
            return new JSONObject();
        });

        // ApiUrls.GET_TWO_STRING_PARAMS (LLoginFragmentViewModel): log in by password, url = phone, count = password.
        router.add("GET", "get-two-string-params", r -> {
            String token = state.login(r.param("url"), r.param("count"));
            if (token == null) {
                throw new Router.ApiError(10001, "wrong phone or password");
            }
            return login(state.userByToken(token), token, false);
        });

        // ApiUrls.LOGIN_BY_CODE (RequestHelper.login): log in with a type-17 code, or bind the phone with a
        // type-13 code: a registered phone logs in, a new one gets an empty token (the app goes on to register).
        router.add("POST", "login-by-code", r -> {
            String phone = r.param("phone");
            String code = r.param("code");
            State.User user = state.usersByPhone.get(phone);
            if (code.equals(state.smsCode(phone, "13"))) {
                if (user == null) {
                    return login(new State.User(new JSONObject()), "", true);
                }
                checkCode(state, phone, code, "13", true);
            } else {
                checkCode(state, phone, code, "17", true);
            }
            return login(user, state.issueToken(user), true);
        });

        // ApiUrls.USE_TYPE_CITY_CERT (LRegFragmentViewModel): register, useType = phone, cityId = code,
        // customerCert = password, phone = "1" in bind-phone mode (then the code is the type-13 one).
        router.add("GET", "use-type-city-cert", r -> {
            String phone = phone(r, "useType");
            String password = password(r.param("customerCert"));
            if (state.usersByPhone.containsKey(phone)) {
                throw new Router.ApiError(10002, "phone already registered");
            }
            checkCode(state, phone, r.param("cityId"), "1".equals(r.opt("phone")) ? "13" : "1", true);
            State.User user;
            synchronized (state) {
                user = new State.User(new JSONObject().put("customerId", String.valueOf(10001 + state.usersByPhone.size()))
                        .put("phone", phone).put("password", password).put("balance", "0.00"));
                state.usersByPhone.put(phone, user);
            }
            return login(user, state.issueToken(user), false);
        });

        // ApiUrls.RESET_LOGIN_PWD (forgotten login password): phone, its type-2 code, the new pwd.
        router.add("PUT", "reset-login-pwd", r -> {
            String password = password(r.param("pwd"));
            State.User user = state.usersByPhone.get(r.param("phone"));
            checkCode(state, r.param("phone"), r.param("code"), "2", true);
            user.put("password", password);
            return new JSONObject();
        });

        // ApiUrls.PHONE_INFO (LModifyLoginPwdActivity): change the login password, mobile = old, countryCode = new.
        router.add("POST", "phone-info", r -> {
            State.User user = r.user();
            String password = password(r.param("countryCode"));
            if (!user.get("password").equals(r.param("mobile"))) {
                throw new Router.ApiError(10004, "wrong old password");
            }
            user.put("password", password);
            return new JSONObject();
        });

        // ApiUrls.MERCHANT_ORDER (LSetupLoginPwdViewModel): set the login password, merchantOrderNo = password.
        router.add("POST", "merchant-order", r -> {
            r.user().put("password", password(r.param("merchantOrderNo")));
            return new JSONObject();
        });

        // ApiUrls.SINGLE_PARAM (set and reset pay password): param = six digits.
        router.add("POST", "single-param", r -> {
            State.User user = r.user();
            if (!r.param("param").matches("\\d{6}")) {
                throw new Router.ApiError(10005, "pay password must be 6 digits");
            }
            user.put("payPassword", r.param("param"));
            return new JSONObject();
        });

        // ApiUrls.WITH_CLASS_DELETE (LReceiveCardViewModel): the user receives the e-card, once.
        router.add("POST", "with-class-delete", r -> {
            State.User user = r.user();
            if (!user.get("cardNo").isEmpty()) {
                throw new Router.ApiError(10006, "card already received");
            }
            user.put("cardId", "E" + user.get("customerId"));
            user.put("cardNo", String.format("6200%012d", Long.parseLong(user.get("customerId"))));
            HomeEndpoints.received(user);
            MineEndpoints.received(user);
            return new JSONObject();
        });
    }

    private static String phone(Router.Request r, String name) throws Router.ApiError {
        String phone = r.param(name);
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Router.ApiError(400, "not a mobile number: " + phone);
        }
        return phone;
    }

    /** Login passwords are 6 to 16 characters. */
    private static String password(String password) throws Router.ApiError {
        if (password.length() < 6 || password.length() > 16) {
            throw new Router.ApiError(10007, "password must be 6-16 characters");
        }
        return password;
    }

    private static void checkCode(State state, String phone, String code, String type, boolean useUp) throws Router.ApiError {
        synchronized (state) {
            if (!code.equals(state.smsCodes.get(phone + "/" + type))) {
                throw new Router.ApiError(10008, "wrong verification code");
            }
            if (useUp) {
                state.smsCodes.remove(phone + "/" + type);
            }
        }
    }

    /**
     * An XTLoginBean: nested under "Token" where the app parses the bean itself (RequestHelper.login), flat where
     * its fields are filled by name (RequestHelper's Class-typed requests).
     */
    private static JSONObject login(State.User user, String token, boolean nested) throws JSONException {
        JSONObject t = new JSONObject().put("accessToken", token).put("expiresIn", 7200).put("s", user.get("secret"));
        JSONObject out = nested ? new JSONObject().put("Token", t) : t;
        return out.put("isAuth", user.get("idCard").isEmpty() ? 0 : 1);
    }
}
