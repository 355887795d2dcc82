/*
 * Hosts four tab fragments (home, merchant, bills, mine) in one container and switches between
 * them with hide and show through showTab. Tab changes come from the radio group, from
 * MainActivityEvent posts and from push-notification clicks. On start it checks for an app update
 * and registers a token-error listener. If the shared token-error flag is set, it clears the
 * stored login and offers a re-login dialog. Three popups are kept in fields and offered when the
 * window gains focus on tab 0 or 3. The shared showVersionUpdate flag lets the update prompt win
 * over coupon popups and the token dialog.
 */
package com.example.android.xintianpay.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.android.xintianpay.R;
import com.example.android.xintianpay.app.BaseApplication;
import com.example.android.xintianpay.app.BaseListener;
import com.seldarel.xtapp_bills.fragment.BillsFragment;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.stats.EventStatistics;
import com.seldarel.xtapp_dataengine.view.ActivityPopup;
import com.seldarel.xtapp_dataengine.view.CouponPopup;
import com.seldarel.xtapp_dataengine.view.RegisterCouponPopup;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_main.fragment.HomeFragment;
import com.seldarel.xtapp_merchant.fragment.MerchantFragment;
import com.seldarel.xtapp_mine.activity.LMessageActivity;
import com.seldarel.xtapp_mine.coupon.MineFragment;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.update.UpdateChecker;
import com.seldarel.xtlib_base.update.UpdateManager;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_net.Bean.JpushMessage;
import com.seldarel.xtlib_net.Bean.XTActivityListBean;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTVersionBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTActivityItemModel;
import com.seldarel.xtlib_utils.utils.DeviceUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends XTBaseActivity {
    private long lastBackPressTime;
    /**
     * Index i is tab i: the listener maps each button to an index, and showTab checks the radio
     * group's child at that index. Entries may be swapped for restored fragments in initView, so
     * always read them from this array.
     */
    private Fragment[] fragments = new Fragment[]{new HomeFragment(), new MerchantFragment(), new BillsFragment(), new MineFragment()};
    /**
     * The value -1 means nothing is shown yet. In that case showTab skips hiding a previous
     * fragment and always runs its transaction.
     */
    private int currentTab = -1;//当前显示的界面索引
    private RadioGroup tabRadioGroup;

    private RegisterCouponPopup couponPopup;
    private CouponPopup secondCouponPopup;
    private ActivityPopup activityPopup;


    @Override
    protected int getContentResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Asks the Sophix hot-fix manager to look for and load a new patch each time the view is
        // built.
        SophixManager.getInstance().queryAndLoadNewPatch();

        tabRadioGroup = (RadioGroup) findViewById(R.id.rg_tag);
        // Merchant and bills also log a statistics event. showTab itself calls setChecked, so this
        // listener runs again with the same index. That second call does nothing, because showTab
        // finds the tab already current.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        showTab(0);
                        break;
                    case R.id.rb_merchant:
                        showTab(1);
                        EventStatistics.onEvent(mContext, "merchant");
                        break;
                    case R.id.rb_order:
                        showTab(2);
                        EventStatistics.onEvent(mContext, "bills");
                        break;
                    case R.id.rb_my:
                        showTab(3);
                        break;
                }
            }
        });

        // Tab fragments restored from saved state are reused and hidden, so no second copy is added.
        FragmentTransaction restoreFt = getSupportFragmentManager().beginTransaction();
        // The tag "tab"+i is the same tag showTab gives in add(), so this lookup finds fragments
        // the system recreated.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                restoreFt.hide(restored);
            }
        }
        restoreFt.commit();

        // Adds or shows the home fragment and checks rb_home; the listener call this triggers
        // finds tab 0 already current.
        showTab(0);
    }

    @Override
    protected void initData() {
        checkAppVersion();

        registerTokenErrorListener();

        BaseListener.getInstance().registerListener();

        // The token-error listener sets this flag and then starts MainActivity. When initData
        // later sees the flag set, logout(true) clears the stored login and resets the flag.
        logout(XTAppManager.getInstance().getAppData().isErrorToken());

        // The user is logged in but no user is cached, so the user profile is fetched again.
        if (XTLoginEngine.Companion.getInstance().isLoggedIn() && XTSharedPrefsUtil.readUser(mContext) == null) {
            XTAppManager.getInstance().getAppData().getUserData(mContext, null);
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null) {
            if (event instanceof MainActivityEvent) {
                MainActivityEvent e = (MainActivityEvent) event;
                if (e.isShowBillList()) {
                    showTab(2);
                    e.setShowBillList(false);
                } else if (e.isShowMerchantList()) {
                    showTab(1);
                    e.setShowMerchantList(false);
                } else if (e.isRefreshOnMain()) {
                    HomeFragment homeFragment = (HomeFragment) fragments[0];
                    if (homeFragment != null && homeFragment.isAdded()) {
                        homeFragment.refreshData();
                    }
                    BillsFragment billsFragment = (BillsFragment) fragments[2];
                    if (billsFragment != null && billsFragment.isAdded()) {
                        billsFragment.refresh();
                    }
                }
            }
        }
    }

    private void registerTokenErrorListener() {
        // On a token error it sets the shared flag, finishes activities down to MainActivity
        // through the activity stack, and starts MainActivity again so initData can run the
        // logout.
        XTAppManager.getInstance().getEventListener().setTokenErrorListener(new XTEventListener.onTokenErrorListener() {
            @Override
            public void showTokenError() {
                XTAppManager.getInstance().getAppData().setErrorToken(true);
                XTAppManager.getInstance().getActivityStack().finishActivityToTop(MainActivity.class);
                startActivity(new Intent(BaseApplication.getContext(), MainActivity.class));
            }
        });
    }

    /**
     * 显示请求索引的界面，并隐藏其它界面
     *
     * @param pageIndex 界面索引
     */
    public void showTab(int pageIndex) {
        // Runs only when nothing is shown or a different fragment is asked for. For example, with
        // currentTab 0, showTab(2) hides home, then adds bills with tag "tab2" or shows it if
        // already added, records 2 and checks radio child 2. A call with the current index does
        // nothing, which ends the listener recursion.
        if (currentTab == -1 || fragments[pageIndex] != fragments[currentTab]) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentTab != -1) {
                ft.hide(fragments[currentTab]);
            }
            if (!fragments[pageIndex].isAdded()) {
                ft.add(R.id.ll_page_content, fragments[pageIndex], "tab" + pageIndex).commit();
            } else {
                ft.show(fragments[pageIndex]).commit();
                // Hide and show do not move a fragment through its lifecycle, so onResume is
                // called by hand to let the tab refresh when it is shown again.
                fragments[pageIndex].onResume();
            }
            currentTab = pageIndex;
            ((RadioButton) tabRadioGroup.getChildAt(currentTab)).setChecked(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push clicks are handled on every resume, gated by BaseApplication.isNotifyClick.
        handleJpushNotification();
    }

    private void handleJpushNotification() {
        // The flag is cleared first so one click is handled only once.
        if (BaseApplication.isNotifyClick) {
            BaseApplication.isNotifyClick = false;
            JpushMessage jpushMessage = XTAppManager.getInstance().getAppData().getJpushMessage();
            // Link type "1" opens link_url as a web page. Link type "2" routes by link_app_page,
            // and only when the user is logged in. Home is shown first in both cases. For example,
            // type "2" with page "7" switches to tab 3 and opens the coupon screen. Pages "3", "4"
            // and "5" share one route, and any page value not listed only leaves the home tab
            // shown.
            if (jpushMessage != null) {
                if (StringUtils.isNotEmpty(jpushMessage.getLink_type())) {
                    showTab(0);
                    if (jpushMessage.getLink_type().equals("1")) {//1:网页
                        CommonUtils.openWebPage(this, jpushMessage.getLink_url(), "");
                    } else if (jpushMessage.getLink_type().equals("2")) {//2:app
                        if (XTLoginEngine.Companion.getInstance().isLoggedIn() && StringUtils.isNotEmpty(jpushMessage.getLink_app_page())) {
                            switch (jpushMessage.getLink_app_page()) {
                                case "100"://站内信
                                    showTab(3);
                                    startActivity(new Intent(this, LMessageActivity.class));
                                    break;
                                case "1"://加油
                                    showTab(0);
                                    ARouter.getInstance().build("/refueling/RefuelingNewActivity").navigation();
                                    break;
                                case "2"://话费充值
                                    showTab(0);
                                    ARouter.getInstance().build("/phoneRecharge/PhoneRechargeActivity").navigation();
                                    break;
                                case "3"://生活缴费
                                case "4":
                                case "5":
                                    showTab(0);
                                    ARouter.getInstance().build("/expernses/PublicExpensesActivity").navigation();
                                    break;
                                case "6"://账单
                                    showTab(2);
                                    break;
                                case "7"://我的优惠券
                                    showTab(3);
                                    ARouter.getInstance().build("/mine/LMyCouponsActivity").navigation();
                                    break;
                                case "8"://票务
                                    showTab(0);
                                    ARouter.getInstance().build("/webh5/LTicketActivity").withString("weburl", ApiParams.TICKET_PAGE_URL).withString("title", "在线购券").navigation();
                                    break;
                            }
                        }
                    }
                }
                // The stored message is cleared even when link_type is empty, so it is never
                // handled twice.
                XTAppManager.getInstance().getAppData().setJpushMessage(null);
            }
        }
    }

    private void checkAppVersion() {
        // Sends the current version code as a string. A failure is ignored, so no prompt appears.
        RequestHelper.getWithThreeStringsAndClass(mContext, "1", "" + DeviceUtils.getVersionCode(mContext), "0", XTVersionBean.class, new ApiCallback() {
            @Override
            public void success(Object object) {
                handleVersion((XTVersionBean) object);
            }

            @Override
            public void fail(int code, String message) {
            }

            public void handleVersion(XTVersionBean versionBean) {
                super.success(versionBean);
                boolean forceUpdate = false;
                // Only the exact string "1" forces the update; null or any other value means the
                // update is optional.
                if (versionBean.getIsForceUpdate() != null && versionBean.getIsForceUpdate().equals("1")) {
                    forceUpdate = true;
                }
                // mkdir creates only the last directory level. The APK path below joins saveDir
                // and the name with no separator, so saveDir must end with one.
                String saveDir = UpdateManager.getInstance().saveDir;
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                // For example, version name 2.1 with code 21 gives xtpay_v2.1_21.apk. Any old file
                // with that name is deleted before the update check runs.
                String apkName = "xtpay_v" + versionBean.getVersionName() + "_" + versionBean.getVersionCode() + ".apk";
                File file = new File(saveDir + apkName);
                if (file.exists()) {
                    file.delete();
                }
                // checkUpdate returns whether a prompt is shown. Each listener callback clears
                // showVersionUpdate, which lets coupon popups and the token dialog appear again.
                boolean showVersion = UpdateChecker.checkUpdate(mContext,
                        versionBean.getVersionCode(),
                        versionBean.getUpdateurl(),
                        versionBean.getLogs(),
                        versionBean.getVersionName(),
                        forceUpdate,
                        new UpdateManager.UpdateListener() {
                            @Override
                            public void onStart() {
                                XTAppManager.getInstance().getAppData().setShowVersionUpdate(false);
                            }

                            @Override
                            public void onInstall() {

                                XTAppManager.getInstance().getAppData().setShowVersionUpdate(false);
                            }

                            @Override
                            public void onCancel() {
                                XTAppManager.getInstance().getAppData().setShowVersionUpdate(false);
                            }
                        });

                // Set after checkUpdate returns. The coupon callback and showTokenErrorDialog read
                // this flag to stay quiet while a prompt is up.
                XTAppManager.getInstance().getAppData().setShowVersionUpdate(showVersion);

                // When the prompt shows, an open confirm dialog is closed. If none is open, both
                // coupon popups are closed instead.
                if (showVersion) {
                    if (ConfirmDialogHelper.getInstance().isShowing()) {
                        ConfirmDialogHelper.getInstance().dismiss();
                    } else {
                        dismissCouponPopup();
                        dismissSecondCouponPopup();
                    }
                }
            }
        });
    }


    /**
     * 退回键处理
     */
    @Override
    public void onBackPressed() {
        // The home fragment's own back history goes first, but only while home is the current tab.
        // Otherwise hasNoPopupShowing closes at most one open popup, and the app exits only when
        // none was open.
        if (currentTab == 0 && ((HomeFragment) fragments[0]).canGoBack()) {
            HomeFragment fg = (HomeFragment) fragments[0];
            fg.goBack();
        } else if (hasNoPopupShowing()) {
            exitAppOnDoubleBack();
        }
    }

    private void exitAppOnDoubleBack() {
        long nowTime = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast. For example,
        // presses at t=10000 and t=11500 exit the app; a second press at t=12500 instead shows the
        // toast again and restarts the 2000 ms window.
        if ((nowTime - lastBackPressTime) > 2000) {
            ToastUtils.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            XTAppManager.getInstance().getActivityStack().AppExit(mContext);
        }
    }

    /**
     * 注销登录
     */
    public void logout(boolean active) {
        // With active true it signs the analytics profile off and clears the coupon login flag. It
        // empties the token, secret, user name and password, and stores an empty customer bean.
        if (active) {
            MobclickAgent.onProfileSignOff();
            XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);

            XTSharedPrefsUtil.saveToken("");
            XTSharedPrefsUtil.saveUserSercet("");

            XTSharedPrefsUtil.saveUserName("");
            XTSharedPrefsUtil.saveUserPwd("");
            XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());

            // SplashActivity reads this value to pick the guide screen, so false keeps the guide
            // skipped after a logout.
            XTSharedPrefsUtil.saveFirstLauncher(false);
            //极光注销别名
            JPushInterface.deleteAlias(mContext, 0);

            // The flag is reset before the dialog so a later initData does not log out again.
            XTAppManager.getInstance().getAppData().setErrorToken(false);
            showTokenErrorDialog();
        }
    }

    public void showTokenErrorDialog() {
        // While an update prompt is flagged, the token dialog is not shown and any open confirm
        // dialog is closed. Otherwise the first listener resumes the current tab's fragment again.
        // The second listener asks for login and shows home when login succeeds.
        if (XTAppManager.getInstance().getAppData().isShowVersionUpdate()) {
            if (ConfirmDialogHelper.getInstance().isShowing()) {
                ConfirmDialogHelper.getInstance().dismiss();
            }
        } else {
            ConfirmDialogHelper.getInstance().show(mContext, getString(R.string.error_token), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragments[currentTab].onResume();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
                        @Override
                        public void loginSuccess() {
                            showTab(0);
                        }
                    });
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the current tab's fragment first. currentTab is at least 0 here
        // because initView always calls showTab(0).
        fragments[currentTab].onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus returns on tab 0 or 3. The showAdvert flag picks the activity
        // popup, which is loaded unless one is already showing. Otherwise coupons are checked, but
        // only for a logged-in user.
        if (hasFocus && (currentTab == 0 || currentTab == 3)) {
            if (XTAppManager.getInstance().getAppData().isShowAdvert()) {
                if (activityPopup == null || !activityPopup.isShowing()) {
                    loadActivityPopup();
                }
            } else {
                if (XTLoginEngine.Companion.getInstance().isLoggedIn()) {
                    checkCouponPopup();
                }
            }
        }
    }

    /**
     * 关闭正在显示的弹框
     *
     * @return 没有弹框显示时返回true
     */
    public boolean hasNoPopupShowing() {
        // && stops at the first helper that closes something, so one call closes at most one
        // popup, in this order: register coupon, coupon, activity. Example: with both coupon
        // popups open, the first call closes couponPopup and returns false.
        return !dismissCouponPopup() && !dismissSecondCouponPopup() && !dismissActivityPopup();
    }


    private boolean dismissSecondCouponPopup() {
        // Each dismiss helper clears its field after closing, so later checks do not act on a
        // closed popup. The return value tells whether anything was closed.
        if (secondCouponPopup != null && secondCouponPopup.isShowing()) {
            secondCouponPopup.dismiss();
            secondCouponPopup = null;
            return true;
        } else {
            return false;
        }
    }

    private boolean dismissCouponPopup() {
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
            couponPopup = null;
            return true;
        } else {
            return false;
        }
    }

    private boolean dismissActivityPopup() {
        if (activityPopup != null && activityPopup.isShowing()) {
            activityPopup.dismiss();
            activityPopup = null;
            return true;
        } else {
            return false;
        }
    }

    private void loadActivityPopup() {
        // Fetches the activity list and hands it to showActivityPopup.
        RequestHelper.getActivityList(mContext, new ApiCallback() {
            @Override
            public void success(Object object) {
                handleActivityList((XTActivityListBean) object);
            }

            public void handleActivityList(XTActivityListBean listBean) {
                super.success(listBean);
                showActivityPopup(listBean);
            }
        });
    }

    private void checkCouponPopup() {
        // Type choice: the authentication flag gives 103, else the registration flag gives 101,
        // else the login flag gives 102, and 0 sends no request. For example, with both
        // registration and login set, the type is 101. Every flag that is set is then cleared
        // before the request, so each one triggers a popup once.
        int couponType = 0;
        // Read before the flags are cleared, so the callback still knows whether registration
        // started this check.
        boolean isRegSuccess = XTAppManager.getInstance().getAppData().isRegSuccessForCoupon();
        if (XTAppManager.getInstance().getAppData().isAuthenticationSuccessForCoupon()) {
            couponType = 103;
        } else if (isRegSuccess) {
            couponType = 101;
        } else if (XTAppManager.getInstance().getAppData().isLoginSuccessForCoupon()) {
            couponType = 102;
        }
        if (couponType > 0) {
            if (isRegSuccess) {
                XTAppManager.getInstance().getAppData().setRegSuccessForCoupon(false);
            }
            if (XTAppManager.getInstance().getAppData().isAuthenticationSuccessForCoupon()) {
                XTAppManager.getInstance().getAppData().setAuthenticationSuccessForCoupon(false);
            }
            if (XTAppManager.getInstance().getAppData().isLoginSuccessForCoupon()) {
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
            }
            CouponPopup.requestCouponList(mContext, 0, couponType, null, "", new ApiCallback() {
                @Override
                public void success(Object object) {
                    handleCouponList((XTCouponListBean) object);
                }

                @Override
                public void fail(int code, String message) {
                }

                public void handleCouponList(XTCouponListBean listBean) {
                    super.success(listBean);
                    // While an update prompt is flagged, coupon popups are closed instead of
                    // shown. Otherwise a non-empty list shows the register popup after a
                    // registration, and in any other case shows CouponPopup with page type 102.
                    if (XTAppManager.getInstance().getAppData().isShowVersionUpdate()) {
                        dismissSecondCouponPopup();
                        dismissCouponPopup();
                    } else {
                        if (XTLoginEngine.Companion.getInstance().isLoggedIn() && listBean.getList().size() > 0) {
                            if (isRegSuccess) {
                                showCouponPopup(listBean);
                            } else {
                                showSecondCouponPopup(102, listBean);
                            }
                        }
                    }
                }
            });
        }

    }

    private void showCouponPopup(XTCouponListBean listBean) {
        // Any popup left from an earlier result is closed first, so only one register popup exists
        // at a time.
        if (couponPopup != null) {
            couponPopup.dismiss();
            couponPopup = null;
        }
        couponPopup = new RegisterCouponPopup(mContext, F(R.id.popupwindow), 0, 101, null, listBean, new RegisterCouponPopup.OnReceiveListener() {
            @Override
            public void onReceived() {
                ToastUtils.show("优惠券领取成功");
            }
        });
    }

    private void showSecondCouponPopup(final int pageType, XTCouponListBean listBean) {
        // Any earlier coupon popup is closed first, so the field holds at most one.
        if (secondCouponPopup != null) {
            secondCouponPopup.dismiss();
            secondCouponPopup = null;
        }
        secondCouponPopup = new CouponPopup(mContext, F(R.id.popupwindow), 0, pageType, null, listBean, new CouponPopup.OnReceiveListener() {
            @Override
            public void onReceived() {
                ToastUtils.show("优惠券领取成功");
            }
        });
    }

    private void showActivityPopup(XTActivityListBean listBean) {
        // Any earlier activity popup is closed first.
        if (activityPopup != null) {
            activityPopup.dismiss();
            activityPopup = null;
        }
        // showAdvert is cleared in both branches, so the list is fetched only once until something
        // sets the flag again. An empty list shows no popup.
        if (listBean.getList().size() == 0) {
            XTAppManager.getInstance().getAppData().setShowAdvert(false);
        } else {
            XTAppManager.getInstance().getAppData().setShowAdvert(false);
            activityPopup = new ActivityPopup(mContext, F(R.id.popupwindow), listBean, new ActivityPopup.OnItemClickListener() {
                @Override
                public void onItemClick(XTActivityItemModel item) {
                    // A tapped item's jump path is handed to the home fragment, which does the
                    // navigation.
                    HomeFragment fragment = (HomeFragment) fragments[0];
                    fragment.openJumpPath(item.getJumpPath());
                }
            });
        }
    }

}
