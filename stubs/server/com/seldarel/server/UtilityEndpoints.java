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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone top-up, data plans and utility bills: number lookup and goods, flow packages and goods, cities, pay
 * companies, the user's pay accounts, the bill query and bill orders (the orders of these jobs are PaymentEndpoints').
 * Seeded from utility.json beside seed.json; parameter names are the ApiClient builders' (some of them name other things than they carry).
 */
public class UtilityEndpoints {

    static final String SEED = "stubs/server/utility.json";

    private final List<JSONObject> segments, phoneGoods, flows, flowGoods, cities, companies, customers, tags;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private int nextId = 1;

    private UtilityEndpoints(JSONObject seed) throws JSONException {
        segments = list(seed, "phoneSegments");
        phoneGoods = list(seed, "phoneGoods");
        flows = list(seed, "flows");
        flowGoods = list(seed, "flowGoods");
        cities = list(seed, "cities");
        companies = list(seed, "companies");
        customers = list(seed, "customers");
        tags = list(seed, "tags");
        for (JSONObject a : list(seed, "payAccounts")) {
            accounts.put(a.getString("payAccountId"), a);
        }
    }

    static void register(Router router, State state) throws IOException, JSONException {
        final UtilityEndpoints u = new UtilityEndpoints(new JSONObject(
                new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)));

        // ApiUrls.PHONE (PhoneRechargeViewModel.queryPhone): "phone". Province, carrier and the carrier's goods;
        // code 101 for a number of no known segment.
        router.add("POST", "phone", r -> {
            JSONObject seg = u.segment(r.param("phone"));
            if (seg == null) {
                return new JSONObject().put("code", 101);
            }
            JSONArray goods = new JSONArray();
            for (JSONObject g : u.phoneGoods) {
                if (g.getString("isp").equals(seg.getString("isp"))) {
                    goods.put(new JSONObject().put("goodId", g.getString("goodId"))
                            .put("facePrice", g.getString("facePrice")).put("salePrice", g.getString("salePrice")));
                }
            }
            return u.lookup(seg).put("phoneGoods", goods);
        });

        // ApiUrls.PHONE_BY_KEY (PhoneFlowActivity): "orderKey" = the number. Province, carrier and its data plans.
        router.add("GET", "phone-by-key", r -> {
            JSONObject seg = u.segment(r.param("orderKey"));
            if (seg == null) {
                throw new Router.ApiError(101, "number not supported");
            }
            JSONArray list = new JSONArray();
            for (JSONObject f : u.flows) {
                if (f.getString("isp").equals(seg.getString("isp"))) {
                    list.put(new JSONObject().put("id", f.getString("id")).put("alias", f.getString("alias"))
                            .put("defaultPrice", f.getString("defaultPrice")).put("isPreferential", f.getString("isPreferential")));
                }
            }
            return u.lookup(seg).put("Flows", list);
        });

        // ApiUrls.FLOW_GOODS (PhoneFlowActivity): "cardId" = the data plan. Its goods.
        router.add("GET", "flow-goods", r -> {
            String flowId = r.param("cardId");
            JSONArray list = new JSONArray();
            for (JSONObject g : u.flowGoods) {
                if (g.getString("flowId").equals(flowId)) {
                    list.put(new JSONObject(g.toString()));
                }
            }
            return list;
        });

        // ApiUrls.CITYS (AddAccountActivity, LCityListActivity): "searchName" = bill type. Cities with a company
        // of that type.
        router.add("GET", "citys", r -> {
            String type = r.opt("searchName");
            JSONArray list = new JSONArray();
            for (JSONObject c : u.cities) {
                for (JSONObject p : u.companies) {
                    if (p.getString("aCode").equals(c.getString("aCode")) && (type == null || type.isEmpty()
                            || p.getString("type").equals(type))) {
                        list.put(new JSONObject(c.toString()));
                        break;
                    }
                }
            }
            return list;
        });

