/*
 * Parses sample JSON into the network beans through XTBaseBean.newClass and checks nested models,
 * missing keys and text round trips. The hotel test also rebuilds a room and a price from their
 * getJsonStr text, the copying path named in the test's own comment. The coupon test checks how
 * absent keys read and how they affect the summed discount.
 */
package com.seldarel.xtlib_net.Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomPriceInfoModel;

import java.math.BigDecimal;

import org.junit.Test;

public class XTBeanParsingTest {

    @Test
    public void hotelDetailsBuildRoomsWithTheirPricesAndRebuildARoomFromItsText() {
        // The rooms array holds a full room, a null entry and a room that has only a type id.
        XTHotelDetailsBean bean = XTBaseBean.newClass(XTHotelDetailsBean.class, "{\"code\":0,\"hotelName\":\"H\","
                + "\"rooms\":[{\"roomTypeId\":\"t1\",\"roonName\":\"Twin\",\"roomImages\":[\"a.png\"],\"infoModels\":["
                + "{\"roomId\":\"r1\",\"cost\":\"300\",\"isSellOut\":\"0\",\"extraMessageModels\":[{\"title\":\"x\",\"content\":\"y\"}]},"
                + "{\"roomId\":\"r2\",\"cost\":\"350\",\"isSellOut\":\"1\"}]},null,{\"roomTypeId\":\"t2\"}]}");

        assertEquals("H", bean.getHotelName());
        // The count is two rooms, not three, because the null element is skipped.
        assertEquals(2, bean.getRoomModels().size());
        XTHotelRoomModel room = bean.getRoomModels().get(0);
        assertEquals("Twin", room.getRoonName());
        assertEquals("a.png", room.getRoomImages().get(0));
        assertEquals(2, room.getInfoModels().size());
        XTHotelRoomPriceInfoModel price = room.getInfoModels().get(0);
        assertEquals("300", price.getCost());
        assertEquals("y", price.getExtraMessageModels().get(0).getContent());
        // A room without infoModels yields an empty list rather than null.
        assertEquals(0, bean.getRoomModels().get(1).getInfoModels().size());

        // The room filter of the details screen copies rooms and prices through their text.
        XTHotelRoomModel copy = new XTHotelRoomModel();
        // The text of a parsed room is expected to carry its nested prices, so the copy still sees
        // the second price r2.
        copy.parseJson(room.getJsonStr());
        assertEquals("t1", copy.getRoomTypeId());
        assertEquals("r2", copy.getInfoModels().get(1).getRoomId());
        XTHotelRoomPriceInfoModel priceCopy = new XTHotelRoomPriceInfoModel();
        priceCopy.parseJson(price.getJsonStr());
        assertEquals("x", priceCopy.getExtraMessageModels().get(0).getTitle());
    }

    @Test
    public void couponsWithMissingKeysReadAsNullOrFalseAndAreLeftOutOfTheTotal() {
        // The top level is a bare array, and only c1 has a discount amount.
        XTCouponListBean bean = XTBaseBean.newClass(XTCouponListBean.class,
                "[{\"couponId\":\"c1\",\"minDiscountAmount\":\"2.5\",\"discountTypeToAmount\":true,\"limitAmount\":20},"
                        + "{\"couponId\":\"c2\"}]");

        // The total reads 2.5 because c2 has no minDiscountAmount and adds nothing.
        assertEquals("2.5", bean.getTotalDiscountAmount());
        XTCouponInfoModel full = bean.getList().get(0);
        assertTrue(full.isDiscountTypeToAmount());
        assertEquals(new BigDecimal("20"), full.getLimitAmount());
        XTCouponInfoModel bare = bean.getList().get(1);
        assertEquals("c2", bare.getCouponId());
        // Absent keys read as null for amounts and false for flags.
        assertNull(bare.getMinDiscountAmount());
        assertNull(bare.getRealDiscountAmount());
        assertFalse(bare.isDiscountTypeToAmount());
        assertFalse(bare.isPublisherToXt());
    }
}
