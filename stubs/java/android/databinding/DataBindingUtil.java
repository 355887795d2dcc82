// Stands in for android.databinding.DataBindingUtil of the data-binding runtime (com.android.databinding:library),
// which no registry serves, together with the layout-to-binding table that the app's generated DataBinderMapper
// would hold: a bound layout's root carries the tag "layout/<name>_0"; <name> picks the binding class below, which is
// built through its (DataBindingComponent, View) constructor. Classes are named as strings, so the table compiles
// while some modules are still out of the build.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {
    /**
     * Keyed by layout name, whereas the library's generated mapper keys bindings by R.layout id.
     * So here the layoutId arguments go unused and the root view's tag alone picks the binding
     * class.
     */
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("activity_bills_search", "com.seldarel.xtapp_bills.databinding.ActivityBillsSearchBinding");
        BINDINGS.put("activity_collect_coupons", "com.seldarel.xtapp_mine.databinding.CollectCouponsBinding");
        BINDINGS.put("activity_fingerprint", "com.seldarel.xtapp_mine.databinding.FingerprintBinding");
        BINDINGS.put("activity_index_for_hotel", "com.seldarel.xtapp_hotel.databinding.HotelIndexBinding");
        BINDINGS.put("activity_introduction_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivityIntroductionBinding");
        BINDINGS.put("activity_l_forgot_login_pwd_to_code", "com.seldarel.xtapp_login.databinding.ForgotLoginPwdToCodeBinding");
        BINDINGS.put("activity_l_forgot_pay_pwd_to_code", "com.seldarel.xtapp_login.databinding.ForgotPayPwdToCodeBinding");
        BINDINGS.put("activity_l_setting", "com.seldarel.xtapp_mine.databinding.SettingBinding");
        BINDINGS.put("activity_lbill_details", "com.seldarel.xtapp_bills.databinding.ActivityLbillDetailsBinding");
        BINDINGS.put("activity_lfill_order_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivityLfillOrderBinding");
        BINDINGS.put("activity_lhotel_details", "com.seldarel.xtapp_hotel.databinding.ActivityLhotelDetailsBinding");
        BINDINGS.put("activity_lhotel_info", "com.seldarel.xtapp_hotel.databinding.ActivityLhotelInfoBinding");
        BINDINGS.put("activity_list_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivityListForHotelBinding");
        BINDINGS.put("activity_livingexpenses_success_new", "com.seldarel.xtapp_payment.databinding.LivingExpensesSuccessBinding");
        BINDINGS.put("activity_lmessage", "com.seldarel.xtapp_mine.databinding.MessageListBinding");
        BINDINGS.put("activity_lmessage_details", "com.seldarel.xtapp_mine.databinding.MessageDetailsBinding");
        BINDINGS.put("activity_lnew_login", "com.seldarel.xtapp_login.databinding.NewLoginBinding");
        BINDINGS.put("activity_lorder_details_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivityLorderDetailsForHotelBinding");
        BINDINGS.put("activity_lorder_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivityLorderForHotelBinding");
        BINDINGS.put("activity_lpay_order_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivityLpayOrderForHotelBinding");
        BINDINGS.put("activity_lpeccancy_order", "com.seldarel.xtapp_car_illegal.databinding.ActivityLpeccancyOrderBinding");
        BINDINGS.put("activity_lpeccancy_pay", "com.seldarel.xtapp_car_illegal.databinding.ActivityLpeccancyPayBinding");
        BINDINGS.put("activity_lpeccancy_result", "com.seldarel.xtapp_car_illegal.databinding.ActivityLpeccancyResultBinding");
        BINDINGS.put("activity_lreceive_card", "com.seldarel.xtapp_login.databinding.ActivityLreceiveCardBinding");
        BINDINGS.put("activity_lversion", "com.seldarel.xtapp_mine.databinding.LVersionActivityBinding");
        BINDINGS.put("activity_map_for_washcar", "com.seldarel.xtapp_washcar.binding.ActivityMapForWashcarBinding");
        BINDINGS.put("activity_pay_code", "com.seldarel.xtapp_main.databinding.PayCodeBinding");
        BINDINGS.put("activity_payment_cashier", "com.seldarel.xtapp_payment.databinding.PaymentCashierBinding");
        BINDINGS.put("activity_payment_washcar", "com.seldarel.xtapp_washcar.binding.ActivityPaymentWashcarBinding");
        BINDINGS.put("activity_phone_recharge", "com.seldarel.xtapp_phonerecharge.binding.ActivityPhoneRechargeBinding");
        BINDINGS.put("activity_public_expenses", "com.seldarel.xtapp_livingexpenses.databinding.PublicExpensesActivityBinding");
        BINDINGS.put("activity_recharge_phone_new", "com.seldarel.xtapp_payment.databinding.RechargeViewModel");
        BINDINGS.put("activity_refueling_new", "com.seldarel.xtapp_refueling.binding.ActivityRefuelingNewBinding");
        BINDINGS.put("activity_search_keyword_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivitySearchKeywordForHotelBinding");
        BINDINGS.put("activity_search_shop_washcar", "com.seldarel.xtapp_washcar.binding.ActivitySearchShopWashcarBinding");
        BINDINGS.put("activity_select_date_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivitySelectDateForHotelBinding");
        BINDINGS.put("activity_select_destination_city_for_hotel", "com.seldarel.xtapp_hotel.databinding.ActivitySelectDestinationCityForHotelBinding");
        BINDINGS.put("activity_shop_list_for_washcar", "com.seldarel.xtapp_washcar.binding.ActivityShopListForWashcarBinding");
        BINDINGS.put("adapter_bill", "com.seldarel.xtapp_bills.databinding.AdapterBillBinding");
        BINDINGS.put("adapter_billdetails", "com.seldarel.xtapp_bills.databinding.AdapterBilldetailsBinding");
        BINDINGS.put("adapter_lfill_order_for_hotel", "com.seldarel.xtapp_hotel.databinding.AdapterLfillOrderForHotelBinding");
        BINDINGS.put("adapter_lfill_order_infos", "com.seldarel.xtapp_hotel.databinding.AdapterLfillOrderInfosBinding");
        BINDINGS.put("adapter_lhotel_details_roomgroup", "com.seldarel.xtapp_hotel.databinding.AdapterLhotelDetailsRoomgroupBinding");
        BINDINGS.put("adapter_lorder_details_for_hotel", "com.seldarel.xtapp_hotel.databinding.AdapterLorderDetailsForHotelBinding");
        BINDINGS.put("adapter_lorder_for_hotel", "com.seldarel.xtapp_hotel.databinding.AdapterLorderForHotelBinding");
        BINDINGS.put("adapter_lwash_car_home_item", "com.seldarel.xtapp_washcar.binding.AdapterLwashCarHomeItemBinding");
        BINDINGS.put("adapter_lwash_car_home_merchat_item", "com.seldarel.xtapp_washcar.binding.AdapterLwashCarHomeMerchatItemBinding");
        BINDINGS.put("adapter_lwash_car_verfiy_record_item", "com.seldarel.xtapp_mine.databinding.WashCarVerifyRecordItemBinding");
        BINDINGS.put("adapter_merchant", "com.seldarel.xtapp_merchant.databinding.AdapterMerchantBinding");
        BINDINGS.put("adapter_messageitem", "com.seldarel.xtapp_mine.databinding.MessageItemBinding");
        BINDINGS.put("adapter_peccancy_pay", "com.seldarel.xtapp_car_illegal.databinding.AdapterPeccancyPayBinding");
        BINDINGS.put("adapter_peccancy_result", "com.seldarel.xtapp_car_illegal.databinding.AdapterPeccancyResultBinding");
        BINDINGS.put("adapter_type", "com.seldarel.xtapp_merchant.databinding.AdapterTypeBinding");
        BINDINGS.put("dialog_pay", "com.seldarel.xtapp_payment.databinding.PayDialogBinding");
        BINDINGS.put("footer_listview_oil", "com.seldarel.xtapp_refueling.binding.FooterListviewOilBinding");
        BINDINGS.put("fragment_bills", "com.seldarel.xtapp_bills.databinding.FragmentBillsBinding");
        BINDINGS.put("fragment_g_coupons", "com.seldarel.xtapp_mine.databinding.GCouponsFragmentBinding");
        BINDINGS.put("fragment_g_coupons_sale", "com.seldarel.xtapp_mine.databinding.GCouponsSaleFragmentBinding");
        BINDINGS.put("fragment_g_mine", "com.seldarel.xtapp_mine.databinding.GMineFragmentBinding");
        BINDINGS.put("fragment_l_mycoupon", "com.seldarel.xtapp_mine.databinding.FragmentLMycouponBinding");
        BINDINGS.put("fragment_lbind_phone", "com.seldarel.xtapp_login.databinding.FragmentLbindPhoneBinding");
        BINDINGS.put("fragment_lforgot_login_pwd_to_phone", "com.seldarel.xtapp_login.databinding.FragmentLforgotLoginPwdToPhoneBinding");
        BINDINGS.put("fragment_lforgot_login_pwd_to_reset", "com.seldarel.xtapp_login.databinding.FragmentLforgotLoginPwdToResetBinding");
        BINDINGS.put("fragment_llogin", "com.seldarel.xtapp_login.databinding.FragmentLloginBinding");
        BINDINGS.put("fragment_llogin_code", "com.seldarel.xtapp_login.databinding.FragmentLloginCodeBinding");
        BINDINGS.put("fragment_lorder_for_hotel", "com.seldarel.xtapp_hotel.databinding.FragmentLorderForHotelBinding");
        BINDINGS.put("fragment_lreg", "com.seldarel.xtapp_login.databinding.FragmentLregBinding");
        BINDINGS.put("fragment_merchant", "com.seldarel.xtapp_merchant.databinding.FragmentMerchantBinding");
        BINDINGS.put("fragment_shop_list_for_washcar", "com.seldarel.xtapp_washcar.binding.FragmentShopListForWashcarBinding");
        BINDINGS.put("fragment_shop_map_for_washcar", "com.seldarel.xtapp_washcar.binding.FragmentShopMapForWashcarBinding");
        BINDINGS.put("header_listview_oil", "com.seldarel.xtapp_refueling.binding.HeaderListviewOilBinding");
        BINDINGS.put("home_middlelayer_layout", "com.seldarel.xtapp_main.databinding.HomeMiddlelayerLayoutBinding");
        BINDINGS.put("item_oil_listview", "com.seldarel.xtapp_refueling.binding.ItemOilListviewBinding");
        BINDINGS.put("item_pay_card", "com.seldarel.xtapp_payment.databinding.PayCardItemBinding");
        BINDINGS.put("layout_billdetails_header", "com.seldarel.xtapp_bills.databinding.BillDetailsHeaderBinding");
        BINDINGS.put("layout_coupons_sale_item", "com.seldarel.xtapp_mine.databinding.LayoutCouponsSaleItemBinding");
        BINDINGS.put("layout_for_hotel_item_view", "com.seldarel.xtapp_hotel.databinding.LayoutForHotelItemViewBinding");
        BINDINGS.put("layout_home_icon", "com.seldarel.xtapp_main.databinding.HomeIconBinding");
        BINDINGS.put("layout_hrecycleview", "com.seldarel.xtlib_base.databinding.LayoutHrecycleviewBinding");
        BINDINGS.put("layout_l_select_recharge_channel", "com.seldarel.xtapp_recharge.databinding.RechargeChannelBinding");
        BINDINGS.put("layout_ldetails_dateview", "com.seldarel.xtapp_hotel.databinding.LayoutLdetailsDateviewBinding");
        BINDINGS.put("layout_lorder_details_for_hotel_footerview", "com.seldarel.xtapp_hotel.databinding.LorderDetailsFooterBinding");
        BINDINGS.put("layout_lorder_details_for_hotel_headerview", "com.seldarel.xtapp_hotel.databinding.LorderDetailsHeaderBinding");
        BINDINGS.put("layout_merchant_header", "com.seldarel.xtapp_merchant.databinding.LayoutMerchantHeaderBinding");
        BINDINGS.put("layout_orderfooterview", "com.seldarel.xtapp_order.databinding.LayoutOrderfooterviewBinding");
        BINDINGS.put("layout_orderheaderview", "com.seldarel.xtapp_order.databinding.LayoutOrderheaderviewBinding");
        BINDINGS.put("layout_peccancy_pay_groupheader", "com.seldarel.xtapp_car_illegal.databinding.LayoutPeccancyPayGroupheaderBinding");
        BINDINGS.put("layout_payment_listview_for_washcar", "com.seldarel.xtapp_washcar.binding.LayoutPaymentListviewForWashcarBinding");
        BINDINGS.put("layout_search_view_for_hotel", "com.seldarel.xtapp_hotel.databinding.SearchViewBinding");
        BINDINGS.put("layout_search_view_for_washcar", "com.seldarel.xtapp_washcar.binding.LayoutSearchViewForWashcarBinding");
        BINDINGS.put("layout_select_hot_or_history_for_hotel", "com.seldarel.xtapp_hotel.databinding.SelectHotOrHistoryBinding");
        BINDINGS.put("layout_star_view", "com.seldarel.xtapp_hotel.databinding.StarViewBinding");
        BINDINGS.put("popwindow_brand_screen_for_hotel", "com.seldarel.xtapp_hotel.databinding.BrandScreenPopBinding");
        BINDINGS.put("popwindow_details_screen_for_hotel", "com.seldarel.xtapp_hotel.databinding.DetailsScreenPopBinding");
        BINDINGS.put("popwindow_home_head", "com.seldarel.xtapp_main.databinding.PopwindowHomeHeadBinding");
        BINDINGS.put("popwindow_introduction_for_hotel", "com.seldarel.xtapp_hotel.databinding.IntroductionPopBinding");
        BINDINGS.put("popwindow_lfill_order_infos", "com.seldarel.xtapp_hotel.databinding.PopwindowLfillOrderInfosBinding");
        BINDINGS.put("popwindow_lfill_order_pickview", "com.seldarel.xtapp_hotel.databinding.PopwindowLfillOrderPickviewBinding");
        BINDINGS.put("popwindow_order_screen_for_hotel", "com.seldarel.xtapp_hotel.databinding.PopwindowOrderScreenBinding");
        BINDINGS.put("popwindow_qrcode", "com.seldarel.xtapp_main.databinding.PopwindowQrcodeBinding");
        BINDINGS.put("popwinodw_level_and_price_for_hotel", "com.seldarel.xtapp_hotel.databinding.PopwindowLevelAndPriceBinding");
        BINDINGS.put("popwinodw_loaction_screen_for_hotel", "com.seldarel.xtapp_hotel.databinding.PopwindowLocationScreenBinding");
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        // Passes a null component where the library passes the default one set through
        // setDefaultComponent, a setter this stub does not have.
        return inflate(inflater, layoutId, parent, attachToParent, null);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // The library binds every view the inflation added to parent, which a merge root can make
        // several; here only the last child of parent is bound.
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return create(view, bindingComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        // Uses a null component and binds only the content view's last child, where the library
        // uses its default component and binds all the views the layout added there.
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return create(content.getChildAt(content.getChildCount() - 1), null);
    }

    /**
     * Uses a null component where the library uses its default component, and no overload here
     * takes a component.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding == null) {
            binding = create(root, null);
        }
        if (binding == null) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + root.getTag());
        }
        return binding;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** The binding for a root tagged "layout/<name>_0", or null for a layout without data binding. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T create(View root, DataBindingComponent bindingComponent) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout") || ((String) tag).lastIndexOf('_') < 0) {
            return null;
        }
        String layoutTag = (String) tag;
        // Example: tag "layout/fragment_llogin_0" gives the key between the first '/' and the last
        // '_', "fragment_llogin", hence FragmentLloginBinding. An unknown key gives null, so
        // inflate and setContentView return null and bind throws IllegalArgumentException.
        String className = BINDINGS.get(layoutTag.substring(layoutTag.indexOf('/') + 1, layoutTag.lastIndexOf('_')));
        if (className == null) {
            return null;
        }
        try {
            // Builds the class reflectively through its (DataBindingComponent, View) constructor,
            // where the library's generated mapper names each binding class in code.
            // getConstructor finds public constructors only, so a binding class without a public
            // one ends in IllegalStateException here.
            return (T) Class.forName(className).getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, root);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Binding class " + className + " of " + tag + " is not in the build", e);
        }
    }
}
