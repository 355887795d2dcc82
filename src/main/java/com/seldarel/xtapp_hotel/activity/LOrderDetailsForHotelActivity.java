/*
 * Shows one hotel order's details, fetched by the order id from the launching intent, in a
 * pull-to-refresh list with a header and footer view. Each refresh runs loadOrderDetails, which
 * stores the order in a field and hands it to the header, the footer and fillOrderItems.
 * fillOrderItems turns the order into key/value rows and, from the numeric order state, picks
 * which bottom buttons show and what the main one says. onClick switches on the same state, so
 * each button label leads to its matching action: payment, cancel, booking again or calling
 * service. Deleting or cancelling posts a refresh event for other screens; delete then closes this
 * page, and cancel reloads it.
 */
package com.seldarel.xtapp_hotel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldarel.xtapp_dataengine.Event.LHotelOrderEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.ActivityLorderDetailsForHotelBinding;
import com.seldarel.xtapp_hotel.databinding.AdapterLorderDetailsForHotelBinding;
import com.seldarel.xtapp_hotel.model.LOrderDetailForHotelItemModel;
import com.seldarel.xtapp_hotel.view.LOrderDetailsForHotelFooterView;
import com.seldarel.xtapp_hotel.view.LOrderDetailsForHotelHeaderView;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_net.Bean.XTHotelOrderDetailsBean;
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

@Route(path = XTARouterManager.router_LOrderDetailsForHotelActivity)
public class LOrderDetailsForHotelActivity extends XTBaseBindingActivity {

