/*
 * Loads one page of orders for a type and publishes either the page or a failure result through a
 * single LiveData. Observers tell success from failure by the code on the bean.
 */
package com.seldarel.xtapp_order.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.Base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTOrdersBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

public class OrderViewModel extends XTBaseViewModel {

    private MutableLiveData<XTOrdersBean> orders = new MutableLiveData<>();

    public MutableLiveData<XTOrdersBean> getOrders() {
        return orders;
    }

    public void loadOrders(int orderType, int pageIndex) {
        int queryType = orderType;
        // Type 17 is queried as 20; every other type is sent as given.
        if (queryType == 17) {
            queryType = 20;
        }
        // Page size is fixed at 10.
        RequestHelper.getOrdersPage(null, queryType + "", pageIndex, 10, new ApiCallback<XTOrdersBean>() {
            @Override
            public void success(XTOrdersBean data) {
                super.success(data);
                // Success is marked with code 0, so observers can treat any other code as a
                // failure.
                data.setCode(0);
                orders.setValue(data);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // A failure still emits a bean that carries the error code and message, so
                // observers always get a value.
                XTOrdersBean failBean = new XTOrdersBean();
                failBean.setCode(code);
                failBean.setMessage(msg);
                orders.setValue(failBean);
            }
        });
    }


}
