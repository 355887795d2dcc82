package com.example.android.xintianpay.wxapi;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat returns here with its answer to a pay request (PayManager) and the result goes to the
 * WX pay listener: paid, cancelled by the user, or failed. The intent is handled as in WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        XTEventListener.onWXPayListener listener = XTAppManager.getInstance().getEventListener().getPayWxListener();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && listener != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    listener.paySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.payCancel();
                    break;
                default:
                    listener.payFail();
                    break;
            }
        }
    }
}
