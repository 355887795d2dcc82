package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.R;

/**
 * A web page (protocol, real-name result) in a popup with a close button. Closing it in any way
 * tells the callback; Back first goes back in the page's own history.
 */
public class PopupDialog extends PopupWindow {
    private final WebView webView;

    public PopupDialog(Context context, String url, final PopupCallback callback, boolean isAuthed) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_webview, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        webView = getContentView().findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        getContentView().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * @return true when the page went back in its history, false when the popup should close
     */
    public boolean handleBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public interface PopupCallback {
        void onClose();
    }
}
