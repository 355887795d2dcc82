/*
 * Fetches home-screen content and home prices through RequestHelper and publishes each reply into
 * its own LiveData for views to observe. The home request publishes a bean on both outcomes: code
 * 0 marks success, and a failure bean carries the failure code and message. The price request only
 * overrides success, so on failure priceLiveData keeps whatever value it last held.
 */
package com.seldarel.xtapp_main.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.Base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTNewHomeBean;
import com.seldarel.xtlib_net.Bean.XTNewHomePriceBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

public class GHomeViewModel extends XTBaseViewModel {

    private MutableLiveData<XTNewHomeBean> homeLiveData = new MutableLiveData<>();

    public GHomeViewModel() {
    }

    public void loadHome() {
        RequestHelper.getNewHome(new ApiCallback(){
            @Override
            public void success(Object data) {
                // The cast assumes the home request hands back an XTNewHomeBean.
                onHomeSuccess((XTNewHomeBean)data);
            }

            public void onHomeSuccess(XTNewHomeBean data){
                super.success(data);
                // Forcing code 0 lets observers tell a real reply apart from the failure bean
                // built in fail, which carries the non-zero code.
                data.setCode(0);
                homeLiveData.setValue(data);
            }

            @Override
            public void fail(int code, String error) {
                super.fail(code, error);
                XTNewHomeBean bean = new XTNewHomeBean(code, error);
                homeLiveData.setValue(bean);
            }
        });
    }

    public MutableLiveData<XTNewHomeBean> getHomeData(){
        return homeLiveData;
    }

    private MutableLiveData<XTNewHomePriceBean> priceLiveData = new MutableLiveData<>();

    public void loadPrice() {
        RequestHelper.getNewHomePrice(new ApiCallback(){
            // No fail override here, so observers of getPriceData get no signal when the price
            // request fails.
            @Override
            public void success(Object data) {
                onPriceSuccess((XTNewHomePriceBean)data);
            }

            public void onPriceSuccess(XTNewHomePriceBean data){
                super.success(data);
                priceLiveData.setValue(data);
            }
        });
    }

    public MutableLiveData<XTNewHomePriceBean> getPriceData(){
        return priceLiveData;
    }

}
