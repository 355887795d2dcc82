package com.example.android.xintianpay.app;

import android.content.Context;
import android.content.Intent;

import com.example.android.xintianpay.activity.MainActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtlib_net.core.AppContext;

/**
 * Joins the listeners that the lower layers call and nothing else sets: an expired login (the
 * server's 204, a web page's token error, the pay code's re-login) leads to the main screen's
 * token-error path, and the result pages' way back leads to the main screen.
 */
public class BaseListener {
    private static final BaseListener instance = new BaseListener();

    public static BaseListener getInstance() {
        return instance;
    }

    public void registerListener() {
        AppContext.getInstance().setLoginExpiredListener(new AppContext.LoginExpiredListener() {
            @Override
            public void onLoginExpired() {
                showTokenError();
            }
        });
        AppContext.getInstance().setLoginHandler(new AppContext.LoginHandler() {
            @Override
            public void reLogin() {
                showTokenError();
            }
        });
        AppContext.getInstance().setTokenListener(new AppContext.TokenListener() {
            @Override
            public void onTokenError() {
                showTokenError();
            }
        });
        XTAppManager.getInstance().getEventListener().setToMainListener(new XTEventListener.onToMainListener() {
            @Override
            public void backMain() {
                XTAppManager.getInstance().getActivityStack().finishActivityToTop(MainActivity.class);
            }

            @Override
            public void toNewMain(Context context) {
                context.startActivity(new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    private void showTokenError() {
        XTEventListener.onTokenErrorListener listener = XTAppManager.getInstance().getEventListener().getTokenErrorListener();
        if (listener != null) {
            listener.showTokenError();
        }
    }
}
