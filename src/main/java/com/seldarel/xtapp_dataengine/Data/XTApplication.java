/*
 * Application entry point. After the base-class setup it configures Umeng analytics, the keyboard
 * held in AppEngine, and ARouter.
 */
package com.seldarel.xtapp_dataengine.Data;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.engine.AppEngine;
import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.umeng.analytics.MobclickAgent;

public class XTApplication extends XTBaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        initKeyBoard();
    }

    private void initKeyBoard() {
        AppEngine.keyboard.init(this);
        AppEngine.keyboard.setRandomKeys(false);
        AppEngine.keyboard.setSoundEnabled(false);
        AppEngine.keyboard.setVibrateEnabled(false);
        AppEngine.keyboard.apply();
        // Router debugging is only switched on for debug builds
        if (AppEngine.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // init comes after openLog/openDebug so the debug settings above are already in place when
        // routing starts.
        ARouter.init(this);
    }
}
