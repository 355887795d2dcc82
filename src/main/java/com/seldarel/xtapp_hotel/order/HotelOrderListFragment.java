/*
 * Fragment that shows a refreshable list of hotel orders, optionally limited to one hotel, fetched
 * 10 per page into a recycler whose row adapter is defined inline. Each row's numeric order state
 * decides which action buttons appear and what the main button does: pay, cancel, book again or
 * call customer service. Successful delete and cancel requests, and posted LHotelOrderEvent
 * refresh events, all reset the list through refresh(). pageIndex is shared by refresh, the load
 * listener and loadOrders, and viewModel must be set in initView before initData triggers the
 * first refresh.
 */
package com.seldarel.xtapp_hotel.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Event.LHotelOrderEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.activity.LHotelDetailsActivity;
import com.seldarel.xtapp_hotel.databinding.AdapterLorderForHotelBinding;
import com.seldarel.xtapp_hotel.databinding.FragmentLorderForHotelBinding;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_net.Bean.XTHotelOrderListBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class HotelOrderListFragment extends XTBaseBindingFragment {
    private String hotelId;
    /**
     * A hotelId of "0" is stored as null, so loadOrders passes null instead of "0" to the
     * order-list request.
     */
    public HotelOrderListFragment(String hotelId){
        this.hotelId = hotelId;
        if(this.hotelId.equals("0")){
            this.hotelId = null;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_lorder_for_hotel;
    }

    @Override
    protected void initView(View view) {
        viewModel = (FragmentLorderForHotelBinding) getBindingVM();
        // The adapter, empty-state header and load listener are chained in one call. Load-more is
        // switched off here, so paging is driven by pageIndex through the listener below.
        viewModel.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).setAdapter(new HRecyclerAdapter<XTHotelOrderModel>(mContext) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.adapter_lorder_for_hotel;
            }

            @Override
            public int getBindVariableId(int viewType) {
                return HotelConstants.ORDER_BIND_VARIABLE_ID;
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }

            @Override
            public void onBindItem(final BindingViewHolder holder, final int position, final XTHotelOrderModel data) {
                AdapterLorderForHotelBinding binding = (AdapterLorderForHotelBinding) holder.getBinding();
                // Both buttons are hidden first and then re-shown per state, because bound views
                // are reused between rows and would otherwise keep a previous row's buttons.
                // Mapping: 1 shows pay, 2 to 4 show cancel, 5 shows delete plus book again, 6
                // shows contact service, 7 to 9 show book again. Any other number leaves both
                // buttons hidden.
                if (StringUtils.isNumeric(data.getOrderState())) {
                    binding.deleteButton.setVisibility(View.GONE);
                    binding.orderButton.setVisibility(View.GONE);
                    switch (StringUtils.parseInt(data.getOrderState())) {
                        case 1:
                            binding.orderButton.setText("立即付款");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            binding.orderButton.setText("取消订单");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            binding.deleteButton.setVisibility(View.VISIBLE);
                            binding.orderButton.setText("再次预订");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            binding.orderButton.setText("联系客服");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;
                        case 7:
                        case 8:
                        case 9:
                            binding.orderButton.setText("再次预订");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                binding.orderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is re-read when the button is tapped, and the cases mirror the
                        // labels set above, so a label and its action stay paired.
                        if (StringUtils.isNumeric(data.getOrderState())) {
                            switch (StringUtils.parseInt(data.getOrderState())) {
                                case 1:
                                    // Builds a three-line payment title: hotel name, then the
                                    // arrival and departure dates with the night count (for
                                    // example "共2晚" when getNights() is 2), then the room name.
                                    String description = data.getHotelName() + "\n" + data.getArrivalDate() + "至" + data.getDepartureDate() + " 共" + data.getNights() + "晚\n" + data.getProductRoomName();
                                    startPayment(data.getOrderNo(), description, data.getTotalCost());
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    // Cancellation runs only from the dialog's positive button.
                                    // The negative button just closes the dialog.
                                    new AlertDialogBuilder(mContext).builder().setMessage("确定要取消该订单吗？").setNegativeText("暂不取消").setPositiveText("确定取消").setPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            cancelOrder(data.getHotelOrderId());
                                        }
                                    }).show();
                                    break;
                                case 5:
                                case 7:
                                case 8:
                                case 9:
                                    openHotelDetails(data.getHotelId());
                                    break;
                                case 6:
                                    CommonUtils.confirmCall(mContext, ApiParams.CUSTOMER_SERVICE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                // The delete listener is attached on every row, but the button is visible only for
                // state 5.
                binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialogBuilder(mContext).builder().setMessage("确定要删除该订单吗？").setNegativeText("取消").setPositiveText("确定").setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteOrder(data.getHotelOrderId());
                            }
                        }).show();
                    }
                });
            }

            @Override
            public int getBindMode() {
                return 1;
            }
        }).setHeaderLayout(R.layout.layout_hotel_emptyorder).setLoadMoreEnabled(false).finishLoadMore().setOnLoadListener(new XTHRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from page 1.
                pageIndex = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadOrders();
            }

            @Override
            public void onNoData() {
                // Undoes the increment from onLoadMore when a page comes back empty. For example,
                // after page 3 returns nothing, pageIndex drops to 2, so the next load-more asks
                // for page 3 again.
                pageIndex--;
            }
        });
        viewModel.recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                //订单详情
                XTHotelOrderModel data = (XTHotelOrderModel) obj;
                // Opens the order-details route, passing the row's hotel order id under the key
                // "orderid".
                ARouter.getInstance()
                        .build("/hotel/LOrderDetailsForHotelActivity")
                        .withString("orderid",data.getHotelOrderId())
                        .navigation();
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        // Returning true opts this fragment into event delivery, so showEvent receives posted
        // XTIEvent objects.
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // Only LHotelOrderEvent instances with isRefresh() set reload the list. Every other event
        // is ignored.
        if (event instanceof LHotelOrderEvent) {
            LHotelOrderEvent e = (LHotelOrderEvent) event;
            if (e.isRefresh()) {
                //刷新订单
                refresh();
            }
        }
    }


    @Override
    protected void initData() {
        refresh();
    }

    private void loadOrders() {
        // Requests page pageIndex with a fixed page size of "10". hotelId may be null when the
        // fragment was built with "0".
        RequestHelper.getHotelOrderList(mContext, pageIndex + "", "10", hotelId, new ApiCallback() {
            @Override
            public void success(Object data) {
                XTHotelOrderListBean bean = (XTHotelOrderListBean) data;
                super.success(bean);
                // The returned list is handed straight to the recycler view; the paging
                // bookkeeping lives in pageIndex, not here.
                viewModel.recyclerView.setData(bean.getList());
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // On failure, pageIndex is stepped back so a retry requests the same page again.
                // Page 1 is never lowered, so the index stays at 1 or above, for example 3 becomes
                // 2 while 1 stays 1. finishAll is then called on the recycler view.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                viewModel.recyclerView.finishAll();
            }
        });
    }

    private void refresh() {
        // Resets paging before autoRefresh so the reload starts from page 1, including after a
        // delete, a cancel or a refresh event.
        pageIndex = 1;
        viewModel.recyclerView.autoRefresh();
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    private void deleteOrder(String orderId) {
        // No fail override is given, so failures fall to ApiCallback's default handling and the
        // list is not refreshed.
        showLoadingDialog();
        RequestHelper.deleteHotelOrder(mContext, orderId, new ApiCallback() {
            @Override
            public void success(Object data) {
                XTQueryBean bean = (XTQueryBean) data;
                super.success(bean);
                ToastUtils.show("订单删除成功！");
                refresh();
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(String orderId) {
        // Same flow as deleteOrder: loading dialog, request, then a toast and a full refresh only
        // on success.
        showLoadingDialog();
        RequestHelper.cancelHotelOrder(mContext, orderId, new ApiCallback() {
            @Override
            public void success(Object data) {
                XTQueryBean bean = (XTQueryBean) data;
                super.success(bean);
                ToastUtils.show("订单取消成功！");
                refresh();
            }
        });
    }

    /**
     * 启动支付页面
     *
     * @param orderId     订单号
     * @param description 订单描述
     * @param money       支付金额
     */
    private void startPayment(String orderId, final String description, final String money) {
        // Without an order number no payment is started; only a toast is shown.
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(mContext, "订单ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> title = new ArrayList<>();
        title.add(description);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("PARAM_amount", money);
        // The type value 15 passed here is the same one openPayResult puts in the "type" extra, so
        // the two must change together. The title list holds the single description line built by
        // the caller.
        PaymentManager.getInstance().startPayment(mContext, 15, money, title, paramsMap, new PaymentManager.PaymentCallback() {
            @Override
            public void onResult(String orderId, String PayMessage, String couponPrice) {
                // The description and amount are carried through to the result page, since the
                // callback supplies only the order id, pay message and coupon price.
                openPayResult(orderId, PayMessage, couponPrice, description, money);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 启动支付结果页面
     */
    private void openPayResult(String orderId, String PayMessage, String couponPrice, String title, String money) {
        ArrayList<String> list = new ArrayList<>();
        list.add(title);
        Intent intent = new Intent(mContext, RechargeResultNewActivity.class);
        intent.putExtra("money", money);
        // The title goes in as a one-element ArrayList under "list_info", matching the list shape
        // used when the payment was started.
        intent.putExtra("list_info", list);
        intent.putExtra("type", 15);
        intent.putExtra("order_id", orderId);

        intent.putExtra("PayMessage", PayMessage);
        intent.putExtra("couponPrice", couponPrice);
        startActivity(intent);
    }

    private void openHotelDetails(String hotelId) {
        Intent intent = new Intent(mContext, LHotelDetailsActivity.class);
        intent.putExtra("hotelId", hotelId);
        // Opens the hotel with a default one-night stay: check-in today as type 1, check-out
        // tomorrow as type 2, and a day count of 1.
        XTDatePeriodForHotelModel date = new XTDatePeriodForHotelModel();
        date.setStartDay(createDay(0, 1));
        date.setEndDay(createDay(1, 2));
        date.setDayBetweenNum(1);
        intent.putExtra("date", date);
        startActivity(intent);
    }

    /**
     * 创建一个描述天的对象，offSet表示距离今天的天数
     *
     * @param offSet 0表示今天，1表示明天，-1表示昨天
     * @param type   1-入住,2-离店
     */
    private XTDayForHotelModel createDay(int offSet, int type) {
        // Calendar.add carries across month and year boundaries, so an offset of 1 on the last day
        // of a month yields the 1st of the next month. Calendar.MONTH is zero-based and is passed
        // to the model unchanged.
        Calendar cal = Calendar.getInstance();
        if (offSet != 0) {//添加指定天数
            cal.add(Calendar.DATE, offSet);
        }
        return new XTDayForHotelModel(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), type);
    }

    /**
     * Current page number, reset to 1 by refresh and onRefresh, raised by onLoadMore, and lowered
     * by onNoData or by a failed load when above 1.
     */
    private int pageIndex = 1;
    /**
     * Assigned in initView and used by every later list operation.
     */
    private FragmentLorderForHotelBinding viewModel;
}
