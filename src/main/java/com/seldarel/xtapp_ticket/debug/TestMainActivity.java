/*
 * Debug launcher whose buttons open the coupon, train ticket, shop and QR scan screens, plus a
 * logout button that clears stored login data. The coupon and QR entries go through requireLogin
 * and open their screen only from the success callback. The shop and train entries route by path
 * without that check. Opening any entry shows the logout button, and logging out hides it again. A
 * scan result comes back through onActivityResult, which opens the merchant payment page only when
 * isMerchantPayUrl accepts the scanned text.
 */
package com.seldarel.xtapp_ticket.debug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;

import com.liaoning.xtlib_zxing.activity.MipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtapp_ticket.activity.LQRPayActivity;
import com.seldarel.xtapp_ticket.activity.LTicketActivity;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.ApiUrls;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class TestMainActivity extends XTBaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_test_main;
    }

    @Override
    protected void initView() {
        // Each button hands off to one private opener, except the logout button, which does its
        // work inline.
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTicket("在线购券");
            }
        });
        findView(R.id.btn_jd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openJdShop();
            }
        });
        findView(R.id.btn_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQrScan();
            }
        });
        findView(R.id.btn_fir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTrainTicket();
            }
        });
        findView(R.id.btn_train).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出 清token
                MobclickAgent.onProfileSignOff();
                // Resets the coupon login flag, overwrites the token, secret, name and password
                // with empty strings, and saves a new empty customer bean in place of the stored
                // user.
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                // Removes the push alias for this device as part of logout.
                JPushInterface.deleteAlias(mContext, 0);
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });

    }
    private void openTrainTicket() {
        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
        // Passes title and weburl as string extras, the same keys openTicket puts on its explicit
        // intent.
        ARouter.getInstance().build("/webh5/LTrainTicketActivity").withString("title", "机票火车票").withString("weburl", ApiUrls.TRAIN_TICKET_URL).navigation();
    }

    private void openTicket(final String title) {
        // The coupon screen opens only from loginSuccess, and the logout button is shown at the
        // same moment.
        XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, LTicketActivity.class);
                intent.putExtra("weburl", ApiParams.TICKET_URL);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    private void openQrScan() {
        XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                // Request code 400 is the value onActivityResult checks to recognise this scan.
                startActivityForResult(new Intent(mContext, MipcaCaptureActivity.class), 400);
            }
        });
    }

    private void openJdShop() {
        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
        ARouter.getInstance().build("/webh5/LJDShopActivity").withString("title", "京东馆").withString("weburl", ApiUrls.JD_SHOP_URL).navigation();
    }



    @Override
    protected void initData() {
        setTitle("webh5");
        activityBackVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // A result is acted on only when the request code is 400, the scanner returns 161, and
        // both the intent and its extras are non-null. Anything else is ignored without a message.
        if (requestCode == 400) {
            if (resultCode == 161) {
                if (resultIntent != null) {
                    Bundle bundle = resultIntent.getExtras();
                    if (bundle != null) {
                        String value = bundle.getString("qr_scan_result");
                        // A non-empty scan accepted by isMerchantPayUrl opens LQRPayActivity with
                        // the scanned text as weburl. Every other scan shows a toast instead.
                        if (StringUtils.isNotEmpty(value) && isMerchantPayUrl(value)){
                            Intent intent = new Intent(mContext, LQRPayActivity.class);
                            intent.putExtra("title", "向商户付款");
                            intent.putExtra("weburl", value);
                            startActivity(intent);
                        }else {
                            ToastUtils.show(mContext, "非商户二维码");
                        }
                    }
                }
            }
        }

    }

    private boolean isMerchantPayUrl(String value) {
        // Trimming first keeps surrounding whitespace from breaking scheme parsing. Text without a
        // scheme, such as "12345", yields a null scheme and is rejected below.
        Uri uri = Uri.parse(value.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        // Lower-casing lets "HTTPS" and mixed-case hosts pass the comparisons below.
        scheme = scheme.toLowerCase();
        host = host.toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        // Accepts the exact host or any subdomain of it. The leading dot is required, so a host
        // that only ends in the same letters, without a dot before them, is rejected.
        return host.equals("merchant-pay.example") || host.endsWith(".merchant-pay.example");
    }

}
