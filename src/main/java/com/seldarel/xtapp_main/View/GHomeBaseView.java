/*
 * Base for home-screen sections that turns a link string into navigation, either to a web page or
 * to an in-app feature. Each constructor stores the Context and then calls the abstract initView,
 * so a subclass builds its views while the super constructor is still running. handleUrl
 * dispatches on the form of the link: http links open a web page, with a login check and user
 * parameters for one promotion page, and links carrying the app scheme are matched by host to one
 * of the open methods. Each open method navigates first and then records a statistics event under
 * its own key.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_dataengine.stats.EventStatistics;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_main.activity.LCreditCardActivity;
import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.ApiUrls;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.StringUtils;

public abstract class GHomeBaseView extends LinearLayout {

    /**
     * Set before initView in every constructor, so subclasses can inflate views and load images
     * with it inside initView.
     */
    public Context context;

    public GHomeBaseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GHomeBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GHomeBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Runs once from each constructor, before any subclass constructor body or field initializer;
     * a subclass that sets fields here must leave them without declaration initializers, or those
     * initializers would overwrite the values.
     */
    public abstract void initView();

    // Web links open in a web page; app scheme links are routed to the matching feature.
    public void handleUrl(String defaultHUrl) {
        // Null or empty links are ignored without feedback, as are links that are neither http nor
        // contain the scheme prefix.
        if (StringUtils.isNotEmpty(defaultHUrl)) {
            if (StringUtils.isHttpUrl(defaultHUrl)) {
                // Only links containing both markers get extra handling; for example
                // '.../turntable/' becomes '.../turntable/index.html', and with a stored user
                // whose id is 42 it then gets '?userid=42&username=' followed by the URL-encoded
                // name.
                if (defaultHUrl.contains("promo.example") && defaultHUrl.contains("/turntable")) {
                    if (!defaultHUrl.contains("index.html")) {
                        defaultHUrl += "index.html";
                    }
                    // The turntable page needs a logged-in user.
                    if (!StringUtils.isNotEmpty(XTSharedPrefsUtil.readToken())) {
                        // Without a stored token the login flow is started, and this call opens
                        // nothing.
                        XTLoginEngine.Companion.getInstance().requireLogin(null);
                        return;
                    }
                    XTCustomerBean user = XTSharedPrefsUtil.readUser(context);
                    // If no user is stored, the page opens without the userid and username
                    // parameters.
                    if (user != null) {
                        defaultHUrl += "?userid=" + user.getCustomerId() + "&username=" + StringUtils.urlEncode(user.getName());
                    }
                }
                CommonUtils.openWebPage(getContext(), defaultHUrl, "活动");
            } else if (defaultHUrl.contains(ApiParams.SCHEME_PREFIX)) {
                // The first SCHEME_PREFIX.length() characters are dropped and the host is the text
                // before the first '?'; for example, a remainder of 'abc?url=x' gives the host
                // 'abc'.
                String url = defaultHUrl.substring(ApiParams.SCHEME_PREFIX.length());
                int index = url.indexOf("?");
                String host = url;
                if (index != -1) {
                    host = url.substring(0, index);
                }
                if (StringUtils.isNotEmpty(host)) {
                    // Hosts are compared exactly against the ApiParams constants, and a host that
                    // matches none of them falls through with no action.
                    if (host.equals(ApiParams.FLOW)) {
                        openPhoneFlow();
                    } else if (host.equals(ApiParams.REFUELING)) {
                        openRefueling();
                    } else if (host.equals(ApiParams.MERCHANT_LIST)) {
                        // This host does not navigate by itself; it posts a MainActivityEvent with
                        // the merchant-list flag set on the bus, and no statistics event is logged
                        // here.
                        XTBusManager.getBus().post(new MainActivityEvent().setShowMerchantList(true));
                    } else if (host.equals(ApiParams.ONLINE_COUPON)) {
                        // When there is no '?', index + 1 is 0, so params is the whole remainder.
                        // Everything after the first 'url=' becomes the coupon address, including
                        // any later '&' parameters, and without 'url=' the default coupon address
                        // is used.
                        String params = url.substring(index + 1);
                        int in = params.indexOf("url=");
                        String cUrl = ApiParams.DEFAULT_COUPON_URL;
                        if (in != -1) {
                            cUrl = params.substring(in + "url=".length());
                        }
                        openOnlineCoupon(cUrl);
                    } else if (host.equals(ApiParams.WORLD_CUP)) {
                        String params = url.substring(index + 1);
                        int in = params.indexOf("url=");
                        // Unlike the coupon branch, the fallback here is the whole query string
                        // rather than a default address.
                        String cUrl = params;
                        if (in != -1) {
                            cUrl = params.substring(in + "url=".length());
                        }
                        ARouter.getInstance()
                                .build("/webh5/WorldCupH5Activiy")
                                .withString("weburl", cUrl)
                                .withString("title", "活动")
                                .navigation();
                    } else if (host.equals(ApiParams.CAR_WASH)) {
                        openCarWash();
                    } else if (host.equals(ApiParams.CREDIT_CARD)) {
                        openCreditCard();
                    } else if (host.equals(ApiParams.JD_SHOP)) {
                        openJdShop();
                    } else if (host.equals(ApiParams.LIVING_EXPENSES)) {
                        openLivingExpenses();
                    } else if (host.equals(ApiParams.PECCANCY_CHECK)) {
                        openPeccancyCheck();
                    } else if (host.equals(ApiParams.PHONE_RECHARGE)) {
                        openPhoneRecharge();
                    } else if (host.equals(ApiParams.TRAIN_TICKET)) {
                        openTrainTicket();
                    } else if (host.equals(ApiParams.AIR_TICKET)) {
                        openAirTicket();
                    } else if (host.equals(ApiParams.HOTEL)) {
                        openHotel();
                    } else if (host.equals(ApiParams.MOVIE_TICKET)) {
                        openMovieTicket();
                    }
                }
            }
        }
    }

    /**
     * This method and each open method below call navigation first and record their statistics
     * event afterwards.
     */
    public void openPhoneRecharge() {
        ARouter.getInstance().build("/phoneRecharge/PhoneRechargeActivity").navigation();
        EventStatistics.onEvent(context, "phonerecharge");
    }


    public void openRefueling() {
        ARouter.getInstance()
                .build("/refueling/RefuelingNewActivity")
                .navigation();
        EventStatistics.onEvent(context, "refueling");
    }

    public void openPhoneFlow() {
        ARouter.getInstance().build("/flow/PhoneFlowActivity").navigation();
        EventStatistics.onEvent(context, "flowrecharge");
    }

    public void openCreditCard() {
        // This is the only feature here opened with an explicit Intent on the stored context
        // instead of an ARouter path.
        Intent intent = new Intent(context, LCreditCardActivity.class);
        context.startActivity(intent);
        EventStatistics.onEvent(context, "creditcard");
    }

    public void openOnlineCoupon(String cUrl) {
        ARouter.getInstance()
                .build("/webh5/LTicketActivity")
                .withString("weburl", cUrl)
                .withString("title", "在线购券")
                .navigation();
        EventStatistics.onEvent(context, "onlinebuycoupon");
    }

    public void openPeccancyCheck() {
        ARouter.getInstance().build("/peccancy/LPeccancyCheckActivity").navigation();
        EventStatistics.onEvent(context, "carillegal");
    }

    public void openJdShop() {
        // Passes websign false and no weburl, the same extras as the train and movie ticket
        // entries.
        ARouter.getInstance()
                .build("/webh5/LJDShopActivity")
                .withString("title", "京东馆")
                .withBoolean("websign", false)
                .navigation();
        EventStatistics.onEvent(context, "jdshopping");
    }

    public void openLivingExpenses() {
        ARouter.getInstance().build("/expernses/PublicExpensesActivity").navigation();
        EventStatistics.onEvent(context, "livingexpenses");
    }

    public void openAirTicket() {
        // Uses the /webh5/LTrainTicketActivity route with the air-ticket address as weburl; the
        // train-ticket entry below uses a different route and passes no weburl.
        ARouter.getInstance()
                .build("/webh5/LTrainTicketActivity")
                .withString("title", "飞机票")
                .withString("weburl", ApiUrls.AIR_TICKET_URL)
                .navigation();
        EventStatistics.onEvent(context, "airticket");
    }

    public void openHotel() {
        ARouter.getInstance().build("/hotel/IndexForHotelActivity").navigation();
        EventStatistics.onEvent(context, "hotel");
    }

    public void openCarWash() {
        ARouter.getInstance().build("/washcar/LWashCarHomeActivity").navigation();
        EventStatistics.onEvent(context, "washcar");
    }

    public void openTrainTicket() {
        ARouter.getInstance()
                .build("/webh5/LNewTrainTicketActivity")
                .withString("title", "火车票")
                .withBoolean("websign", false)
                .navigation();
        EventStatistics.onEvent(context, "trainticket");
    }

    public void openMovieTicket() {
        ARouter.getInstance()
                .build("/webh5/LMovieTicketActivity")
                .withString("title", "电影票")
                .withBoolean("websign", false)
                .navigation();
        EventStatistics.onEvent(context, "cinematicket");
    }
}
