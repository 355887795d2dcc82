package com.seldarel.server;

import com.seldarel.xtlib_net.api.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The main module's endpoints: the home content and balance, the user's cards, and the pay code's order status.
 * Home content and cards come from seed.json ("home", "cards"); pay-code orders are made by {@link #scan}, the
 * local stand-in for a merchant's terminal reading a shown pay code.
 */
public class HomeEndpoints {

    /** Pay-code orders by the pay code they were made for. */
    private static final Map<String, JSONObject> orders = new HashMap<>();
    /** The users' cards: seed.json's, and the e-cards received since ({@link #received}). */
    private static JSONArray cards;

    static void register(Router router, final State state) throws JSONException, java.io.IOException {
        orders.clear();
        final JSONObject seed = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(LocalServer.SEED)), java.nio.charset.StandardCharsets.UTF_8));
        final JSONObject home = seed.getJSONObject("home");
        cards = seed.getJSONArray("cards");

        // ApiUrls.NEW_HOME (GHomeViewModel.loadHome): banners, promo row, recommends, films; the balance (the
        // user's wallet) too when the request carries a login token.
        router.add("GET", ApiUrls.NEW_HOME, r -> {
            JSONObject out = new JSONObject(home.toString());
            State.User u = state.userByToken(r.token);
            if (u != null) {
                out.put("bal", u.get("balance"));
            }
            return out;
        });

        // ApiUrls.NEW_HOME_PRICE (GHomeViewModel.loadPrice): the logged-in user's balance.
        router.add("GET", ApiUrls.NEW_HOME_PRICE, r -> new JSONObject().put("bal", r.user().get("balance")));

        // ApiUrls.MORECARD_LIST (pay code, cashier): the user's cards under "data", the wallet (cardType "1")
        // holding the user's balance; "merchant" is the amount to pay ("0" from the pay code): a card whose
        // balance is below it has isPay "1" (can't pay).
        router.add("GET", ApiUrls.MORECARD_LIST, r -> {
            State.User u = r.user();
            BigDecimal amount = amount(r.opt("merchant"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < cards.length(); i++) {
                JSONObject c = cards.getJSONObject(i);
                if (c.getString("phone").equals(u.get("phone"))) {
                    JSONObject card = new JSONObject(c.toString());
                    card.remove("phone");
                    card.put("bal", balance(card, u));
                    card.put("isPay", new BigDecimal(balance(card, u)).compareTo(amount) < 0 ? "1" : "0");
                    list.put(card);
                }
            }
            return new JSONObject().put("data", list);
        });

        // ApiUrls.ROTATION_PAY_CODE (PayCodeViewModel.queryPayStatus): "value" = the pay code shown, "form" = the
        // card chosen. No order for the code: orderStatus 0 (keep asking). An order not yet paid is paid now from
        // that card (orderStatus 9), or refused with 10071 (wallet) / 10072 (other card) when the card is short.
        router.add("GET", ApiUrls.ROTATION_PAY_CODE, r -> {
            State.User u = r.user();
            String code = r.param("value");
            JSONObject order = orders.get(code);
            if (order == null) {
                return new JSONObject().put("authCode", code).put("orderStatus", 0);
            }
            if (order.getInt("orderStatus") != 9) {
                JSONObject card = null;
                for (int i = 0; i < cards.length(); i++) {
                    if (cards.getJSONObject(i).getString("cardId").equals(r.opt("form"))) {
                        card = cards.getJSONObject(i);
                    }
                }
                if (card == null) {
                    throw new Router.ApiError(10000, "no card " + r.opt("form"));
                }
                BigDecimal bal = new BigDecimal(balance(card, u));
                BigDecimal price = new BigDecimal(order.getString("realAmount"));
                boolean wallet = "1".equals(card.getString("cardType"));
                if (bal.compareTo(price) < 0) {
                    throw new Router.ApiError(wallet ? 10071 : 10072, "balance too low");
                }
                if (wallet) {
                    u.put("balance", bal.subtract(price).toPlainString());
                } else {
                    card.put("bal", bal.subtract(price).toPlainString());
                }
                order.put("orderStatus", 9);
            }
            return new JSONObject(order.toString()).put("authCode", code);
        });
    }

    /** A merchant's terminal reads the pay code: an order for the amount, paid on the app's next status query. */
    public static synchronized String scan(String payCode, String amount, String merchant, String termId) throws JSONException {
        String orderId = UUID.randomUUID().toString().replace("-", "");
        orders.put(payCode, new JSONObject().put("orderId", orderId).put("orderStatus", 1).put("realAmount", amount)
                .put("orderDescribe", merchant).put("termId", termId).put("imgUrl", ""));
        return orderId;
    }

    /** The e-card the user received (LoginEndpoints), a wallet card as the seed's e-cards are. */
    static void received(State.User u) throws JSONException {
        String no = u.get("cardNo");
        cards.put(new JSONObject().put("phone", u.get("phone")).put("cardId", u.get("cardId")).put("cardName", "E-card")
                .put("cardNo", no.substring(0, 4) + " **** " + no.substring(no.length() - 4)).put("cardType", "1").put("sort", "0"));
    }

    /** A card's balance: the user's own for the wallet (cardType "1"). */
    private static String balance(JSONObject card, State.User u) throws JSONException {
        return "1".equals(card.getString("cardType")) ? u.get("balance") : card.getString("bal");
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
