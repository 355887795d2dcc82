/*
 * Route path strings for ARouter, which XTApplication initialises. They address screens, one
 * fragment and one service. Each value is a compile-time String constant shaped "/group/Name",
 * where the first segment is the ARouter group. The class holds no state and no methods. Callers
 * pass these strings to calls such as ARouter.getInstance().build(path), so a path only reaches
 * its target when it matches that target's route string character for character.
 */
package com.seldarel.xtapp_dataengine.Data;

public class XTARouterManager {
    /**
     * Several groups (mine, login, webh5, bills, washcar, hotel and others) each hold more than
     * one path. Each full path should stay unique so that one string resolves to one target.
     */
    public static final String router_AddressManager = "/mine/AddressManager";
    public static final String router_BaseH5Activity = "/webh5/LBaseH5Activity";
    public static final String router_CollectCouponsActivity = "/mine/CollectCouponsActivity";
    public static final String router_GetCardRegistActivity = "/buycard/GetCardRegistActivity";
    public static final String router_IndexForHotelActivity = "/hotel/IndexForHotelActivity";
    /**
     * The value ends in LJDShopActivity, not in the constant's own name. Go by the string when
     * looking for the target.
     */
    public static final String router_JDActivity = "/webh5/LJDShopActivity";
    public static final String router_LAccontBillDetailsActivity = "/bills/LAccontBillDetailsActivity";
    public static final String router_LAccontBillsActivity = "/bills/LAccontBillsActivity";
    public static final String router_LAuthenticationActivity = "/mine/LAuthenticationActivity";
    public static final String router_LBillDetailsActivity = "/bills/LBillDetailsActivity";
    public static final String router_LBillsSearchActivity = "/bills/LBillsSearchActivity";
    public static final String router_LCouponsActivity = "/mine/LCouponsActivity";
    public static final String router_LCouponsDoorActivity = "/mine/LCouponsDoorActivity";
    public static final String router_LCreditCardActivity = "/main/LCreditCardActivity";
    public static final String router_LForgotPayPwdToCodeActivity = "/login/LForgotPayPwdToCodeActivity";
    public static final String router_LMerchantDetailActivity = "/merchant/LMerchantDetailActivity";
    public static final String router_LModifyLoginPwdActivity = "/login/LModifyLoginPwdActivity";
    public static final String router_LMovieTicketActivity = "/webh5/LMovieTicketActivity";
    public static final String router_LMyCouponsActivity = "/mine/LMyCouponsActivity";
    public static final String router_LMyWalletNewActivity = "/mine/LMyWalletNewActivity";
    /**
     * This is the same literal XTRouterInterceptor builds when no token is stored. Changing only
     * one of the two sends the interceptor and other callers to different login targets.
     */
    public static final String router_LNewLoginActivity = "/login/LNewLoginActivity";
    public static final String router_LNewTrainTicketActivity = "/webh5/LNewTrainTicketActivity";
    public static final String router_LOrderDetailsForHotelActivity = "/hotel/LOrderDetailsForHotelActivity";
    public static final String router_LPeccancyCheckActivity = "/peccancy/LPeccancyCheckActivity";
    public static final String router_LQRPayActivity = "/webh5/LQRPayActivity";
    public static final String router_LReceiveCardActivity = "/login/LReceiveCardActivity";
    public static final String router_LRechargeActivity = "/recharge/LRechargeActivity";
    /**
     * This path names a fragment. ARouter's navigation() for a fragment route returns the fragment
     * instance instead of starting a screen.
     */
    public static final String router_LSelectRechargeChannelFragment = "/recharge/LSelectRechargeChannelFragment";
    public static final String router_LSetupLoginPwdActivity = "/login/LSetupLoginPwdActivity";
    public static final String router_LSetupPayPwdActivity = "/login/LSetupPayPwdActivity";
    public static final String router_LTicketActivity = "/webh5/LTicketActivity";
    public static final String router_LWashCarCouponActivity = "/mine/LWashCarCouponActivity";
    public static final String router_LWashCarHomeActivity = "/washcar/LWashCarHomeActivity";
    public static final String router_OrderActivity = "/order/OrderActivity";
    /**
     * The value ends in OrderDetailNewActivity, which differs from the constant's name.
     */
    public static final String router_OrderDetailActivity = "/order/OrderDetailNewActivity";
    /**
     * This sits in the service group. Navigating to a provider route returns the service object
     * rather than opening a page.
     */
    public static final String router_OrderDetailService = "/service/OrderDetailService";
    public static final String router_PayCodeActivity = "/main/PayCodeActivity";
    public static final String router_PaymentCashierActivity = "/payment/PaymentCashierActivity";
    public static final String router_PhoneFlowActivity = "/flow/PhoneFlowActivity";
    public static final String router_PhoneRechargeActivity = "/phoneRecharge/PhoneRechargeActivity";
    /**
     * The group segment here is spelled "expernses". A route must use exactly this spelling to
     * match.
     */
    public static final String router_PublicExpensesActivity = "/expernses/PublicExpensesActivity";
    public static final String router_RechargeResultNewActivity = "/payment/RechargeResultNewActivity";
    public static final String router_RefuelingNewActivity = "/refueling/RefuelingNewActivity";
    /**
     * This path and router_LNewTrainTicketActivity are two distinct targets, LTrainTicketActivity
     * and LNewTrainTicketActivity, both in the webh5 group.
     */
    public static final String router_TrainTiketActivity = "/webh5/LTrainTicketActivity";
    public static final String router_UsingSaleCouponsActivity = "/mine/UsingSaleCouponsActivity";
    public static final String router_WashCarMapActivity = "/washcar/WashCarMapActivity";
    public static final String router_WashCarShopListActivity = "/washcar/WashCarShopListActivity";
    public static final String router_WorldCupH5Activiy = "/webh5/WorldCupH5Activiy";
}
