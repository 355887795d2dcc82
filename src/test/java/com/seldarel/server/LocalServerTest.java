/*
 * Tests of the local server's app-level endpoints, sent through ServerCalls.call: the version
 * check, address areas, the current user by token, coupon filtering and the error body for a bad
 * request. Each call overwrites status, so every assertion on it follows directly after the call
 * that set it.
 */
package com.seldarel.server;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class LocalServerTest extends ServerCalls {
    @Test
    public void versionCheckForcesUpdateBelowTheOldestAllowed() throws Exception {
        // Version code 1 against a latest of 3 comes back with the force-update flag and a
        // download link built on the server's base URL.
        JSONObject v = new JSONObject(call("POST", "app/version", null, "type=1&versionCode=1&flag=0"));
        assertEquals(200, status);
        assertEquals(3, v.getInt("versionCode"));
        assertEquals("1", v.getString("isForceUpdate"));
        assertEquals(base + "download/app-1.3.0.apk", v.getString("updateurl"));
    }

    @Test
    public void addressAreasComeFromTheSeedByParentCode() throws Exception {
        // an empty parent code reaches the server as the unfilled "{format}" placeholder
        JSONArray provinces = new JSONArray(call("GET", "address/area/%7Bformat%7D", null, null));
        // Provinces come back in the seed's order, not sorted by code.
        assertEquals("[\"210000\",\"110000\"]", codes(provinces));
        assertEquals("[\"210102\",\"210103\"]", codes(new JSONArray(call("GET", "address/area/210100", null, null))));
        // A code with no children yields an empty array.
        assertEquals("[]", codes(new JSONArray(call("GET", "address/area/210102001", null, null))));
    }

    /**
     * Reduces the areas to their codes as a JSON array string, so order and content are checked in
     * one compare.
     */
    private static String codes(JSONArray areas) throws Exception {
        JSONArray codes = new JSONArray();
        for (int i = 0; i < areas.length(); i++) {
            codes.put(areas.getJSONObject(i).getString("areaCode"));
        }
        return codes.toString();
    }

    @Test
    public void currentUserFollowsTheLoginToken() throws Exception {
        String token = LocalServer.state().login("13800000001", "pass1234");
        JSONObject user = new JSONObject(call("GET", "customer/info", token, null));
        assertEquals("10001", user.getString("customerId"));
        assertEquals(1, user.getInt("isSetLoginPwd"));
        assertEquals(0, user.getInt("hasCard"));

        // An unknown token fails with HTTP 400, while the body carries its own code, 204.
        JSONObject expired = new JSONObject(call("GET", "customer/info", "unknown", null));
        assertEquals(400, status);
        assertEquals(204, expired.getInt("code"));
    }

    @Test
    public void couponsAreFilteredByTypeAndThreshold() throws Exception {
        // Of the coupons for taId 102, only c2 applies to an amount of 60, with a discount of
        // 3.00.
        JSONArray list = new JSONArray(call("GET", "coupon/list?taId=102&amount=60", null, null));
        assertEquals(1, list.length());
        assertEquals("c2", list.getJSONObject(0).getString("couponId"));
        assertEquals("3.00", list.getJSONObject(0).getString("realDiscountAmount"));
    }

    @Test
    public void badRequestGetsCodeAndMessage() throws Exception {
        // A non-numeric versionCode gets 400 both as the status and as the body's code, with a
        // message naming the bad value.
        JSONObject error = new JSONObject(call("POST", "app/version", null, "versionCode=abc"));
        assertEquals(400, status);
        assertEquals(400, error.getInt("code"));
        assertEquals("not a number: abc", error.getString("message"));
    }
}
