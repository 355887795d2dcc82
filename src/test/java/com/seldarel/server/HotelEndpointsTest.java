/*
 * Tests of the local server's hotel endpoints, sent through ServerCalls.call and checked through
 * its status field. A helper turns a hotel-list query into the comma-joined ids of the hotels
 * returned, so each filter, sort and paging case is a single string compare. The order test
 * depends on the order of its calls. It fetches a statement price, sends one rejected and one
 * accepted order, then tries a delete that is refused before the cancel and accepted after it.
 */
package com.seldarel.server;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.URLEncoder;
import java.time.LocalDate;

/** The hotel endpoints' rules: list filters and paging, the statement's and the order's totals, order states. */
public class HotelEndpointsTest extends ServerCalls {
    /**
     * Arrival is tomorrow and departure two days later, both computed from today so the stay never
     * falls in the past.
     */
    private static final String IN = LocalDate.now().plusDays(1).toString(), OUT = LocalDate.now().plusDays(3).toString();
    /** city, keyword, stars, low, high, area, brands, km, sort, page, size (coordinates of central Beijing). */
    private String hotels(String city, String keyword, String stars, int low, int high, String brands, String sort, int page, int size) throws Exception {
        // The arguments fill the query fields in the order written, with the two fixed coordinates
        // between them. The keyword is URL-encoded because it may hold Chinese text, and the
        // response body is a JSON array.
        JSONArray list = new JSONArray(call("GET", "hotel-list?name=" + city + "&city_pinyin=" + IN + "&location=" + OUT
                + "&amap_lng=" + URLEncoder.encode(keyword, "UTF-8") + "&amap_lat=" + stars + "&timestamp=" + low + "&sign=" + high
                + "&sort=116.40&condi_brandcode=39.90&condi_min_price=&condi_max_price=" + brands + "&condi_goodcomment=0"
                + "&condi_haswifi=" + sort + "&condi_keyword=" + page + "&limit=" + size, null, null));
        StringBuilder ids = new StringBuilder();
        // Keeps the ids in the server's order, separated by commas, so an empty list yields the
        // empty string.
        for (int i = 0; i < list.length(); i++) ids.append(i > 0 ? "," : "").append(list.getJSONObject(i).getString("hotelId"));
        return ids.toString();
    }

    @Test
    public void hotelListFiltersSortsAndPages() throws Exception {
        // Stars 5 keeps only h1, an upper price of 300 keeps only h2, and the two brands with sort
        // 2 keep h2 and h3 in that order.
        assertEquals("h1", hotels("beijing_city", "", "5", 0, 1000, "", "1", 1, 10));
        assertEquals("h2", hotels("beijing_city", "", "", 0, 300, "", "1", 1, 10));
        assertEquals("h2,h3", hotels("beijing_city", "", "", 0, 1000, "b2,b3", "2", 1, 10));
        assertEquals("h1,h3", hotels("beijing_city", "王府井", "", 0, 1000, "", "3", 1, 10));
        // Page 2 with a page size of 1 is the second hotel of the unfiltered sort-1 list, which is
        // h2.
        assertEquals("h2", hotels("beijing_city", "", "", 0, 1000, "", "1", 2, 1));
        // A city with no seeded hotels returns an empty list, not an error.
        assertEquals("", hotels("shanghai_city", "", "", 0, 1000, "", "1", 1, 10));
    }

    @Test
    public void orderTotalIsTheStatementsDecimalTotalTimesRoomsAndStatesGateCancelAndDelete() throws Exception {
        String token = LocalServer.state().login("13800000001", "pass1234");
        JSONObject st = new JSONObject(call("GET", "hotel-statement-before-order?name=h1&arrival=r2&departure=" + IN + "&rate_code=" + OUT + "&days=rt1", null, null));
        // 1599.00 is the one-room total, so two rooms make 3198.00, the only totalCost the order
        // below accepts.
        assertEquals("1599.00", st.getString("totalCost"));
        String body = "{\"hotelId\":\"h1\",\"ratePlanId\":\"r2\",\"arrivalDate\":\"" + IN + "\",\"departureDate\":\"" + OUT
                + "\",\"mobile\":\"13800000001\",\"numberOfRooms\":\"2\",\"occupants\":[\"A\",\"B\"],\"roomTypeId\":\"rt1\",\"totalCost\":\"%s\"}";
        // A total of 3000 disagrees with 2 × 1599.00 and is refused with 400.
        call("POST", "hotel-checkin", token, "bodyModel=" + URLEncoder.encode(String.format(body, "3000"), "UTF-8"));
        assertEquals(400, status);
        String id = new JSONObject(call("POST", "hotel-checkin", token, "bodyModel=" + URLEncoder.encode(String.format(body, "3198.00"), "UTF-8"))).getString("orderId");
        assertEquals(1, new JSONArray(call("GET", "hotel-order-list?name=1&limit=10&adjustedHour=1", token, null)).length());

        // A live order can't be deleted (400); the delete goes through only after the cancel.
        call("DELETE", "hotel-order/" + id, token, null);
        assertEquals(400, status);
        call("PUT", "hotel-order-cancel/" + id, token, null);
        // With adjustedHour=1 the cancelled order drops out of the list, and its details report
        // state 5.
        assertEquals(0, new JSONArray(call("GET", "hotel-order-list?name=1&limit=10&adjustedHour=1", token, null)).length());
        assertEquals("5", new JSONObject(call("GET", "hotel-order-details?customerNo=" + id, token, null)).getString("orderState"));
        call("DELETE", "hotel-order/" + id, token, null);
        assertEquals(2, new JSONArray(call("GET", "hotel-order-list?name=1&limit=10", token, null)).length());
    }
}
