/*
 * Receives WeChat's answer to a login request and passes the outcome to the WeChat login listener
 * kept by XTAppManager. onCreate gives the launching intent to the SDK with this activity as the
 * event handler, so the answer arrives in onResp, and the activity then closes at once. Only
 * SENDAUTH responses reach the listener. A success passes the authorization code, a denial calls
 * loginDenied, and every other code counts as a cancel. WXPayEntryActivity inherits this onCreate
 * and supplies its own onResp.
 */
package com.example.android.xintianpay.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here with its answer to the login request (LLoginFragmentViewModel.loginWithWechat)
 * and the answer goes to the WX login listener: the code, a denial or a cancel.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler passed is this activity, so the SDK's callbacks come back to onReq and
        // onResp here.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The listener is looked up on each response. If none is registered, the result is dropped
        // without notice.
        XTEventListener.onWXLoginListener listener = XTAppManager.getInstance().getEventListener().getOnWXLoginListener();
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && listener != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    listener.loginSuccess(((SendAuth.Resp) resp).code);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    listener.loginDenied();
                    break;
                // Any code other than OK or auth denied, such as a user cancel, is reported as
                // loginCancel.
                default:
                    listener.loginCancel();
                    break;
            }
        }
    }
}
