/*
 * Shows a single bill. initData reads the bill id from the launching intent and starts a refresh
 * of the list view, and the refresh listener registered in initView fetches the bill from the
 * server. On success the response model goes both to the header view placed above the list and to
 * fillBillItems, which rebuilds the list as six key/value rows in a fixed order. Each row is drawn
 * by onBindItem, which turns the row's value strings into right-aligned text views. The binding
 * and header view are created in initView and used by every later step, so initView must run
 * before initData.
 */
package com.seldarel.xtapp_bills.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_bills.BillViewTypes;
import com.seldarel.xtapp_bills.Model.LBillDetailItemModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.View.LBillDetailHeaderView;
import com.seldarel.xtapp_bills.databinding.ActivityLbillDetailsBinding;
import com.seldarel.xtapp_bills.databinding.AdapterBilldetailsBinding;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillInfoBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

@Route(path = XTARouterManager.router_LBillDetailsActivity)
public class LBillDetailsActivity extends XTBaseBindingActivity {

    /**
     * Created once in initView and added as the list's header; loadBillDetail later pushes the
     * fetched bill model into it.
     */
    private LBillDetailHeaderView headerView;

    private ActivityLbillDetailsBinding billViewModel;

    /**
     * Read from the "billid" intent extra; the list screens in this module put the selected bill's
     * id under that same key, so renaming it on one side breaks the lookup.
     */
    private String billId;
    @Override
    protected int getContentResId() {
        return R.layout.activity_lbill_details;
    }