    private ActivityLorderDetailsForHotelBinding viewModel;
    private LOrderDetailsForHotelHeaderView headerView;
    private LOrderDetailsForHotelFooterView footerView;
    private String orderId;
    private XTHotelOrderModel order;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lorder_details_for_hotel;
    }

    @Override
    protected void initView() {
        viewModel = (ActivityLorderDetailsForHotelBinding) getBindingVM();


        // Only pull-to-refresh is used here: load-more is turned off and onRefresh is the one
        // listener that does any work.
        viewModel.hrvView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HRecyclerAdapter<LOrderDetailForHotelItemModel>(mContext) {

                    @Override
                    public int getItemLayoutId(int position) {
                        return R.layout.adapter_lorder_details_for_hotel;
                    }

                    @Override
                    public int getBindVariableId(int position) {
                        return HotelConstants.model;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, LOrderDetailForHotelItemModel model) {
                        AdapterLorderDetailsForHotelBinding itemViewModel = (AdapterLorderDetailsForHotelBinding) holder.getBinding();
                        if (model != null) {
                            // Views are cleared first because a row view can be bound again for
                            // another model; without this, value texts would stack up across
                            // binds.
                            itemViewModel.valueLayout.removeAllViews();
                            for (int j = 0; j < model.getValueArray().size(); j++) {
                                String value = model.getValueArray().get(j);
                                // Empty values are skipped, so a row built with no value shows
                                // only its key.
                                if (StringUtils.isNotEmpty(value)) {
                                    // The default grey is used unless the model has a colour set;
                                    // zero counts as "not set", so a colour value of exactly 0
                                    // can't be chosen.
                                    int valueColor = LOrderDetailsForHotelActivity.this.mContext.getResources().getColor(R.color.tva2a2a2);
                                    if (model.getValueColor() != 0) {
                                        valueColor = model.getValueColor();
                                    }
                                    addValueText(value, itemViewModel.valueLayout, LinearLayout.LayoutParams.WRAP_CONTENT, valueColor, model.getValueSize());
                                }
                            }
                            // The key colour is changed only when the model sets a non-zero one.
                            if (model.getKeyColor() != 0) {
                                itemViewModel.keyText.setTextColor(model.getKeyColor());
                            }
                        }
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                })
                .setLoadMoreEnabled(false)
                .finishLoadMore()
                .setOnLoadListener(new XTHRecyclerView.OnLoadListener() {
                    @Override
                    public void onRefresh() {
                        loadOrderDetails();
                    }

                    @Override
                    public void onLoadMore() {
                    }

                    @Override
                    public void onNoData() {
                    }
                });

        headerView = new LOrderDetailsForHotelHeaderView(mContext);
        viewModel.hrvView.getAdapter().addHeaderView(headerView);

        footerView = new LOrderDetailsForHotelFooterView(mContext);
        viewModel.hrvView.getAdapter().addFooterView(footerView);

        bindClick(viewModel.btnOrder);
        bindClick(viewModel.btnDelOrder);
    }

    /**
     * 添加数据到值的布局中
     */
    private void addValueText(String text, LinearLayout layout, int height, int textColor, int size) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        // 自定义行间距，第一个参数add，第二个参数mult
        textView.setLineSpacing(1.2f, 1.2f);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setText(text);
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        layout.addView(textView);
    }

    @Override
    protected void initData() {
        this.setTitle("订单详情");

        // The extra key is the lowercase "orderid"; a launcher using another spelling leaves
        // orderId null.
        orderId = getIntent().getStringExtra("orderid");

        // The refresh listener set in initView makes the actual request.
        refreshList();
    }


    private void loadOrderDetails() {
        // The callback stops the refresh indicator on both success and failure, so the list never
        // stays in its refreshing state.
        RequestHelper.getHotelOrderDetails(mContext, orderId, new ApiCallback() {

            @Override
            public void success(Object result) {
                handleDetails((XTHotelOrderDetailsBean) result);
            }

            public void handleDetails(XTHotelOrderDetailsBean bean) {
                // The base callback's handling runs before the order is used.
                super.success(bean);

                // The order is kept in a field because onClick reads it later to pick the button
                // action.
                order = bean.getOrderModel();
                headerView.setOrder(order);
                fillOrderItems(order);
                footerView.setOrder(order);

                viewModel.hrvView.finishRefresh();
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                viewModel.hrvView.finishRefresh();
            }
        });
    }

    private void refreshList() {
        viewModel.hrvView.autoRefresh();
    }

    /**
     * 填入订单信息
     */
    private void fillOrderItems(XTHotelOrderModel model) {
        // A null order leaves the current rows and buttons unchanged.
        if (model != null) {

            // The old rows are cleared so that each refresh replaces the list instead of adding to
            // it.
            viewModel.hrvView.getAdapter().clearData();

            // 订单信息
            if (model.getOccupants().size() > 0 ) {
                // Each non-empty occupant gets its own row, and only index 0 carries the label.
                // For ["A", "B"], the rows are "入住人: A" and an unlabelled "B". If entry 0 is
                // empty, no occupant row has the label.
                for (int i = 0; i < model.getOccupants().size(); i++) {
                    String str = model.getOccupants().get(i);
                    if (StringUtils.isNotEmpty(str)) {
                        LOrderDetailForHotelItemModel occupantsModel = new LOrderDetailForHotelItemModel();
                        if (i == 0) {
                            occupantsModel.setKey("入住人");
                        }
                        occupantsModel.addValue(str);
                        occupantsModel.setValueColor(Color.parseColor("#4d4d4d"));
                        viewModel.hrvView.getAdapter().getData().add(occupantsModel);
                    }
                }
            }

            // The mobile, room, date and order-number rows are always added, even when their value
            // is missing; in that case only the key shows.
            LOrderDetailForHotelItemModel mobileModel = new LOrderDetailForHotelItemModel();
            mobileModel.setKey("手机");
            if (StringUtils.isNotEmpty(model.getMobile())) {
                mobileModel.addValue(model.getMobile());
            }
            mobileModel.setValueColor(Color.parseColor("#4d4d4d"));
            viewModel.hrvView.getAdapter().getData().add(mobileModel);

            LOrderDetailForHotelItemModel roomModel = new LOrderDetailForHotelItemModel();
            roomModel.setKey("房型");
            // Both the name and the count are required. For example, name "Deluxe" with count "2"
            // gives "Deluxe 2间".
            if (StringUtils.isNotEmpty(model.getProductRoomName()) && StringUtils.isNotEmpty(model.getRoomCount())) {
                String roomValue = model.getProductRoomName() + " " + model.getRoomCount() + "间";
                roomModel.addValue(roomValue);
            }
            roomModel.setValueColor(Color.parseColor("#4d4d4d"));
            viewModel.hrvView.getAdapter().getData().add(roomModel);

            LOrderDetailForHotelItemModel dateModel = new LOrderDetailForHotelItemModel();
            dateModel.setKey("日期");
            // All three fields are required. The result reads "<formatted arrival>-<formatted
            // departure>  共<nights>晚", for example "…-…  共3晚" when nights is "3".
            if (StringUtils.isNotEmpty(model.getArrivalDate()) && StringUtils.isNotEmpty(model.getDepartureDate()) && StringUtils.isNotEmpty(model.getNights())) {
                String dateValue = CommonUtils.formatDate(model.getArrivalDate()) + "-" + CommonUtils.formatDate(model.getDepartureDate())  + "  共" + model.getNights() + "晚";
                dateModel.addValue(dateValue);
            }
            dateModel.setValueColor(Color.parseColor("#4d4d4d"));
            viewModel.hrvView.getAdapter().getData().add(dateModel);

            LOrderDetailForHotelItemModel orderIdModel = new LOrderDetailForHotelItemModel();
            orderIdModel.setKey("订单编号");
            if (StringUtils.isNotEmpty(model.getHotelOrderId())) {
                orderIdModel.addValue(model.getHotelOrderId());
            }
            orderIdModel.setValueColor(Color.parseColor("#4d4d4d"));
            viewModel.hrvView.getAdapter().getData().add(orderIdModel);

            if (model != null) {
                // Both buttons are hidden first, so a state not listed in the switch, or an empty
                // state, shows neither.
                viewModel.btnDelOrder.setVisibility(View.GONE);
                viewModel.btnOrder.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(model.getOrderState())) {
                    // 按订单状态显示操作按钮
                    switch (StringUtils.toInt(model.getOrderState())) {
                        // State 1 shows "立即付款"; states 2, 3 and 4 show "取消订单"; state 6 shows
                        // "联系客服".
                        case 1:
                            viewModel.btnOrder.setText("立即付款");
                            viewModel.btnOrder.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            viewModel.btnOrder.setText("取消订单");
                            viewModel.btnOrder.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            // Only state 5 shows the delete button. It then falls through, so
                            // state 5 also gets "再次预订" like states 7, 8 and 9.
                            viewModel.btnDelOrder.setVisibility(View.VISIBLE);
                            // fall through
                        case 7:
                        case 8:
                        case 9:
                            viewModel.btnOrder.setText("再次预订");
                            viewModel.btnOrder.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            viewModel.btnOrder.setText("联系客服");
                            viewModel.btnOrder.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_order) {
            if (order != null) {
                if (StringUtils.isNotEmpty(order.getOrderState())) {
                    // The cases match the ones in fillOrderItems, so the action fits the label the
                    // button showed.
                    switch (StringUtils.toInt(order.getOrderState())) {
                        case 1:
                            // The payment summary is one string: the hotel name, then a line with
                            // the dates and night count, then the room name. The order number and
                            // total cost are passed with it, not the hotel order id.
                            String listItem = order.getHotelName() + "\n" + order.getArrivalDate() + "至" + order.getDepartureDate()
                                    + " 共" + order.getNights() + "晚\n" + order.getProductRoomName();
                            startPayment(order.getOrderNo(), listItem, order.getTotalCost());
                            break;
                        case 2:
                        case 3:
                        case 4:
                            // 取消订单
                            new AlertDialogBuilder(mContext)
                                    .create()
                                    .setMessage("确定要取消该订单吗？")
                                    .setLeftButton("暂不取消")
                                    .setRightButton("确定取消")
                                    .setRightListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The request is sent only after the right-hand button
                                            // confirms. The hotel order id is used here, not the
                                            // order number that payment uses.
                                            cancelOrder(order.getHotelOrderId());
                                        }
                                    })
                                    .show();
                            break;
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                            // 再次预订, 打开详情页
                            openHotelDetail(order.getHotelId());
                            break;
                        case 6:
                            // 联系客服
                            CommonUtils.confirmCall(mContext, ApiParams.SERVICE_CONTACT);
                            break;
                    }

                }
            }


        }
        else if (v.getId() == R.id.btn_del_order) {
            // 删除订单
            new AlertDialogBuilder(mContext)
                    .create()
                    .setMessage("确定要删除该订单吗？")
                    .setLeftButton("取消")
                    .setRightButton("确定")
                    .setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This button is only made visible for state 5, after fillOrderItems
                            // has run, by which point the order field has been set.
                            deleteOrder(order.getHotelOrderId());
                        }
                    })
                    .show();
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderNo) {
        // The loading dialog is shown before the request; only the success path is handled here.
        showLoadingDialog();
        RequestHelper.deleteHotelOrder(mContext, orderNo, new ApiCallback() {
            @Override
            public void success(Object result) {
                onDeleteSuccess((XTQueryBean) result);
            }

            public void onDeleteSuccess(XTQueryBean bean) {
                super.success(bean);
                ToastUtils.show("订单删除成功！");

                // The refresh event lets other order screens reload. This page then closes, since
                // the order it shows is gone.
                postEvent(new LHotelOrderEvent().setRefresh(true));

                LOrderDetailsForHotelActivity.this.finish();
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderNo) {
        // The loading dialog is shown before the request; only the success path is handled here.
        showLoadingDialog();
        RequestHelper.cancelHotelOrder(mContext, orderNo, new ApiCallback() {
            @Override
            public void success(Object result) {
                onCancelSuccess((XTQueryBean) result);
            }

            public void onCancelSuccess(XTQueryBean bean) {
                super.success(bean);
                ToastUtils.show("订单取消成功！");

                postEvent(new LHotelOrderEvent().setRefresh(true));

                // After a cancel, this page reloads rather than closing, so the buttons follow the
                // order's new state.
                LOrderDetailsForHotelActivity.this.refreshList();
            }
        });
    }

    /**
     * 执行支付
     */
    private void startPayment(final String orderId, final String listItem, final String money) {
        // An empty order id stops the flow with a toast before the payment manager is reached.
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(mContext, "订单ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The summary goes in as a one-item list, and the extras carry the order id and the amount
        // under the keys given here.
        ArrayList<String> list = new ArrayList<>();
        list.add(listItem);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderId", orderId);
        extras.put("PARAM_amount", money);
        PaymentManager.getInstance().startPayment(
                mContext,
                15,
                money,
                list,
                extras,
                new PaymentManager.PaymentCallback() {
                    @Override
                    public void onResult(String orderId, String PayMessage, String couponPrice) {
                        // A payment result opens the result screen; this page stays open
                        // underneath. Cancelling the payment does nothing.
                        openRechargeResult(orderId, PayMessage, couponPrice, listItem, money);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void openRechargeResult(final String orderId, final String PayMessage, final String couponPrice, final String listItem, final String money) {
        // The same summary, amount and payment type 15 given to the payment manager are passed on,
        // along with the returned order id, pay message and coupon price.
        ArrayList<String> list = new ArrayList<>();
        list.add(listItem);
        Intent intent = new Intent(mContext, RechargeResultNewActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("list_info", list);
        intent.putExtra("type", 15);
        intent.putExtra("order_id", orderId);
        intent.putExtra("PayMessage", PayMessage);
        intent.putExtra("couponPrice", couponPrice);
        startActivity(intent);
    }

    /**
     * 打开酒店详情页
     */
    private void openHotelDetail(String hotelId) {
        Intent intent = new Intent(mContext, LHotelDetailsActivity.class);
        intent.putExtra("hotelId", hotelId);
        // The default stay runs from today (check-in, type 1) to tomorrow (check-out, type 2), one
        // night apart.
        XTDatePeriodForHotelModel datePeriod = new XTDatePeriodForHotelModel();
        datePeriod.setStartDay(buildDay(0, 1));
        datePeriod.setEndDay(buildDay(1, 2));
        datePeriod.setDayBetweenNum(1);
        intent.putExtra("date", datePeriod);
        startActivity(intent);
    }

    /** 生成XTDayForHotelModel
     * @param day 获取day的值（当天为0）
     * @param type day的type（入住日期为1，离店日期为2）
     * @return XTDayForHotelModel
     */
    private XTDayForHotelModel buildDay(int day, int type) {
        // Calendar.add rolls over month and year, so on the last day of a month the next day falls
        // in the following month. The month value is Calendar's zero-based one (January is 0) and
        // is passed on unchanged.
        Calendar calendar = Calendar.getInstance(); // 当前日期
        if (day != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, day);// 获取更后的时间
        }
        return new XTDayForHotelModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) , type);
    }

}
