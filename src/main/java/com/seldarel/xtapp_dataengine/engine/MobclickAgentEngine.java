package com.seldarel.xtapp_dataengine.engine;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics through Umeng, for the base screens.
 */
public class MobclickAgentEngine {
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
