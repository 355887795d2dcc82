/*
 * Hosts an H5 page in a WebView whose JavaScript bridge is named APPBRIDGE. Before loading,
 * initData rebuilds the page URL so its query carries the parameters and header values signed by
 * ApiClient, unless the intent turns signing off. When a page finishes, the shareurl and goodname
 * parameters of its URL fill shareUrl and goodName. These two fields decide whether the right
 * button opens a share popup or falls back to the parent's action. Pages can also open a share
 * popup or report an expired token through the bridge.
 */
package com.seldarel.xtapp_ticket.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_dataengine.view.SharePopup;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtlib_base.View.view.DLWebActivity;
import com.seldarel.xtlib_net.api.ApiClient;
import com.seldarel.xtlib_net.core.AppContext;
import com.seldarel.xtlib_utils.utils.CodecUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtretrofitlib.RetrofitUtil.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: LBaseH5Activity
 */
@Route(path = XTARouterManager.router_BaseH5Activity)
public class LBaseH5Activity extends DLWebActivity {


    /**
     * Set in onPageFinished from the loaded URL's shareurl parameter, decoded to bytes and read as
     * UTF-8; a non-empty value makes the right button share instead of running its default action.
     */
    public String shareUrl;
    public String goodName;
    /**
     * Read from the websign extra in initIntentData, defaulting to true; false makes initData load
     * the URL exactly as given.
     */
    public boolean needSign = true;



    @Override
    protected void initIntentData() {
        super.initIntentData();
        needSign = getIntent().getBooleanExtra("websign",true);
    }

    /**
     * 界面初始化
     */
    @Override
    protected void initView() {
        super.initView();
        // Pages call the @JavascriptInterface methods of this class and its subclasses as
        // window.APPBRIDGE.
        setJsInterfaceName("APPBRIDGE");
    }

    /**
     * 右侧菜单栏点击事件
     * @param target
     */
    @Override
    public void activityRight(View target) {
        if (StringUtils.isNotEmpty(shareUrl)){
            new SharePopup(this,target,shareUrl,"分享",goodName);
        }else if (isRightEnabled()){
            super.activityRight(target);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        if (StringUtils.isNotEmpty(getUrl())){
            String nUrl = getUrl();
            if (needSign){
                RequestParams params = new RequestParams();
                HashMap<String,String> paramsMap = CommonUtils.parseQueryParams(nUrl);
                if (paramsMap != null) {
                    Object[] keyArray = paramsMap.keySet().toArray();
                    for (Object key : keyArray) {
                        String keyStr = (String) key;
                        params.put(keyStr,paramsMap.get(keyStr));
                    }
                }
                ApiClient.signParams(params,true);
                StringBuilder nUrlBuild = new StringBuilder();
                // The original query is cut off here because its pairs were already copied into
                // params and come back through paramMap.
                int index = nUrl.indexOf("?");
                if (index != -1){
                    nUrlBuild.append(nUrl.substring(0,index));
                }else {
                    nUrlBuild.append(nUrl);
                }
                nUrlBuild.append("?");
                String headAuthorization = CommonUtils.buildQueryString(params.paramMap,nUrlBuild+"");
                String authorization = CommonUtils.buildQueryString(params.headerMap,nUrlBuild+"");
                if (StringUtils.isNotEmpty(headAuthorization)){
                    nUrlBuild.append(headAuthorization).append("&");
                }
                if (StringUtils.isNotEmpty(authorization)){
                    // Header entries are appended as query pairs, with the key Authorization
                    // written in lower case.
                    nUrlBuild.append(authorization.replace("Authorization","authorization"));
                }
                nUrl = nUrlBuild.toString();
            }
            // 只记录未签名的链接，避免授权信息写入日志
            LogUtils.info("WebloadUrl: "+getUrl());
            // setUrl has to run before super.initData so that the parent works with the rebuilt
            // URL.
            setUrl(nUrl);
            super.initData();
        }
    }

    @JavascriptInterface
    public void share(final String msg){
        // Bridge calls arrive on a WebView background thread, so the popup is built on the UI
        // thread; a message missing goodname or shareurl throws JSONException and no popup
        // appears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(msg);
                    String name = json.getString("goodname");
                    String url = json.getString("shareurl");
                    new SharePopup(LBaseH5Activity.this, getWebView(),url,"分享",name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * token过期
     */
    @JavascriptInterface
    public void tokenError(){
        // Nothing happens when no token listener is registered in AppContext.
        if (AppContext.getInstance().getTokenListener() != null){
            AppContext.getInstance().getTokenListener().onTokenError();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        String url = CodecUtils.decode(s);
        // Both values are read from the URL after CodecUtils.decode, so an encoded query still
        // yields its parameters.
        shareUrl = CommonUtils.parseUrlParams(url).get("shareurl");
        goodName = CommonUtils.parseUrlParams(url).get("goodname");
        if (StringUtils.isEmpty(shareUrl)){
            // Without a share link the right image is set to 0 instead of the share icon.
            setRightImage(0);
        }else {
            try {
                // shareurl holds an encoded value; the bytes that CodecUtils returns are read as
                // UTF-8 to get the link that activityRight uses.
                shareUrl = new String(CodecUtils.decodeBytes(shareUrl),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            setRightImage(R.drawable.icon_share);
        }
    }
}
