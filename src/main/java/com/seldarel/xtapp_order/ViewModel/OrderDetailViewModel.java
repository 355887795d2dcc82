/*
 * Loads one order's detail by order number and publishes it through LiveData. loadOrderDetail
 * shows the loading dialog, picks a request by order type and hands it the shared callback. A
 * successful request writes the result into orderDetail, which screens observe through
 * getOrderDetail.
 */
package com.seldarel.xtapp_order.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.Base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTOrderDetailBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

public class OrderDetailViewModel extends XTBaseViewModel {
    /**
     * Shared by every request type, so all detail endpoints feed the same LiveData.
     */
    private ApiCallback<XTOrderDetailBean> callback = new ApiCallback<XTOrderDetailBean>() {
        @Override
        public void success(XTOrderDetailBean data) {
            super.success(data);
            // setValue must be called on the main thread, so this relies on the callback being
            // delivered there.
            orderDetail.setValue(data);
        }
    };

    private MutableLiveData<XTOrderDetailBean> orderDetail = new MutableLiveData<>();

    /**
     * Types 13 and 14, and values outside 1–16, send no request and close the loading dialog at once.
     */
    public void loadOrderDetail(int orderType, String orderNo) {
        showLoadingDialog();
        switch (orderType) {
            case 1:
                // Each case sends the order number to a type-specific endpoint; types 2 and 9 use
                // the same one, as do types 4, 5 and 6.
                RequestHelper.getOrderDetailAlt(null, orderNo, callback);
                break;
            case 2:
                RequestHelper.getOrderDetail(null, orderNo, callback);
                break;
            case 3:
                RequestHelper.getOrderDetailFromPath(null, orderNo, callback);
                break;
            case 4:
            case 5:
            case 6:
                RequestHelper.getOrderDetailByCode(null, orderNo, callback);
                break;
            case 7:
                RequestHelper.getOrderDetailByStatus(null, orderNo, callback);
                break;
            case 8:
                RequestHelper.getOrderDetailByNumber(null, orderNo, callback);
                break;
            case 9:
                RequestHelper.getOrderDetail(null, orderNo, callback);
                break;
            case 10:
                RequestHelper.getOrderDetailByIdentifier(null, orderNo, callback);
                break;
            case 11:
                RequestHelper.getCardOrderDetail(null, orderNo, callback);
                break;
            case 12:
                RequestHelper.getCouponOrderDetail(null, orderNo, callback);
                break;
            case 15:
                RequestHelper.getServiceOrderDetail(null, orderNo, callback);
                break;
            case 16:
                RequestHelper.getWashCarOrderDetail(null, orderNo, callback);
                break;
            default:
                dismissLoadingDialog();
                break;
        }
    }

    public MutableLiveData<XTOrderDetailBean> getOrderDetail() {
        return orderDetail;
    }
}
