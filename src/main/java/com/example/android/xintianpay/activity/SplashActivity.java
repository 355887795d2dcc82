/*
 * Waits 2000 ms on the splash screen and sets a default city code and name when both stored values
 * are empty. It then requests storage and phone-state permissions and stores a device id read with
 * or without phone-state access. Last, it opens the guide on a first launch, or MainActivity
 * otherwise, after setting the coupon login flag. loadCityInfo runs right after the delayed task
 * is posted, so the city fields are filled before the task reads them.
 */
package com.example.android.xintianpay.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;

import com.example.android.xintianpay.R;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.DeviceUtils;
import com.seldarel.xtpermissionlib.core.PermissionHelper;
import com.seldarel.xtpermissionlib.core.PermissionListener;

public class SplashActivity extends XTBaseActivity {
    private Boolean firstLaunch;
    private String cityCode;
    private String cityName;
    private final Handler splashHandler = new Handler();

    @Override
    protected int getContentResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        firstLaunch = XTSharedPrefsUtil.readFirstLauncher();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The defaults apply only when both values are empty; if just one is empty, the
                // stored pair is kept.
                if (cityCode.equals("") && cityName.equals("")) {
                    cityCode = "2101";
                    cityName = "沈阳市";

                    XTSharedPrefsUtil.saveCityCode(cityCode);
                    XTSharedPrefsUtil.saveCityName(cityName);
                }
                // Navigation happens only through the callback passed to saveDeviceUuid, which
                // runs on the phone-state result. The storage permission's result does not move
                // on.
                requestPermissions(new NextStepCallback() {
                    @Override
                    public void onNextStep() {
                        navigateAfterSplash();
                    }
                });

            }
        }, 2000);
        loadCityInfo();
    }

    private void navigateAfterSplash() {
        // firstLaunch comes from prefs read in initData; MainActivity's logout writes false to it.
        if (firstLaunch) {
            startActivity(new Intent(this, LGuideActivity.class));
            XTSharedPrefsUtil.saveJpush(true);
            finish();
        } else {
            checkLoginAndEnter();
        }
    }

    private void loadCityInfo() {
        cityCode = XTSharedPrefsUtil.readCityCode();
        cityName = XTSharedPrefsUtil.readCityName();
    }

    private void enterMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void checkLoginAndEnter() {
        // This mirrors the current login state into the flag that MainActivity's checkCouponPopup
        // reads to choose coupon type 102.
        if (XTLoginEngine.Companion.getInstance().isLoggedIn()) {
            XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(true);
        } else {
            XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
        }
        enterMainActivity();
    }

    private void requestPermissions(final NextStepCallback callback) {
        PermissionHelper.getInstance().with(this).request(new PermissionListener() {

            @Override
            public void onGranted(String permission) {
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    saveDeviceUuid(true, callback);
                }
            }

            @Override
            public void onDenied(String permission) {
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    saveDeviceUuid(false, callback);
                }
            }

            @Override
            public void onDeniedForever(String permission) {
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    saveDeviceUuid(false, callback);
                }
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }


    private void saveDeviceUuid(boolean granted, NextStepCallback callback) {
        String imeiUid = DeviceUtils.getDeviceId(mContext, granted);
        // The id is stored upper-cased and trimmed.
        XTSharedPrefsUtil.saveUUID(imeiUid.toUpperCase().trim());
        if (callback != null) {
            callback.onNextStep();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending splash task so it cannot navigate after this activity is destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private interface NextStepCallback {
        void onNextStep();
    }
}
