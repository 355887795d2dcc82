/*
 * Activity that reads page settings from intent extras, shows a WebView with JavaScript and DOM
 * storage turned on, and loads the given url. WebViewClient callbacks are forwarded to overridable
 * public methods, some of which chain into each other, so a subclass can override any link.
 * initView reads the extras and sets up webView, and initData needs that view already assigned. If
 * "getwebtitle" is set, the title follows the loaded page. Back presses step through the WebView
 * history before the activity itself is left.
 */
package com.seldarel.xtlib_base.View.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.R;

/**
 * 网页页面的基类：读 weburl/title/getwebtitle/cache，加载 url，把 WebViewClient 的回调交给可重写的钩子
 */
public class DLWebActivity extends XTBaseActivity {
    private WebView webView;
    private String url, webTitle;
    /**
     * getWebTitle lets the page title replace the extra's title; cache picks the WebSettings cache
     * mode.
     */
    private boolean getWebTitle, cache;

    @Override
    protected int getContentResId() {
        return R.layout.dl_web_activity;
    }

    /** intent extras; initParams() and readIntentParams() are the same hook */
    protected void initIntentData() {
        // A missing "weburl" leaves url null, and initData then loads nothing.
        url = getIntent().getStringExtra("weburl");
        webTitle = getIntent().getStringExtra("title");
        getWebTitle = getIntent().getBooleanExtra("getwebtitle", false);
        cache = getIntent().getBooleanExtra("cache", false);
    }

    protected void initParams() {
        initIntentData();
    }

    protected void readIntentParams() {
        initParams();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // The extras must be read first because setTitle and the cache mode below use them.
        readIntentParams();
        setTitle(webTitle);
        // A subclass hides the bar by returning false from isTitleBarEnabled.
        getTitleBar().setVisibility(isTitleBarEnabled() ? View.VISIBLE : View.GONE);
        webView = findView(R.id.web_view);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // With cache false, LOAD_NO_CACHE makes every load skip the cache.
        s.setCacheMode(cache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // Returning true stops the WebView from loading the url itself; the default chain
                // returns false, so the WebView loads it.
                return DLWebActivity.this.shouldOverrideUrlLoading(view, u);
            }

            @Override
            public void onPageStarted(WebView view, String u, Bitmap favicon) {
                DLWebActivity.this.onPageStarted(view, u, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String u) {
                DLWebActivity.this.onPageFinished(view, u);
            }

            @Override
            public void onLoadResource(WebView view, String u) {
                DLWebActivity.this.onLoadResource(view, u);
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the url from the extras, or the one set through setUrl before this runs.
        if (url != null) webView.loadUrl(url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String u) {
        return shouldOverrideUrl(view, u);
    }

    public boolean shouldOverrideUrl(WebView view, String u) {
        return false;
    }

    public void onPageStarted(WebView view, String u, Bitmap favicon) {
    }

    /** page loaded; onPageLoaded and onUrlLoaded are the same hook */
    public void onPageFinished(WebView view, String u) {
        onPageLoaded(view, u);
    }

    public void onPageLoaded(WebView view, String u) {
        onUrlLoaded(view, u);
    }

    public void onUrlLoaded(WebView view, String u) {
        // The title is replaced only when the extra asked for it and the page reports a non-null
        // title.
        if (getWebTitle && view.getTitle() != null) {
            webTitle = view.getTitle();
            setTitle(webTitle);
        }
    }

    public void onLoadResource(WebView view, String u) {
    }

    /** back key: true = handled here, the page stays */
    public boolean onBackIntercept() {
        // Inverts handleBackPress: returns true when the WebView went back a page, so the activity
        // stays.
        return !handleBackPress();
    }

    /** true = leave the page */
    public boolean handleBackPress() {
        return handleBack();
    }

    public boolean handleBack() {
        // With history, goes back one page and reports that the activity should stay; without
        // history, reports that it should be left.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Example: after following one link, the first back press returns to the first page and
        // the second reaches super.onBackPressed.
        if (!onBackIntercept()) super.onBackPressed();
    }

    public WebView getWebView() { return webView; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getWebTitle() { return webTitle; }
    public boolean isRightEnabled() { return false; }
    public boolean isTitleBarEnabled() { return true; }
    public View getTitleBar() { return findView(R.id.title_bar); }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJsInterfaceName(String name) {
        // Exposes this activity object to page script under the given name. webView exists only
        // after initView.
        webView.addJavascriptInterface(this, name);
    }

    public void setUserAgent(String userAgent) {
        // Applies to loads made after the call; webView must already exist.
        webView.getSettings().setUserAgentString(userAgent);
    }
}