        // ApiUrls.PAY_COMPANIES (AddAccountActivity): "payOrderKey" = type, "paymentPayee" = city code.
        router.add("GET", "pay-companies", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : u.companies) {
                if (p.getString("type").equals(r.param("payOrderKey")) && p.getString("aCode").equals(r.param("paymentPayee"))) {
                    list.put(new JSONObject().put("pCode", p.getString("pCode")).put("pName", p.getString("pName")));
                }
            }
            return list;
        });

        // ApiUrls.TAGS (AddAccountActivity, LivingExpensesSuccessNewActivity): the account labels.
        router.add("GET", "tags", r -> new JSONArray(u.tags));

        // ApiUrls.PAY_ACCOUNTS (PublicExpensesActivity, LivingExpensesFirstActivity): "billNo" = type. The user's
        // accounts of that type.
        router.add("GET", "pay-accounts", r -> {
            String phone = r.user().get("phone");
            JSONArray list = new JSONArray();
            synchronized (u) {
                for (JSONObject a : u.accounts.values()) {
                    if (a.getString("phone").equals(phone) && a.getString("type").equals(r.param("billNo"))) {
                        list.put(u.account(a));
                    }
                }
            }
            return list;
        });

        // ApiUrls.INVOICE (AddAccountActivity new account): "user_name" = type, "id_card_no" = customer number,
        // "mobile" = company code, "invoice_no" = city code.
        router.add("POST", "invoice", r -> {
            String phone = r.user().get("phone");
            String type = r.param("user_name"), num = r.param("id_card_no"), pCode = r.param("mobile");
            u.customer(type, num, pCode, r.param("invoice_no"));
            synchronized (u) {
                JSONObject a = new JSONObject().put("payAccountId", "pa" + (100 + u.nextId++)).put("phone", phone)
                        .put("type", type).put("pCode", pCode).put("customerNum", num).put("tagId", "");
                u.accounts.put(a.getString("payAccountId"), a);
                return new JSONObject().put("payAccountId", a.getString("payAccountId"));
            }
        });

        // ApiUrls.BANK_ACCOUNT (AddAccountActivity edit): "nike" = payAccountId, "idCard" = type, "bankName" =
        // customer number, "spcUserId" = company code, "spcPartnerId" = city code, "accountName" = tag id (kept
        // when not sent).
        router.add("PUT", "bank-account", r -> {
            JSONObject a = u.owned(r, r.param("nike"));
            String type = r.param("idCard"), num = r.param("bankName"), pCode = r.param("spcUserId");
            u.customer(type, num, pCode, r.param("spcPartnerId"));
            String tagId = r.opt("accountName");
            if (tagId != null && !tagId.isEmpty() && find(u.tags, "id", tagId) == null) {
                throw new Router.ApiError(400, "no tag " + tagId);
            }
            synchronized (u) {
                a.put("type", type).put("customerNum", num).put("pCode", pCode);
                if (tagId != null && !tagId.isEmpty()) {
                    a.put("tagId", tagId);
                }
            }
            return new JSONObject().put("payAccountId", a.getString("payAccountId"));
        });

        // ApiUrls.WITH_STRING_AND_CLASS_PUT (account delete): "param" = payAccountId.
        router.add("POST", "with-string-and-class-put", r -> {
            JSONObject a = u.owned(r, r.param("param"));
            synchronized (u) {
                u.accounts.remove(a.getString("payAccountId"));
            }
            return new JSONObject().put("code", 0);
        });

        // ApiUrls.BILL_ORDER, tags 4-6 (LivingExpensesSecondActivity): "payAccountId", "amount". An order of the
        // amount (PaymentEndpoints); once paid, the amount comes off the account's arrears, what is left over goes
        // to its balance.
        router.add("POST", "bill-order", r -> {
            JSONObject c = u.customerOf(u.owned(r, r.param("payAccountId")));
            BigDecimal amount = PaymentEndpoints.positive(r.param("amount"));
            JSONObject order = PaymentEndpoints.order(r.user(), "bill", amount);
            PaymentEndpoints.onPaid(order.getString("orderId"), () -> {
                synchronized (u) {
                    BigDecimal arrears = new BigDecimal(c.getString("arrearage")), off = amount.min(arrears);
                    c.put("arrearage", arrears.subtract(off).toPlainString())
                            .put("balance", new BigDecimal(c.getString("balance")).add(amount.subtract(off)).toPlainString());
                }
            });
            return order;
        });

        // ApiUrls.PAY_ACCOUNT_BILL (LivingExpensesSecondActivity): "payAccountId". Holder, company, arrears,
        // balance.
        router.add("POST", "pay-account-bill", r -> {
            JSONObject a = u.owned(r, r.param("payAccountId"));
            JSONObject c = u.customerOf(a);
            return new JSONObject().put("payAccountId", a.getString("payAccountId")).put("name", c.getString("name"))
                    .put("pName", find(u.companies, "pCode", a.getString("pCode")).getString("pName"))
                    .put("arrearage", c.getString("arrearage")).put("balance", c.getString("balance"));
        });

    }

    /** The seed segment whose prefix the 11-digit number starts with; null for none. */
    private JSONObject segment(String phone) throws JSONException, Router.ApiError {
        if (!phone.matches("1\\d{10}")) {
            throw new Router.ApiError(400, "not a phone number: " + phone);
        }
        for (JSONObject s : segments) {
            if (phone.startsWith(s.getString("prefix"))) {
                return s;
            }
        }
        return null;
    }

    private JSONObject lookup(JSONObject seg) throws JSONException {
        return new JSONObject().put("code", 0).put("provinceName", seg.getString("provinceName")).put("isp", seg.getString("isp"));
    }

    /** The customer of that company, the company being of that type and city; else 400. */
    private JSONObject customer(String type, String num, String pCode, String aCode) throws JSONException, Router.ApiError {
        JSONObject p = find(companies, "pCode", pCode);
        if (p == null || !p.getString("type").equals(type) || !p.getString("aCode").equals(aCode)) {
            throw new Router.ApiError(400, "no such company in this city");
        }
        for (JSONObject c : customers) {
            if (c.getString("pCode").equals(pCode) && c.getString("customerNum").equals(num)) {
                return c;
            }
        }
        throw new Router.ApiError(400, "no customer " + num);
    }

    private JSONObject customerOf(JSONObject a) throws JSONException, Router.ApiError {
        JSONObject p = find(companies, "pCode", a.getString("pCode"));
        return customer(a.getString("type"), a.getString("customerNum"), p.getString("pCode"), p.getString("aCode"));
    }

    /** The request user's account of that id; else 400. */
    private synchronized JSONObject owned(Router.Request r, String id) throws JSONException, Router.ApiError {
        JSONObject a = accounts.get(id);
        if (a == null || !a.getString("phone").equals(r.user().get("phone"))) {
            throw new Router.ApiError(400, "no account " + id);
        }
        return a;
    }

    private synchronized JSONObject account(JSONObject a) throws JSONException, Router.ApiError {
        JSONObject p = find(companies, "pCode", a.getString("pCode"));
        JSONObject c = customerOf(a);
        JSONObject tag = find(tags, "id", a.getString("tagId"));
        JSONObject city = find(cities, "aCode", p.getString("aCode"));
        return new JSONObject().put("payAccountId", a.getString("payAccountId"))
                .put("tagName", tag == null ? "" : tag.getString("name")).put("customerNum", a.getString("customerNum"))
                .put("customerAddr", c.getString("customerAddr")).put("aCode", city.getString("aCode"))
                .put("aName", city.getString("aName")).put("pCode", p.getString("pCode")).put("pName", p.getString("pName"));
    }


    private static JSONObject find(List<JSONObject> list, String field, String value) throws JSONException {
        for (JSONObject o : list) {
            if (o.getString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
        JSONArray array = seed.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
