/*
 * ARouter interceptor that holds back navigation to routes whose extra flag is 0 until a login
 * token is stored. With no token it registers a login listener that resumes the held postcard,
 * then opens the login screen. In every other case it lets the navigation continue at once.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * Priority 1 fixes where this runs relative to other ARouter interceptors.
 */
@Interceptor(priority = 1)
public class XTRouterInterceptor implements IInterceptor {
    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        // The login check applies only when postcard.getExtra() is 0; any other value continues straight
        // away.
        if (postcard.getExtra() == 0) {
            if (StringUtils.isEmpty(XTSharedPrefsUtil.readToken())) {
                // Not logged in: continue the navigation once login succeeds
                XTAppManager.getInstance().getEventListener().setLoginListener(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        callback.onContinue(postcard);
                    }
                });
                // This literal equals XTARouterManager.router_LNewLoginActivity. The original
                // navigation stays paused until the listener calls onContinue.
                ARouter.getInstance().build("/login/LNewLoginActivity").navigation();
                return;
            }
            callback.onContinue(postcard);
            return;
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
