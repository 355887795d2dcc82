/*
 * Web page screen whose URL override reports mailto links as handled, so the WebView does not load
 * them. Every other URL returns false, so the WebView loads it normally.
 */
package com.seldarel.xtapp_ticket.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.net.MailTo;
import android.webkit.WebView;

/**
 * 世界杯
 * */
@Route(path = XTARouterManager.router_WorldCupH5Activiy)
public class WorldCupH5Activiy extends LBaseH5Activity{
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = true;
        if (MailTo.isMailTo(url)) {
            MailTo.parse(url);
        } else {
            ret = false;
        }
        return ret;
    }
}
