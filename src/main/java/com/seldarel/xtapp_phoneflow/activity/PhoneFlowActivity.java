/*
 * A data-flow recharge screen built from a phone entry view, a header grid of flow packages and a
 * list of goods for the chosen package. Data moves in a chain: `loadPhoneInfo` looks up the
 * number, the header receives its flows and auto-selects one, and that selection's listener calls
 * `loadGoods` to fill `goodsList`, the list shared with GoodsAdapter. A buy click calls
 * `startPayment` with the header's current flow and the tapped good. A successful payment then
 * records the number in `history`, saves it, and opens the result screen with the order details.
 * `history` and `selectedGood` are shared across these callbacks, and `history` may be null after
 * loading from preferences, which is why the code checks it before use.
 */
package com.seldarel.xtapp_phoneflow.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.seldarel.xtapp_dataengine.popup.PhoneHistoryPopup;
import com.seldarel.xtapp_dataengine.view.PhoneEditAndContantView;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtapp_phoneflow.View.PhoneFlowHeaderView;
import com.seldarel.xtapp_phoneflow.adapter.GoodsAdapter;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.contact.ContactPicker;
import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Bean.XTFlowGoodsBean;
import com.seldarel.xtlib_net.Bean.XTPhoneBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTFlowGoodItemModel;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = XTARouterManager.router_PhoneFlowActivity)
public class PhoneFlowActivity extends XTBaseActivity {

    private ListView listView;

    private PhoneFlowHeaderView headerView;

    private GoodsAdapter goodsAdapter;

    private List<XTFlowGoodItemModel> goodsList;

    private PhoneEditAndContantView phoneEdit;

    private LinearLayout phoneContainer;

    private XTFlowGoodItemModel selectedGood;

