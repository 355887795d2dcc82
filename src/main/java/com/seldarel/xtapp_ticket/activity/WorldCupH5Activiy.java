package com.seldarel.xtapp_ticket.activity;

import android.net.MailTo;
import android.webkit.WebView;

/**
 * 世界杯
 * */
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
