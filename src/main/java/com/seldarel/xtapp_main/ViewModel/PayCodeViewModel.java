/*
 * Queries a pay code's status and the card list through RequestHelper and turns each reply into a
 * value on its own LiveData. A pay-code reply is tagged with the queried code and code 0 on
 * success; on failure a fresh bean holding the failure code and message is published instead. The
 * card-list request can show a loading dialog first. Its result carries code 1 when that dialog
 * was requested and 0 when not, and a failed card-list request publishes nothing.
 */
package com.seldarel.xtapp_main.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.Base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTRotationPayCode;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

public class PayCodeViewModel extends XTBaseViewModel{

    public MutableLiveData<XTRotationPayCode> getPayCodeStatus() {
        return qrCodeLiveData;
    }

    private MutableLiveData<XTRotationPayCode> qrCodeLiveData = new MutableLiveData<>();

    /**
     * value is final so the anonymous callback can copy it into the result.
     */
    public void queryPayStatus(final String value,String form) {
        RequestHelper.getRotationPayCode(null,value,null,form, XTRotationPayCode.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                onPayCodeSuccess((XTRotationPayCode)data);
            }

            public void onPayCodeSuccess(XTRotationPayCode data){
                super.success(data);
                // Stores the queried code on the reply so an observer can match the status to the
                // code it asked about.
                data.setQrCode(value);
                data.setCode(0);
                qrCodeLiveData.setValue(data);
            }

            @Override
            public void fail(int code, String error) {
                // Built from scratch because no reply object exists on failure; observers still
                // receive a bean and can read the code and message.
                XTRotationPayCode bean = new XTRotationPayCode();
                bean.setCode(code);
                bean.setMessage(error);
                qrCodeLiveData.setValue(bean);
            }
        });
    }

    private MutableLiveData<XTMorecardListBean> morecardLiveData = new MutableLiveData<>();

    public void loadCardList(final boolean showLoading) {
        if (showLoading){
            this.showLoadingDialog();
        }
        RequestHelper.getMorecardList(null,"0",new ApiCallback(){
            @Override
            public void success(Object data) {
                onMorecardSuccess((XTMorecardListBean)data);
            }

            public void onMorecardSuccess(XTMorecardListBean data){
                super.success(data);
                // The code field encodes the showLoading flag; for example, loadCardList(true)
                // publishes a bean with code 1, and loadCardList(false) publishes one with code 0.
                data.setCode(showLoading ? 1 : 0);
                morecardLiveData.setValue(data);
            }
        });
    }

    public MutableLiveData<XTMorecardListBean> getCardList() {
        return morecardLiveData;
    }
}
