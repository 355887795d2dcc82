/*
 * Lists the saved bill accounts for one utility type, chosen by the "type" extra (1 water, 2
 * electricity, 3 gas, per the labels set in initData). It routes each account to paying, editing
 * or deleting, and the title button adds a new one. initData builds the list adapter over
 * accountItems. loadAccounts, run on every onResume, fetches the accounts for payType and copies
 * them into that same list before notifying the adapter. Tapping the manager text flips each row's
 * showLayout flag, and the row binder reads that flag to swap the arrow for the edit/delete bar.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_net.Bean.XTPayAccountsBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LivingExpensesFirstActivity extends XTBaseActivity {
    /**
     * 当前要缴费的类型
     */
    private int payType = 1;


    private ListView accountListView;
    private ImageView typeIcon;
    private TextView typeNameView;

    private LinearLayout cityLayout;
    private TextView managerView;

    private XTBaseAdapter<XTPayAccountItemModel> accountAdapter;
    /**
     * Backing list shared with accountAdapter; updateAccounts refills it in place, so assigning a
     * new list to this field would leave the adapter showing the old one.
     */
    private List<XTPayAccountItemModel> accountItems;

    @Override
    protected int getContentResId() {
        return R.layout.activity_living_expenses;
    }

    @Override
    protected void initView() {
        setRightText("新增+");
        accountListView = (ListView) findView(R.id.lv_listview);
        typeIcon = (ImageView) findView(R.id.iv_type);
        typeNameView = (TextView) findView(R.id.tv_type_name);
        cityLayout = (LinearLayout) findView(R.id.ll_city);

        managerView = (TextView) findView(R.id.tv_manager);
        // Registers the manager text with the base class click handling so that onClick receives
        // its taps.
        bindClick(managerView);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_manager){
            toggleAllLayouts();
        }
    }

    /**
     * Inverts each account's showLayout flag and redraws, so every row swaps between the img_goto
     * arrow and the ll_manager bar; accountItems and accountAdapter must already exist from
     * initData.
     */
    private void toggleAllLayouts(){
        for(int i=0;i<accountItems.size();i++){
            if(accountItems.get(i).isShowLayout()){
                accountItems.get(i).setShowLayout(false);

            }else{
                accountItems.get(i).setShowLayout(true);

            }
        }
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        setTitle("生活缴费");
        Intent intent = getIntent();
        // A type outside 1–3 matches no case, so the icon and name keep their layout defaults.
        payType = intent.getIntExtra("type", 1);
        switch (payType) {
            case 1:
                typeIcon.setImageResource(R.drawable.order_water);
                typeNameView.setText("水费");
                break;
            case 2:
                typeIcon.setImageResource(R.drawable.order_dian);
                typeNameView.setText("电费");
                break;
            case 3:
                typeIcon.setImageResource(R.drawable.order_gas);
                typeNameView.setText("燃气");
                break;
        }


        accountItems = new ArrayList<>();

        // The adapter is given accountItems itself, which is why updateAccounts mutates that list
        // instead of replacing it.
        accountAdapter = new XTBaseAdapter(this,accountItems,R.layout.item_livingexpenses) {
            @Override
            public void convertData(ViewHolder holder, Object item) {
                bindItem(holder,(XTPayAccountItemModel) item);
            }
            public void bindItem(ViewHolder holder, final XTPayAccountItemModel account){
                if (account != null){
                    // Rows without a tag name show the default label 我家 ("my home").
                    if (TextUtils.isEmpty(account.getTagName())){
                        holder.setText(R.id.tv_lable,"我家");
                    }else {
                        holder.setText(R.id.tv_lable,account.getTagName());
                    }
                    // Builds "number | address" text with the address's first character replaced
                    // by "*": number "1001" and address "ABC" give "1001 | *BC". A one-character
                    // address is shown unmasked, and an empty number leaves the text starting with
                    // " | ".
                    String address = "";
                    if (StringUtils.isNotEmpty(account.getCustomerNum())){
                        address = account.getCustomerNum();
                    }
                    if (StringUtils.isNotEmpty(account.getCustomerAddr())) {
                        if (account.getCustomerAddr().length() > 1) {
                            address = address + " | " + "*" + account.getCustomerAddr().substring(1);
                        }else {
                            address = address + " | " + account.getCustomerAddr();
                        }
                    }
                    // When both parts are empty the text is not set, so tv_address keeps whatever
                    // it already showed.
                    if(StringUtils.isNotEmpty(address)) {
                        holder.setText(R.id.tv_address,address);
                    }
                    if(account.isShowLayout()){
                        holder.hideView(R.id.img_goto);
                        holder.showView(R.id.ll_manager);
                    }else {
                        holder.hideView(R.id.ll_manager);
                        holder.showView(R.id.img_goto);
                    }
                }
                // A row tap opens the pay screen; these extra keys, including the spelling
                // "lable", match the ones LivingExpensesSecondActivity.initData reads.
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,LivingExpensesSecondActivity.class);
                        intent.putExtra("type",payType);
                        intent.putExtra("PARAM_payAccountId",account.getPayAccountId());
                        intent.putExtra("customerNum",account.getCustomerNum());
                        intent.putExtra("lable",account.getTagName());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,AddAccountActivity.class);
                        intent.putExtra("type",payType);
                        // The edit screen receives the whole account model under "data" alongside
                        // the type, whereas the title-bar add path sends only the type.
                        intent.putExtra("data",account);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion asks for confirmation first; only onConfirm sends the request,
                        // and cancelling does nothing.
                        ConfirmDialogHelper.getInstance().showConfirmDialog(mContext,
                                null,
                                "确定删除？",
                                "取消",
                                "确定",
                                new ConfirmDialogHelper.ConfirmListener(){

                                    @Override
                                    public void onConfirm(Object object) {
                                        showLoadingDialog();
                                        // Sends the account id with XTQueryBean as the response
                                        // class; a non-null response triggers loadAccounts, so the
                                        // list is refetched rather than edited locally.
                                        RequestHelper.getWithStringAndClassPut(mContext,
                                                account.getPayAccountId(),
                                                XTQueryBean.class,
                                                new ApiCallback(){

                                                    @Override
                                                    public void success(Object object) {
                                                        handleSuccess((XTQueryBean) object);
                                                    }

                                                    public void handleSuccess(XTQueryBean data){
                                                        super.success(data);
                                                        if (data != null){
                                                            loadAccounts();
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancel(Object object) {

                                    }
                                });
                    }
                });

            }
        };
        accountListView.setAdapter(accountAdapter);
    }

    /**
     * 新增缴费账号
     */
    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        // The title button labelled in initView opens the add screen with no "data" extra,
        // carrying only the type.
        Intent intent = new Intent();
        intent.setClass(this, AddAccountActivity.class);
        intent.putExtra("type", payType);
        startActivity(intent);
    }


    public void loadAccounts() {
        // Requests only when checkNetWork passes; the listener handed to it calls loadAccounts
        // again as a retry.
        if (checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAccounts();
            }
        })){

            showLoadingDialog();
            RequestHelper.getPayAccounts(mContext, payType+"",
                    new ApiCallback() {
                        @Override
                        public void success(Object msg){
                            handleSuccess((XTPayAccountsBean) msg);
                        }

                        public void handleSuccess(XTPayAccountsBean data) {
                            super.success(data);
                            if (data != null) {

                                updateAccounts(data.getList());
                            }
                        }
                    });
        }
    }


    /**
     * 更新账户信息
     */
    private void updateAccounts(List<XTPayAccountItemModel> list){
        // A null list keeps the current rows, while a non-null list, even an empty one, replaces
        // all of them.
        if (list!=null){
            accountItems.clear();
            accountItems.addAll(list);
            accountAdapter.notifyDataSetChanged();
        }

    }

	@Override
	protected void onResume(){
		super.onResume();
		// Reloads on every return to this screen, so accounts added, edited or deleted elsewhere
		// show up; this needs initData to have created the list and adapter first.
		loadAccounts();
	}
}
