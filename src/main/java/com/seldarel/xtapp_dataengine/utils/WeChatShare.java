/*
 * Shares a web page link to WeChat through the WeChat open SDK. The constructor creates the API
 * object and registers it with the app id before any share. shareWebpage then builds a webpage
 * message with a thumbnail from a drawable resource and sends it to either a chat or the timeline,
 * or shows a toast when WeChat is not installed.
 */
package com.seldarel.xtapp_dataengine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享工具类
 */
public class WeChatShare {
    private Context context;
    private IWXAPI api = null;

    public WeChatShare(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareWebpage(String title, String description, String webpageUrl, int imgId, boolean timeline) {
        if (api.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imgId);
            // The decoded bitmap exists only for the thumbnail, so bitmapToPngBytes recycles it
            // after encoding.
            msg.thumbData = CommonUtils.bitmapToPngBytes(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // A true timeline flag posts to the timeline; false sends to a chat session.
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            ToastUtils.show("未安装微信");
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, so requests made in different
        // milliseconds get different transaction ids; a null type gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
