/*
 * Application base that enables MultiDex, registers the XTLifeCycle callbacks and keeps the
 * application context in a static field for getContext. shouldInit tells the main process apart
 * from others. initCrashHandle installs the crash handler only when called; onCreate does not call
 * it.
 */
package com.seldarel.xtlib_base.Base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.seldarel.xtlib_base.Exception.XTGlobalException;
import com.seldarel.xtlib_utils.utils.CrashHandler;

import java.util.List;

public class XTBaseApp extends MultiDexApplication {

    // 全局的上下文
    @SuppressLint("StaticFieldLeak")
    private static Context ctx;
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new XTLifeCycle());
        // 初始化全局上下文
        ctx = getApplicationContext();
    }


    /**
     * 初始化CrashHandler
     */
    public void initCrashHandle(){
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * True only when a running process has this pid and a name equal to the package name, the
     * default name of the main process; a secondary process such as ":remote" gives false.
     */
    public boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Throws XTGlobalException until onCreate has stored the context, for example when the app
     * does not use this class as its Application.
     */
    public static Context getContext(){
        if (ctx == null){
            throw new XTGlobalException("Application context is null. Maybe you haven't " +
                    "configured your application name with \"com.seldarel.xtlib_base\" in your AndroidManifest.xml. Or you can call " +
                    "XTBaseApp.initialize(Context) method instead.");
        }
        return ctx;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
