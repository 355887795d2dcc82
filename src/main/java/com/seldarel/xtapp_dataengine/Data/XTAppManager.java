/*
 * Lazily creates one shared XTAppManager and hands out app-wide helpers. It owns an XTAppData and
 * an analytics engine, and looks up the activity stack and event listener singletons on each call.
 */
package com.seldarel.xtapp_dataengine.Data;

import com.seldarel.xtapp_dataengine.engine.MobclickAgentEngine;
import com.seldarel.xtlib_base.Base.XTActivityStack;

public class XTAppManager {
    private static XTAppManager instance = null;
    /**
     * Created along with the manager, so every caller of getAppData shares this one object.
     */
    private XTAppData appData = new XTAppData();
    private MobclickAgentEngine mobclickAgentEngine = new MobclickAgentEngine();

    private static XTAppManager newInstance() {
        return new XTAppManager();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static XTAppManager getInstance() {
        if (instance == null) {
            synchronized (XTAppManager.class) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }

    public XTAppData getAppData() {
        return this.appData;
    }

    public XTActivityStack getActivityStack() {
        return XTActivityStack.getInstance();
    }

    public XTEventListener getEventListener() {
        return XTEventListener.getInstance();
    }

    public MobclickAgentEngine getMobclickAgentEngine() {
        return this.mobclickAgentEngine;
    }
}
