/*
 * A single shared instance decides whether an action may go ahead. Being logged in means the
 * stored token is non-empty. requireLogin either calls the listener back at once, or stores it on
 * the app event listener and opens the login route.
 */
package com.seldarel.xtapp_login.engine

import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_utils.utils.StringUtils

/** 登录引擎: 其他需要执行登录判断的模块, 调用该类的 requireLogin 方法 */
class XTLoginEngine private constructor(){

    companion object {
        /** 实例 */
        val instance:XTLoginEngine by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            XTLoginEngine()
        }
    }

    fun isLoggedIn():Boolean{
        return StringUtils.isNotEmpty(XTSharedPrefsUtil.readToken())
    }

    /**
     *  其他地方调用 登录判断
     *    isLoggedIn: 是否已经登录; 是=> loginSuccess 事件
     *                           否=> 保存监听, 打开登录页
     *
     */
    fun requireLogin(loginListener: XTEventListener.onLoginStateListener?) {
        if (isLoggedIn()) {
            // A null listener is accepted: the login check and the navigation still happen, and
            // only the callback is skipped.
            loginListener?.loginSuccess()
        } else {
            val eventListener = XTAppManager.getInstance().eventListener
            // The listener is stored before navigation begins.
            eventListener.setLoginListener(loginListener)
            ARouter.getInstance().build("/login/LNewLoginActivity").navigation()
        }
    }
}
