/*
 * Static helpers that turn raw model fields (status codes, amounts, time strings, image URLs) into
 * Chinese display text or drawable ids, or apply them to a view. None of them keeps state: each
 * reads its arguments and either returns a value or changes the given view. The image helpers
 * delegate to the LoaderManager singleton, each with its own placeholder and error drawables. The
 * layout helpers rewrite one field of a view's LayoutParams and set them back. Unrecognised codes
 * fall back to an empty string, a default label or 0.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.Model.XTHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class XTBindingConverters {
    /**
     * "0" and "1" give the system-message label and "2" the activity label. Any other value,
     * including null or empty, returns "".
     */
    public static String converterToMessageType(String messageType) {
        String typeStr = "";
        if (StringUtils.isNotEmpty(messageType)) {
            if (messageType.equals("1") || messageType.equals("0")) {
                typeStr = "消息类型：系统消息";
            } else if (messageType.equals("2")) {
                typeStr = "消息类型：活动";
            }
        }
        return typeStr;
    }

    public static String converterToTimerMM(String timerstap) {
        // Integer.parseInt throws NumberFormatException for non-numeric text or a value outside
        // int range. Only null or empty input is caught, and it returns "".
        return StringUtils.isEmpty(timerstap) ? "" : CommonUtils.formatTimestamp(Integer.parseInt(timerstap), "yyyy-MM-dd HH:mm");
    }

    public static boolean converterToBoolean(String isread) {
        // Only the exact string "1" gives true. Null, "", "0" and "true" all give false.
        return StringUtils.isNotEmpty(isread) && isread.equals("1");
    }

    public static void setSrc(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    public static void setSrc(ImageView view, int resource) {
        view.setImageResource(resource);
    }

    public static void displayImage(ImageView view, String imageUrl) {
        // Unlike the helpers below, this one has no empty-URL check and passes the URL straight to
        // the loader.
        LoaderManager.getInstance().loadImage(view, imageUrl);
    }

    public static void billImage(ImageView view, String imageUrl) {
        // An empty URL sets the default icon directly with no loader call. Otherwise the same icon
        // serves as the loading placeholder and the error fallback.
        if (StringUtils.isNotEmpty(imageUrl)) {
            LoaderManager.getInstance().loadImage(view, imageUrl, XTILoader.Options.defaults().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholder(R.drawable.bill_icon_default).setError(R.drawable.bill_icon_default));
        } else {
            view.setImageResource(R.drawable.bill_icon_default);
        }
    }

    public static void hotelImage(ImageView view, String imageUrl) {
        // Empty URLs get hotel_list_null, while loading and failed loads show home_mrtp2. These
        // are two different drawables for the two cases.
        if (StringUtils.isNotEmpty(imageUrl)) {
            LoaderManager.getInstance().loadImage(view, imageUrl, XTILoader.Options.defaults().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholder(R.drawable.home_mrtp2).setError(R.drawable.home_mrtp2));
        } else {
            view.setImageResource(R.drawable.hotel_list_null);
        }
    }

    public static void loadImage(ImageView view, String imageUri) {
        if (StringUtils.isNotEmpty(imageUri)) {
            // Loads the image circle-cropped as an avatar, with the default avatar as placeholder,
            // error image and empty-URL image.
            LoaderManager.getInstance().loadImage(view, imageUri, XTILoader.Options.defaults().setImageType(XTILoader.Options.TImageType.ECircleType).setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholder(R.drawable.g_icon_default_avatar).setError(R.drawable.g_icon_default_avatar));
        } else {
            view.setImageResource(R.drawable.g_icon_default_avatar);
        }
    }

    public static int converterToOrderIcon(int ordertype) {
        // Codes 1 to 16 and 20 each map to an icon. 17 to 19 and any other value return 0, which
        // is not a drawable id.
        switch (ordertype) {
            case 1:
                return R.drawable.order_phone;
            case 2:
                return R.drawable.order_oil;
            case 3:
                return R.drawable.order_money;
            case 4:
                return R.drawable.order_water;
            case 5:
                return R.drawable.order_dian;
            case 6:
                return R.drawable.order_gas;
            case 7:
                return R.drawable.order_flow;
            case 8:
                return R.drawable.order_qr;
            case 9:
                return R.drawable.order_ticket;
            case 10:
                return R.drawable.order_card;
            case 11:
                return R.drawable.order_peccancy;
            case 12:
                return R.drawable.order_jd_ticket;
            case 13:
                return R.drawable.order_bbsl_firticket;
            case 14:
                return R.drawable.order_bbsl_trainticket;
            case 15:
                return R.drawable.order_hotel;
            case 16:
                return R.drawable.order_washcar;
            case 20:
                return R.drawable.order_cinema_tickets;
            default:
                return 0;
        }
    }

    public static String converterToOrderPrice(BigDecimal price) {
        // The BigDecimal goes through string concatenation, so a null price reaches formatPrice as
        // "null". For 12.5 the text passed on is "12.5", and the result is "¥" plus formatPrice's
        // output.
        return "¥" + StringUtils.formatPrice("" + price);
    }

    public static boolean converterToPeccancyScoreColor(Integer score) {
        // Returns false only for a score of exactly 0. Null and any non-zero score give true.
        if (score == null || score.intValue() != 0) {
            return true;
        }
        return false;
    }

    public static String converterToPeccancyResultScore(Integer score) {
        // A zero score gets the "not deducted" label. Other values are concatenated, so 3 gives
        // "3分" and null gives "null分".
        if (score != null && score.intValue() == 0) {
            return "未扣分";
        }
        return score + "分";
    }

    public static String converterToPeccancyScore(Integer score) {
        // Same rule as converterToPeccancyResultScore, with different wording for zero.
        if (score != null && score.intValue() == 0) {
            return "没有扣分";
        }
        return score + "分";
    }

    public static String converterToPeccancyStatus(String status) {
        // Only "1" counts as in progress. Null, empty or any other status shows "未处理".
        if (StringUtils.isNotEmpty(status) && status.equals("1")) {
            return "处理中";
        }
        return "未处理";
    }

    public static boolean converterToOrderTypeColor(XTOrderItemModel model) {
        // Returns true for every argument, null included.
        return true;
    }

    public static String converterToOrderType(XTOrderItemModel model) {
        // Unboxing getOrderClassify() throws a NullPointerException if it is null when the status
        // is 1. For status 1, classify 12, 13 or 14 shows unpaid and other classifies show in
        // progress. Status 5 shows refunded, 9 shows complete, and every other status shows in
        // progress.
        switch (model.getOrderStatus()) {
            case 1:
                if (model.getOrderClassify().intValue() == 12 || model.getOrderClassify().intValue() == 13 || model.getOrderClassify().intValue() == 14) {
                    return "未支付";
                }
                return "订单处理中";
            case 5:
                return "退款完成";
            case 9:
                return "订单完成";
            default:
                return "订单处理中";
        }
    }

    public static boolean converterToUserAuthentication(XTCustomerBean userInfo) {
        // The result is true only when isAuth is exactly 1. A null user, a null flag, 0 or any
        // other value gives false.
        if (userInfo == null || userInfo.getIsAuth() == null || userInfo.getIsAuth().intValue() == 0 || userInfo.getIsAuth().intValue() != 1) {
            return false;
        }
        return true;
    }

    public static String converterToMerchantAddress(String address) {
        // A null or empty address leaves only the "地址：" label.
        return "地址：" + (!StringUtils.isNotEmpty(address) ? "" : address);
    }

    public static String converterToMerchantPhone(String phone) {
        return "电话：" + (!StringUtils.isNotEmpty(phone) ? "" : phone);
    }

    /**
     * The coupon's type flag picks either the amount or the proportion. The value is formatted
     * with one decimal, then a zero decimal is dropped: 5 → "5.0" → "5", and 8.56 → "8.6", which
     * is kept. A null coupon or a null value returns "".
     */
    public static String converterToCouponDiscount(XTCouponInfoModel couponInfoModel) {
        String discountContent = "";
        if (couponInfoModel != null) {
            if (couponInfoModel.isDiscountTypeToAmount()) {
                if (couponInfoModel.getDiscountAmount() != null) {
                    discountContent = new DecimalFormat("#####0.0").format(couponInfoModel.getDiscountAmount().doubleValue());
                    // The formatter uses the default locale's decimal separator. Where that is not
                    // ".", indexOf returns -1 and the ".0" stays.
                    int discountIndex = discountContent.indexOf(".");
                    if (discountIndex != -1 && StringUtils.toInt(discountContent.substring(discountIndex + 1)) == 0) {
                        discountContent = discountContent.substring(0, discountIndex);
                    }
                }
            } else if (couponInfoModel.getDiscountProportion() != null) {
                discountContent = new DecimalFormat("#####0.0").format(couponInfoModel.getDiscountProportion().doubleValue());
                int discountIndex2 = discountContent.indexOf(".");
                if (discountIndex2 != -1 && StringUtils.toInt(discountContent.substring(discountIndex2 + 1)) == 0) {
                    discountContent = discountContent.substring(0, discountIndex2);
                }
            }
        }
        return discountContent;
    }

    public static String converterToCouponLimitAmount(BigDecimal limitAmount) {
        // BigDecimal's toString is used, so 100 gives "满100元可用". Null gives "".
        return limitAmount == null ? "" : "满" + limitAmount + "元可用";
    }

    public static String converterToCouponEndTimer(String endTimer) {
        // There is no null check: a null date gives "null到期".
        return endTimer + "到期";
    }

    public static String converterToCouponCategory(XTCouponInfoModel couponInfoModel) {
        String couponCatergory = "";
        if (couponInfoModel != null) {
            // For this publisher the coupon shows all categories when the flag is "1", limited
            // categories for any other non-empty value, and "" when the flag is empty.
            if (couponInfoModel.isPublisherToXt()) {
                if (StringUtils.isNotEmpty(couponInfoModel.getIsAllCategory())) {
                    couponCatergory = couponInfoModel.getIsAllCategory().equals("1") ? "全品类" : "限品类";
                }
            } else if (StringUtils.isNotEmpty(couponInfoModel.getLimitTimeStart()) && StringUtils.isNotEmpty(couponInfoModel.getLimitTimeEnd())) {
                // "0000" to "2400" is shown as all day. Otherwise two 4-character times are split,
                // so "0930" and "1800" give "限用时间：09:30-18:00". Any other lengths return "".
                if (couponInfoModel.getLimitTimeStart().equals("0000") && couponInfoModel.getLimitTimeEnd().equals("2400")) {
                    couponCatergory = "限用时间：全天";
                } else if (couponInfoModel.getLimitTimeStart().length() == 4 && couponInfoModel.getLimitTimeEnd().length() == 4) {
                    // "HHmm" -> "HH:mm"
                    String timerStart = couponInfoModel.getLimitTimeStart().substring(0, 2) + ":" + couponInfoModel.getLimitTimeStart().substring(2);
                    String timerEnd = couponInfoModel.getLimitTimeEnd().substring(0, 2) + ":" + couponInfoModel.getLimitTimeEnd().substring(2);
                    couponCatergory = "限用时间：" + timerStart + "-" + timerEnd;
                }
            }
        }
        return couponCatergory;
    }

    public static void setTopMargin(View view, int margin) {
        // The cast throws a ClassCastException if the view's parent did not give it
        // MarginLayoutParams. Margins are in pixels, and setLayoutParams is needed for the change
        // to be laid out.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, margin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        view.setLayoutParams(marginLayoutParams);
    }

    public static void setLeftMargin(View view, int margin) {
        // Changes only the left margin. The other three are copied from the current params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.setMargins(margin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        view.setLayoutParams(marginLayoutParams);
    }

    public static void setRightMargin(View view, int margin) {
        // Changes only the right margin. The other three are copied from the current params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, margin, marginLayoutParams.bottomMargin);
        view.setLayoutParams(marginLayoutParams);
    }

    public static void setBottomMargin(View view, int margin) {
        // Changes only the bottom margin. The other three are copied from the current params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, margin);
        view.setLayoutParams(marginLayoutParams);
    }

    public static void setLayoutWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Takes pixels or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Takes pixels or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT, as with the
        // width.
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static String converterToBillType(String billType) {
        // "1" gives recharge and "2" gives online payment. Anything else, including null, returns
        // "".
        if (StringUtils.isNotEmpty(billType)) {
            if (billType.equals("1")) {
                return "充值";
            }
            if (billType.equals("2")) {
                return "在线支付";
            }
        }
        return "";
    }

    public static String converterToBillBalance(String balance) {
        // There is no null check: a null balance gives "余额：null".
        return "余额：" + balance;
    }

    public static String converterToHotelIntroduce(XTHotelModel hotelModel) {
        // The business zone and the distance are joined with "|". Zone "A" with distance "1.2"
        // gives "A|距您1.2千米". With an empty distance the zone is returned as is, even if it is
        // null.
        String introduce = hotelModel.getBusinessZone();
        if (!TextUtils.isEmpty(hotelModel.getDistance())) {
            if (TextUtils.isEmpty(introduce)) {
                introduce = "距您" + hotelModel.getDistance() + "千米";
            } else {
                introduce = introduce + "|距您" + hotelModel.getDistance() + "千米";
            }
        }
        return introduce;
    }

    public static String converterToHotelOrderNo(String orderno) {
        return "订单号：" + orderno;
    }

    public static String converterToHotelOrderStatus(String status) {
        String orderCode = "";
        if (StringUtils.isNotEmpty(status)) {
            // Statuses 2 to 4 share the "to check in" label, and 5 and 8 share "checked in". Codes
            // outside 1 to 9, and empty input, return "".
            switch (StringUtils.toInt(status)) {
                case 1:
                    orderCode = "待支付";
                    break;
                case 2:
                case 3:
                case 4:
                    orderCode = "待入住";
                    break;
                case 5:
                case 8:
                    orderCode = "已入住";
                    break;
                case 6:
                    orderCode = "预订失败";
                    break;
                case 7:
                    orderCode = "已取消";
                    break;
                case 9:
                    orderCode = "已离店";
                    break;
            }
        }
        return orderCode;
    }

    public static String converterToHotelRates(XTHotelNightlyRatesModel nightlyRatesModel) {
        // There is no null check on the model: the date is followed by the room count, as in
        // "date(2间)".
        return nightlyRatesModel.getDate() + "(" + nightlyRatesModel.getRoomNum() + "间)";
    }

    public static String converterToHotelRenovation(String content) {
        // Maps null or empty to "" and otherwise returns the text unchanged.
        return !StringUtils.isNotEmpty(content) ? "" : content;
    }

    public static String converterToHotelPrice(String price) {
        return "¥" + price;
    }

    public static String converterToHotelOrderDate(XTHotelOrderModel hotelOrderModel) {
        // Returns "" if the order is null or either date is empty. Otherwise the text is the
        // formatted arrival and departure dates, the night count and the room name.
        return (hotelOrderModel == null || !StringUtils.isNotEmpty(hotelOrderModel.getArrivalDate()) || !StringUtils.isNotEmpty(hotelOrderModel.getDepartureDate())) ? "" : CommonUtils.formatDate(hotelOrderModel.getArrivalDate()) + "-" + CommonUtils.formatDate(hotelOrderModel.getDepartureDate()) + " 共" + hotelOrderModel.getNights() + "天 " + hotelOrderModel.getProductRoomName();
    }

    public static String converterToWashCarCouponCheckRecordNum(Integer count) {
        // Null gives "null次".
        return count + "次";
    }
}
