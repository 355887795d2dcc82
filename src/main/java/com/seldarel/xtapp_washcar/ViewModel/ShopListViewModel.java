package com.seldarel.xtapp_washcar.ViewModel;

import android.arch.lifecycle.l;

import com.seldarel.xtlib_base.Base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

/**
 * 商家列表数据管理
 */

public class ShopListViewModel extends XTBaseViewModel {

    private l<XTWashCarShopListBean> shopListData = new l<>();

    public l<XTWashCarShopListBean> getShopList() {
        return shopListData;
    }

    public void loadShopList(String itemId, String cityId, String areaId) {
        showLoadingDialog();
        RequestHelper.getWashCarShopList(null, null, itemId, cityId, areaId, null, null, new ApiCallback() {
            @Override
            public void success(Object o) {
                handleShopList((XTWashCarShopListBean) o);
            }

            public void handleShopList(XTWashCarShopListBean washCarShopListBean) {
                super.success(washCarShopListBean);
                shopListData.a(washCarShopListBean);
            }
        });
    }
}