    @Override
    protected void initView() {
        // The binding is kept in a field because the refresh callbacks and fillBillItems reach the
        // list view through it long after initView returns.
        billViewModel = (ActivityLbillDetailsBinding) getBindingVM();

        billViewModel.hrvView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false))
                .setAdapter(new HRecyclerAdapter(mContext) {

                    @Override
                    public int getItemLayoutId(int type) {
                        return R.layout.adapter_billdetails;
                    }

                    @Override
                    public int getBindVariableId(int type) {
                        return BillViewTypes.item;
                    }

                    @Override
                    public int getItemType(int position) {
                        // There is one view type, so every row, whatever its key, uses
                        // adapter_billdetails.
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, Object itemData) {
                        AdapterBilldetailsBinding itemBinding = (AdapterBilldetailsBinding)holder.getBinding();
                        LBillDetailItemModel item = (LBillDetailItemModel) itemData;
                        if (item!=null){
                            // Row views are reused, so the value container is emptied first;
                            // without this, a recycled row would keep the previous item's text
                            // views and show them stacked above the new values.
                            itemBinding.llValue.removeAllViews();
                            for (int i=0;i<item.getValueArray().size();i++){
                                String transferno = item.getValueArray().get(i);
                                // Null or empty values get no text view, so a row whose value list
                                // is empty shows only its key.
                                if (StringUtils.isNotEmpty(transferno)){
                                    // Falls back to the module's grey text colour. A stored colour
                                    // of 0 means "not set", so a fully transparent black value
                                    // colour cannot be chosen this way.
                                    int valueColor = LBillDetailsActivity.this.mContext.getResources().getColor(R.color.tva2a2a2);
                                    if (item.getValueColor() != 0){
                                        valueColor = item.getValueColor();
                                    }
                                    addValueView(transferno,itemBinding.llValue,LinearLayout.LayoutParams.WRAP_CONTENT,valueColor);
                                }
                            }
                            // The key keeps the layout's own colour unless the item carries a
                            // non-zero key colour; this uses the same 0-means-unset rule as the
                            // values.
                            if (item.getKeyColor() != 0){
                                itemBinding.tvKey.setTextColor(item.getKeyColor());
                            }
                        }
                    }

                    @Override
                    public int getViewTypeCount() {
                        return 1;
                    }
                })
                .setLoadMoreEnabled(false)
                .setRefreshListener(new XTHRecyclerView.OnLoadListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-down refresh and the initial autoRefresh both reload the whole
                        // bill; paging is off, so onLoadMore and onNoData have nothing to do.
                        loadBillDetail();
                    }

                    @Override
                    public void onLoadMore() {

                    }

                    @Override
                    public void onNoData() {

                    }
                });
        // The header can only be attached after setAdapter above, because it is added through
        // getAdapter().
        headerView = new LBillDetailHeaderView(mContext);
        billViewModel.hrvView.getAdapter().addHeaderView(headerView);
    }

    /**
     * Builds one full-width text line for a value string and appends it to the row's vertical
     * container. Height is left to the caller; the only call passes WRAP_CONTENT, so a long value
     * wraps onto several lines.
     */
    private void addValueView(String value, LinearLayout llParent,int height,int color){

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);

        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        // Adds 1.2 px of extra spacing and then scales the line height by 1.2.
        textView.setLineSpacing(1.2f,1.2f);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setText(value);
        // Values are right-aligned and vertically centred, facing the key label on the left of the
        // row.
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        llParent.addView(textView);
    }

    @Override
    protected void initData() {
        // The title string means "Bill details".
        setTitle("账单详情");
        billId = getIntent().getStringExtra("billid");
        // Loading happens only through the refresh listener, so a missing "billid" extra is still
        // sent to the server as null.
        billViewModel.hrvView.autoRefresh();
    }

    private void loadBillDetail(){
        RequestHelper.getBillInfo(mContext, billId, new ApiCallback<XTBillInfoBean>() {
            @Override
            public void success(XTBillInfoBean res) {
                super.success(res);
                // A response with no info model leaves the header and the rows as they were, but
                // the refresh indicator is still stopped below.
                if (res.getInfoModel()!=null){
                    headerView.setBillInfo(res.getInfoModel());
                    fillBillItems(res.getInfoModel());
                }
                billViewModel.hrvView.finishRefresh();
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // finishAll, rather than finishRefresh, is used on failure so that every loading
                // state of the list is closed.
                billViewModel.hrvView.finishAll();
            }
        });
    }

    /**
     * Rebuilds the list from scratch. Rows are added in this order: payment method, product
     * description, bill type, creation time, serial number, merchant order number. A row is added
     * even when its value is missing, so the list always has six rows with a blank value where
     * data is absent.
     */
    private void fillBillItems(XTBillInfoModel infoModel){
        if (infoModel!=null){
            // Clearing first stops repeated refreshes from appending a second set of six rows.
            billViewModel.hrvView.getAdapter().clearData();
            LBillDetailItemModel type6Item = new LBillDetailItemModel();
            type6Item.setKey("付款方式");
            if (StringUtils.isNotEmpty(infoModel.getPayType())){
                type6Item.addValue(infoModel.getPayType());
            }
            billViewModel.hrvView.getAdapter().getData().add(type6Item);

            LBillDetailItemModel type5Item = new LBillDetailItemModel();
            type5Item.setKey("商品说明");
            if (StringUtils.isNotEmpty(infoModel.getOrderInfo())){
                type5Item.addValue(infoModel.getOrderInfo());
            }
            billViewModel.hrvView.getAdapter().getData().add(type5Item);

            LBillDetailItemModel type1Item = new LBillDetailItemModel();
            type1Item.setKey("账单类型");
            if (StringUtils.isNotEmpty(infoModel.getType())){
                // The server's type code is mapped to a label: "1" shows "recharge" and "2" shows
                // "consumption". Any other code leaves the row blank.
                if (infoModel.getType().equals("1")){
                    type1Item.addValue("充值");
                }else if (infoModel.getType().equals("2")){
                    type1Item.addValue("消费");
                }
            }
            billViewModel.hrvView.getAdapter().getData().add(type1Item);

            LBillDetailItemModel type4Item = new LBillDetailItemModel();
            type4Item.setKey("创建时间");
            // Only the creation-time row turns on the horizontal line flag.
            type4Item.setShowHLine(true);
            // Unlike the other fields, this one is checked only for null, so an empty time string
            // is still stored; onBindItem then skips it when drawing.
            if (infoModel.getBillTime()!=null){
                type4Item.addValue(infoModel.getBillTime());
            }
            billViewModel.hrvView.getAdapter().getData().add(type4Item);

            LBillDetailItemModel type2Item = new LBillDetailItemModel();
            type2Item.setKey("流水号");
            if (StringUtils.isNotEmpty(infoModel.getBillNo())){
                type2Item.addValue(infoModel.getBillNo());
            }
            billViewModel.hrvView.getAdapter().getData().add(type2Item);

            LBillDetailItemModel type3Item = new LBillDetailItemModel();
            type3Item.setKey("商户订单号");
            if (StringUtils.isNotEmpty(infoModel.getOrderNo())){
                type3Item.addValue(infoModel.getOrderNo());
            }
            billViewModel.hrvView.getAdapter().getData().add(type3Item);
        }
    }

}
