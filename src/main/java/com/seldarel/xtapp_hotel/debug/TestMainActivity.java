/*
 * Debug screen whose buttons open the hotel screens. Three buttons go through the login engine and
 * start their screen only from its success callback, which also reveals the logout button. The
 * hotel index button opens its screen directly. Logout undoes the stored login state and hides its
 * own button again.
 */
package com.seldarel.xtapp_hotel.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.IndexForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LFillOrderForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LHotelDetailsActivity;
import com.seldarel.xtapp_hotel.activity.LOrderForHotelActivity;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

public class TestMainActivity extends XTBaseActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_test_main;
    }

    @Override
    protected void initView() {
        // The car, order and fill-order handlers follow the same pattern. Navigation happens only
        // inside loginSuccess, so nothing opens unless the login engine reports success. Revealing
        // btn_logout at that point means it becomes visible only after a success has been seen on
        // this screen.
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, LHotelDetailsActivity.class);
                        mContext.startActivity(intent);

                    }
                });
            }
        });

        findView(R.id.btn_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, LOrderForHotelActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        });

        findView(R.id.btn_fillorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, LFillOrderForHotelActivity.class);
                        mContext.startActivity(intent);

                    }
                });
            }
        });

        // Each call here removes one piece of logged-in state: the analytics profile, the coupon
        // login flag, the saved credentials, the saved user, the first-launch flag and the push
        // alias. Hiding the button last leaves it hidden until a later loginSuccess shows it
        // again.
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                //清空所有保存的Token、用户名、密码
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                // A freshly constructed XTCustomerBean is saved in place of the current user
                // object.
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext, 0);
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });

        // This is the one button that does not go through requireLogin, so the index screen opens
        // regardless of login state.
        findView(R.id.hotel_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, IndexForHotelActivity.class);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    protected void initData() {
        setTitle("酒店");
        activityBackVisible(false);
    }
}
