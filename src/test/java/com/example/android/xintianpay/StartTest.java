package com.example.android.xintianpay;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.android.xintianpay.app.BaseApplication;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.providerImpl.LOrderDetailServiceImpl;
import com.seldarel.xtlib_base.Base.XTBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndRegistersTheRoutes() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, XTBaseApp.getContext());
        // XTApplication's setup ran: the secure keyboard's settings were applied
        assertTrue(app.getSharedPreferences("secure_keyboard", Context.MODE_PRIVATE).contains("randomKeys"));
        assertFalse(app.getSharedPreferences("secure_keyboard", Context.MODE_PRIVATE).getBoolean("randomKeys", true));
        // the generated tables reached ARouter: a provider route resolves to its class
        Object service = ARouter.getInstance().build(XTARouterManager.router_OrderDetailService).navigation();
        assertTrue(service instanceof LOrderDetailServiceImpl);
    }
}