    private List<HistoryBean> history = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_phone_flow;
    }

    @Override
    protected void initView() {
        setTitle("流量充值");
        listView = (ListView)findView(R.id.lv_listview);
        phoneContainer = (LinearLayout) findView(R.id.ll_phone);
    }

    @Override
    protected void initData() {
        // The loaded history can be null, which is why the popup callback and `onPaymentSuccess`
        // both replace a null list before using it.
        history = XTSharedPrefsUtil.getPhoneHistory(this);
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(mContext, goodsList);
        headerView = new PhoneFlowHeaderView(mContext);
        // The header is added before `setAdapter`, because older Android releases reject
        // `addHeaderView` once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(goodsAdapter);

        phoneEdit = new PhoneEditAndContantView(mContext, false, null);
        phoneContainer.addView(phoneEdit);
        phoneEdit.setEtvListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (history == null) {
                    history = new ArrayList<>();
                }
                // The popup is anchored under the title view and receives the history list. Its
                // callbacks either clear both lists, reload info for a chosen number, or open the
                // contact picker.
                PhoneHistoryPopup.show(phoneEdit.getText(), phoneEdit.getInfoText(), mContext, findViewById(R.id.title), history, new PhoneHistoryPopup.Callback() {
                            @Override
                            public void onClear() {
                                headerView.clearFlows();
                                goodsList.clear();
                                goodsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPhoneSelected(String str) {
                                phoneEdit.setFormattedPhone(str);
                                loadPhoneInfo(str);
                            }

                            @Override
                            public void onOpenContacts() {
                                pickContact();
                            }
                        }
                );

            }
        });
        phoneEdit.setMailListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact();
            }
        });
        goodsAdapter.setBuyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the row position GoodsAdapter stored on the buy button, and it is
                // used directly as an index into `goodsList`.
                int position = (int)view.getTag();
                XTFlowGoodItemModel item = goodsList.get(position);
                if(item != null) {
                    selectedGood = item;
                    XTFlowsItemModel flow = headerView.getCurrItem();
                    startPayment(flow, item);
                }
            }
        });
        // This listener is registered before the initial `loadPhoneInfo` call, so the header's
        // automatic first-item selection already triggers `loadGoods`.
        headerView.setListener(new PhoneFlowHeaderView.FlowSelectListener() {
            @Override
            public void onFlowSelected(XTFlowsItemModel item) {
                if(item != null) {
                    loadGoods(item);
                }
                // This refresh runs even when the item is null. When goods do load, the list is
                // refreshed again once they arrive.
                goodsAdapter.notifyDataSetChanged();
            }
        });
        // The initial lookup uses whatever the entry view already holds. Empty text sends no
        // request.
        loadPhoneInfo(phoneEdit.getText());
    }

    private void pickContact()  {
        ContactPicker.getInstance().pickContact(this, new ContactPicker.OnContactListener() {
            @Override
            public void onContactSelected(String phone, String location) {
                phoneEdit.setInfoPrefix(phone);
                phoneEdit.setFormattedPhone(location);
                loadPhoneInfo(location);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContactPicker.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadPhoneInfo(final String phone) {
        // If `checkNetWork` reports no connection, the method stops. The listener passed to it is
        // a retry: it shows a toast if the network is still down, and otherwise calls
        // `loadPhoneInfo` again with the same number.
        if(!checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                    Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadPhoneInfo(phone);
            }
        })) return;
        if(!StringUtils.isEmpty(phone)) {
            showLoadingDialog();
            RequestHelper.getPhoneByKey(mContext, phone, new ApiCallback() {
                @Override
                public void success(Object obj) {
                    XTPhoneBean phoneBean = (XTPhoneBean) obj;
                    onPhoneLoaded(phoneBean);
                }

                // First hands the bean to ApiCallback's own `success`. The phone info and flows
                // are updated only when the response carries a flow list; otherwise both views
                // keep their previous contents.
                public void onPhoneLoaded(XTPhoneBean phoneBean) {
                    super.success(phoneBean);
                    if (phoneBean != null && phoneBean.getFlows() != null) {
                        phoneEdit.showPhoneInfo(phoneBean);
                        headerView.updateFlows(phoneBean.getFlows());
                    }
                }
            });
        }
    }

    /**
     * Requests the goods for the given flow id. The header's selection listener calls this, so
     * `flow` is never null here.
     */
    private void loadGoods(XTFlowsItemModel flow) {
        showLoadingDialog();
        RequestHelper.getFlowGoods(mContext, flow.getId(), new ApiCallback() {
            @Override
            public void success(Object obj) {
                XTFlowGoodsBean goodsBean = (XTFlowGoodsBean) obj;
                onGoodsLoaded(goodsBean);
            }

            public void onGoodsLoaded(XTFlowGoodsBean goodsBean) {
                super.success(goodsBean);
                // A null response leaves the old goods shown. A response with a null list clears
                // them.
                if(goodsBean != null) {
                    goodsList.clear();
                    if(goodsBean.getList() != null) {
                        goodsList.addAll(goodsBean.getList());
                    }
                    goodsAdapter.notifyDataSetChanged();
                    phoneEdit.hideKeyboard();
                }
            }
        });
    }

    /**
     * The number is added to the history only if no entry already has it, and the list is trimmed
     * to at most five entries by dropping index 0. For example, five saved numbers plus a new one
     * gives six, and the oldest is removed to return to five. A repeated number changes nothing
     * before the history is saved.
     */
    private void onPaymentSuccess(String orderId, String PayMessage, String couponPrice) {
        String phone = phoneEdit.getText();
        HistoryBean b = new HistoryBean();
        b.setPhone(phone);
        b.setLocation(phoneEdit.getInfoText());
        if (history != null) {
            boolean isRepeat = false;
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).getPhone().equals(phone)) {
                    isRepeat = true;
                }
            }
            if (!isRepeat) {
                history.add(b);
            }
            if (history.size() > 5) {
                history.remove(0);
            }
        } else {
            history = new ArrayList<>();
            history.add(b);
        }
        XTSharedPrefsUtil.savePhoneHistory(this, history);
        Intent intent = new Intent(this, RechargeResultNewActivity.class);
        List<String> data = new ArrayList<>();
        // The result screen gets the current header flow's alias and the `selectedGood` price set
        // by the buy click. The type value 7 is the same one passed to `startPayment`.
        data.add("流量包" + headerView.getCurrItem().getAlias());
        intent.putExtra("list_info", (Serializable) data);
        intent.putExtra("PARAM_phone", phone);
        intent.putExtra("order_id", orderId);
        intent.putExtra("type", 7);
        intent.putExtra("money", "" + selectedGood.getPrice());
        intent.putExtra("PayMessage", PayMessage);
        intent.putExtra("couponPrice", couponPrice);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order title joins the number, a space, the province and carrier from the entry view's
     * model, and the flow alias. The payment parameters carry only the phone and the good id.
     * Cancelling leaves the screen unchanged.
     */
    private void startPayment(XTFlowsItemModel flow, XTFlowGoodItemModel good) {
        String phone = phoneEdit.getText();
        String title = phone + " "
                + phoneEdit.getModel().getProvinceName() + phoneEdit.getModel().getIsp()
                + flow.getAlias() + "流量";
        ArrayList<String> items = new ArrayList<>();
        items.add(title);
        String goodId = good.getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("PARAM_phone", phone);
        params.put("PARAM_good_Id", goodId);
        PaymentManager.getInstance().startPayment(this, 7, StringUtils.formatPrice(""+good.getPrice()), items, params, new PaymentManager.PaymentCallback() {
            @Override
            public void onResult(String orderId, String PayMessage, String couponPrice) {
                onPaymentSuccess(orderId, PayMessage, couponPrice);
            }
            @Override
            public void onCancel() {

            }
        });
    }

}
