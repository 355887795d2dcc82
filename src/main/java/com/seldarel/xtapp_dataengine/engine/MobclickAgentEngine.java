/*
 * Implements the base engine's statistics interface by passing each argument straight to the
 * static MobclickAgent method of the same name.
 */
package com.seldarel.xtapp_dataengine.engine;

import android.app.Activity;

import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics through Umeng, for the base screens.
 */
public class MobclickAgentEngine implements XTBaseEngine.IMobclickAgent {
    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
