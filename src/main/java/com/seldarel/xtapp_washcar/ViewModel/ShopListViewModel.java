/*
 * Keeps the shop list in one LiveData for observers. Each load shows a loading dialog, requests
 * the list, and on success passes the result to the base callback and then publishes it. The
 * three-argument overload loads with a null district.
 */
package com.seldarel.xtapp_washcar.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.Base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

/**
 * 商家列表数据管理
 */

public class ShopListViewModel extends XTBaseViewModel {

    private MutableLiveData<XTWashCarShopListBean> shopListData = new MutableLiveData<>();

    public MutableLiveData<XTWashCarShopListBean> getShopList() {
        return shopListData;
    }

    public void loadShopList(String keyword, String longitude, String latitude) {
        loadShopList(null, keyword, longitude, latitude);
    }

    public void loadShopList(String district, String keyword, String longitude, String latitude) {
        showLoadingDialog();
        // Keyword is passed after the coordinates, unlike this method's own parameter order. Null
        // fills the first slot and the two after keyword.
        RequestHelper.getWashCarShopList(null, district, longitude, latitude, keyword, null, null, new ApiCallback() {
            @Override
            public void success(Object o) {
                handleShopList((XTWashCarShopListBean) o);
            }

            public void handleShopList(XTWashCarShopListBean washCarShopListBean) {
                // The base callback is given the bean before setValue replaces the previous list,
                // so observers see only the latest result.
                super.success(washCarShopListBean);
                shopListData.setValue(washCarShopListBean);
            }
        });
    }
}
