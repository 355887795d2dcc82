/*
 * Keeps XTActivityStack in step with live activities once registered as the application's
 * lifecycle callbacks: each activity is added when created and removed when destroyed. The other
 * callbacks do nothing, so the stack follows creation and destruction, not which activity is in
 * front.
 */
package com.seldarel.xtlib_base.Base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 把每个页面记入 XTActivityStack
 */
public class XTLifeCycle implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        XTActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        XTActivityStack.getInstance().removeActivity(activity);
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
