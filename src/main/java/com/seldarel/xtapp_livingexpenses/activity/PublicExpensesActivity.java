/*
 * Shows the user's water, electricity and gas pay accounts as three lists and lets them open,
 * edit, add or delete an account. The int field type records the selected category and is read
 * when building every Intent, so whichever tab is selected decides what the next screen receives.
 * initData builds one empty list and one adapter per category, and onResume fills all three lists
 * from the server through loadAccounts. The manage button flips the showLayout flag on each item
 * of the selected list, and each adapter row switches between a go-to arrow and edit/delete
 * controls according to that flag. A confirmed delete sends a request and, on success, reloads all
 * three lists.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import android.text.TextUtils;
import android.view.View;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.databinding.PublicExpensesActivityBinding;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_net.Bean.XTPayAccountsBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.ViewHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the ARouter path from XTARouterManager, so other modules can open this screen by
 * route without referencing the class.
 */
@Route(path = XTARouterManager.router_PublicExpensesActivity, extras = 0)
public class PublicExpensesActivity extends XTBaseBindingActivity{

    /**
     * Cast from getBindingVM in initView and used afterwards for the click targets, selection
     * flags and the three list views.
     */
    private PublicExpensesActivityBinding binding;
    //1-水费，2-电费，3-燃气费
    private int type = 1;
    /**
     * Backing list for waterAdapter, filled in place by loadAccounts with clear and addAll so the
     * adapter keeps the same list instance.
     */
    private List<XTPayAccountItemModel> waterItems;
    private XTBaseAdapter<XTPayAccountItemModel> waterAdapter;
    /**
     * Backing list for electricAdapter, replaced in place by loadAccounts in the same way as the
     * water list.
     */
    private List<XTPayAccountItemModel> electricItems;
    private XTBaseAdapter<XTPayAccountItemModel> electricAdapter;
    /**
     * Backing list for gasAdapter, replaced in place by loadAccounts in the same way as the other
     * two lists.
     */
    private List<XTPayAccountItemModel> gasItems;
    private XTBaseAdapter<XTPayAccountItemModel> gasAdapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_public_expenses;
    }

    @Override
    protected void initView() {
        //把右侧按钮的文字改为新增
        setRightText("新增+");
        //设置标题
        setTitle("生活缴费");
        // The binding comes from the base class, which inflates the layout returned by
        // getContentResId.
        binding = (PublicExpensesActivityBinding) getBindingVM();
        // Each view passed to bindClick ends up in onClick below, which tells them apart by view
        // id.
        bindClick(binding.tvManager);
        bindClick(binding.llWater);
        bindClick(binding.llElectric);
        bindClick(binding.llGas);
        // The starting selection is the type the caller asks for, water (1) by default.
        type = getIntent().getIntExtra("type", 1);
        // For type 1, 2 or 3 exactly one flag is true. Any other extra value leaves all three
        // false, so no tab looks selected while type still holds that value.
        binding.setWaterSelected(type == 1);
        binding.setElectricSelected(type == 2);
        binding.setGasSelected(type == 3);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three tab branches each set type and all three selection flags together, so the
        // stored type and the highlighted tab stay in step.
        int id = v.getId();
        if (id == R.id.tv_manager) {
            //管理/完成
            toggleManager();
        } else if (id == R.id.ll_water) {
            //水费
            type = 1;
            // Setting every flag, not just the new one, clears the highlight left by the
            // previously selected tab.
            binding.setWaterSelected(true);
            binding.setElectricSelected(false);
            binding.setGasSelected(false);
        } else if (id == R.id.ll_electric) {
            //电费
            type = 2;
            binding.setWaterSelected(false);
            binding.setElectricSelected(true);
            binding.setGasSelected(false);
        } else if (id == R.id.ll_gas) {
            //燃气费
            type = 3;
            binding.setWaterSelected(false);
            binding.setElectricSelected(false);
            binding.setGasSelected(true);
        }
    }

    /**
     * 管理/完成
     */
    private void toggleManager(){
        // Only the list that matches the current type is toggled, and the other two keep their
        // manage state.
        if(type == 1){
            //水费列表
            for(int i=0; i<waterItems.size(); i++){
                // Each item is inverted on its own rather than all being set to one value. If the
                // list holds [shown, hidden], one press gives [hidden, shown].
                if(waterItems.get(i).isShowLayout()){
                    waterItems.get(i).setShowLayout(false);
                }else{
                    waterItems.get(i).setShowLayout(true);
                }
            }
            // Without this refresh the flags would change but the rows would keep their old arrow
            // or edit/delete layout until rebound.
            waterAdapter.notifyDataSetChanged();

        }else if(type == 2){
            //电费列表
            for(int i=0; i<electricItems.size(); i++){
                if(electricItems.get(i).isShowLayout()){
                    electricItems.get(i).setShowLayout(false);
                }else{
                    electricItems.get(i).setShowLayout(true);
                }
            }
            electricAdapter.notifyDataSetChanged();

        }else if(type == 3){
            //燃气费列表
            for(int i=0; i<gasItems.size(); i++){
                if(gasItems.get(i).isShowLayout()){
                    gasItems.get(i).setShowLayout(false);
                }else{
                    gasItems.get(i).setShowLayout(true);
                }
            }
            gasAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // The lists are created before the adapters so each adapter holds the same instance that
        // loadAccounts later clears and refills.
        waterItems = new ArrayList<>();
        electricItems = new ArrayList<>();
        gasItems = new ArrayList<>();
        //水费适配器
        waterAdapter = new XTBaseAdapter<XTPayAccountItemModel>(this, waterItems, R.layout.item_livingexpenses) {
            @Override
            public void convertData(ViewHolder holder, XTPayAccountItemModel item) {
                // Only the label, address and visibility binding is guarded by this null check.
                // The click listeners below are attached either way and read item when clicked.
                if(item != null){
                    //标签
                    if(TextUtils.isEmpty(item.getTagName())){
                        // An empty or null tag name shows the fixed default label instead of a
                        // blank.
                        holder.setText(R.id.tv_lable, "我家");
                    }else{
                        holder.setText(R.id.tv_lable, item.getTagName());
                    }
                    //编号
                    String address = "";
                    //户号
                    if(StringUtils.isNotEmpty(item.getCustomerNum())){
                        // The customer number starts the address text. If it is empty the text
                        // starts empty and the address part is appended to it.
                        address = item.getCustomerNum();
                    }
                    //地址
                    if(StringUtils.isNotEmpty(item.getCustomerAddr())){
                        if(item.getCustomerAddr().length() > 1){
                            // The first character of the address is replaced by an asterisk.
                            // Customer number "1001" with address "Room 5" becomes "1001 | *oom
                            // 5".
                            address = address + " | *" + item.getCustomerAddr().substring(1);
                        }else{
                            // A one-character address is shown unmasked. With an empty customer
                            // number and address "A", the text becomes " | A", starting with the
                            // separator.
                            address = address + " | " + item.getCustomerAddr();
                        }
                    }
                    // The address view shows the text when there is some. Otherwise the view
                    // is cleared.
                    if(StringUtils.isNotEmpty(address)){
                        holder.setText(R.id.tv_address, address);
                    }else{
                        holder.setText(R.id.tv_address, "");
                    }
                    // The showLayout flag set by toggleManager decides the row layout: in manage
                    // mode the arrow is gone and the edit/delete layout shows, and otherwise the
                    // reverse.
                    if(item.isShowLayout()){
                        holder.setGone(R.id.img_goto);
                        holder.setVisible(R.id.ll_manager);
                    }else{
                        holder.setGone(R.id.ll_manager);
                        holder.setVisible(R.id.img_goto);
                    }
                }
                //item
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row opens the detail screen with the account id, customer
                        // number and tag name. The type sent is the activity's current type field,
                        // not the one tied to this adapter.
                        Intent intent = new Intent(mContext, LivingExpensesSecondActivity.class);
                        intent.putExtra("type", type);
                        // The extra keys here must match the keys LivingExpensesSecondActivity
                        // reads, so renaming one breaks the hand-off.
                        intent.putExtra("PARAM_payAccountId", item.getPayAccountId());
                        intent.putExtra("customerNum", item.getCustomerNum());
                        intent.putExtra("lable", item.getTagName());
                        startActivity(intent);
                    }
                });

                //编辑
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit reuses the add screen and passes the whole item under "data", which
                        // requires XTPayAccountItemModel to be storable as an Intent extra.
                        Intent intent = new Intent(mContext, AddAccountActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                });

                //删除
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request runs only from onConfirm. Cancelling closes the
                        // dialog and does nothing else.
                        ConfirmDialogHelper.getInstance().showConfirm(mContext, null, "确定删除？",
                                "取消", "确定", new ConfirmDialogHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm(Object data) {
                                        // The loading dialog is shown before the request, and the
                                        // overridden success passes the result on to the base
                                        // ApiCallback.success through handleDeleteResult.
                                        showLoadingDialog();
                                        // The request is built from the item's pay account id, and
                                        // the response is parsed as XTQueryBean.
                                        RequestHelper.getWithStringAndClassPut(mContext, item.getPayAccountId(), XTQueryBean.class, new ApiCallback() {
                                            @Override
                                            public void success(Object result) {
                                                XTQueryBean queryBean = (XTQueryBean) result;
                                                // The result is cast without a type check, so the
                                                // request must be set up with XTQueryBean.class as
                                                // above.
                                                handleDeleteResult(queryBean);
                                            }

                                            /**
                                             * 处理查询结果
                                             * @param queryBean
                                             */
                                            public void handleDeleteResult(XTQueryBean queryBean){
                                                // The base success runs first, whatever the result,
                                                // before the list is reloaded.
                                                super.success(queryBean);
                                                if(queryBean != null){
                                                    // All three lists are reloaded, not just this one,
                                                    // because loadAccounts has no per-type variant.
                                                    loadAccounts();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel(Object data) {
                                    }
                                });
                    }
                });
            }
        };
        // The water list view keeps this adapter, and later changes to waterItems only appear
        // after a notifyDataSetChanged call.
        binding.waterList.setAdapter(waterAdapter);
        //电费适配器
        electricAdapter = new XTBaseAdapter<XTPayAccountItemModel>(this, electricItems, R.layout.item_livingexpenses) {
            // Binds electricity rows exactly as the water adapter does. The delete, edit and open
            // actions behave the same, and a successful delete also reloads all three lists.
            @Override
            public void convertData(ViewHolder holder, XTPayAccountItemModel item) {
                if(item != null){
                    //标签
                    if(TextUtils.isEmpty(item.getTagName())){
                        holder.setText(R.id.tv_lable, "我家");
                    }else{
                        holder.setText(R.id.tv_lable, item.getTagName());
                    }
                    //编号
                    String address = "";
                    //户号
                    if(StringUtils.isNotEmpty(item.getCustomerNum())){
                        address = item.getCustomerNum();
                    }
                    //地址
                    if(StringUtils.isNotEmpty(item.getCustomerAddr())){
                        if(item.getCustomerAddr().length() > 1){
                            address = address + " | *" + item.getCustomerAddr().substring(1);
                        }else{
                            address = address + " | " + item.getCustomerAddr();
                        }
                    }
                    if(StringUtils.isNotEmpty(address)){
                        holder.setText(R.id.tv_address, address);
                    }else{
                        holder.setText(R.id.tv_address, "");
                    }
                    if(item.isShowLayout()){
                        holder.setGone(R.id.img_goto);
                        holder.setVisible(R.id.ll_manager);
                    }else{
                        holder.setGone(R.id.ll_manager);
                        holder.setVisible(R.id.img_goto);
                    }
                }
                //item
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LivingExpensesSecondActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("PARAM_payAccountId", item.getPayAccountId());
                        intent.putExtra("customerNum", item.getCustomerNum());
                        intent.putExtra("lable", item.getTagName());
                        startActivity(intent);
                    }
                });

                //编辑
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AddAccountActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                });

                //删除
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialogHelper.getInstance().showConfirm(mContext, null, "确定删除？",
                                "取消", "确定", new ConfirmDialogHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm(Object data) {
                                        showLoadingDialog();
                                        RequestHelper.getWithStringAndClassPut(mContext, item.getPayAccountId(), XTQueryBean.class, new ApiCallback() {
                                            @Override
                                            public void success(Object result) {
                                                XTQueryBean queryBean = (XTQueryBean) result;
                                                handleDeleteResult(queryBean);
                                            }

                                            /**
                                             * 处理查询结果
                                             * @param queryBean
                                             */
                                            public void handleDeleteResult(XTQueryBean queryBean){
                                                super.success(queryBean);
                                                if(queryBean != null){
                                                    loadAccounts();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel(Object data) {
                                    }
                                });
                    }
                });
            }
        };
        // The electricity list view is bound to electricAdapter, which reads from electricItems.
        binding.electricList.setAdapter(electricAdapter);
        //燃气费适配器
        gasAdapter = new XTBaseAdapter<XTPayAccountItemModel>(this, gasItems, R.layout.item_livingexpenses) {
            // Binds gas rows with the same label default, masked address, manage-mode layout and
            // click actions as the other two adapters.
            @Override
            public void convertData(ViewHolder holder, XTPayAccountItemModel item) {
                if(item != null){
                    //标签
                    if(TextUtils.isEmpty(item.getTagName())){
                        holder.setText(R.id.tv_lable, "我家");
                    }else{
                        holder.setText(R.id.tv_lable, item.getTagName());
                    }
                    //编号
                    String address = "";
                    //户号
                    if(StringUtils.isNotEmpty(item.getCustomerNum())){
                        address = item.getCustomerNum();
                    }
                    //地址
                    if(StringUtils.isNotEmpty(item.getCustomerAddr())){
                        if(item.getCustomerAddr().length() > 1){
                            address = address + " | *" + item.getCustomerAddr().substring(1);
                        }else{
                            address = address + " | " + item.getCustomerAddr();
                        }
                    }
                    if(StringUtils.isNotEmpty(address)){
                        holder.setText(R.id.tv_address, address);
                    }else{
                        holder.setText(R.id.tv_address, "");
                    }
                    if(item.isShowLayout()){
                        holder.setGone(R.id.img_goto);
                        holder.setVisible(R.id.ll_manager);
                    }else{
                        holder.setGone(R.id.ll_manager);
                        holder.setVisible(R.id.img_goto);
                    }
                }
                //item
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LivingExpensesSecondActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("PARAM_payAccountId", item.getPayAccountId());
                        intent.putExtra("customerNum", item.getCustomerNum());
                        intent.putExtra("lable", item.getTagName());
                        startActivity(intent);
                    }
                });
                //编辑
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AddAccountActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                });

                //删除
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialogHelper.getInstance().showConfirm(mContext, null, "确定删除？",
                                "取消", "确定", new ConfirmDialogHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm(Object data) {
                                        showLoadingDialog();
                                        RequestHelper.getWithStringAndClassPut(mContext, item.getPayAccountId(), XTQueryBean.class, new ApiCallback() {
                                            @Override
                                            public void success(Object result) {
                                                XTQueryBean queryBean = (XTQueryBean) result;
                                                handleDeleteResult(queryBean);
                                            }

                                            /**
                                             * 处理查询结果
                                             * @param queryBean
                                             */
                                            public void handleDeleteResult(XTQueryBean queryBean){
                                                super.success(queryBean);
                                                if(queryBean != null){
                                                    loadAccounts();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel(Object data) {
                                    }
                                });
                    }
                });
            }
        };
        // The gas list view is bound last, after which all three views are wired to lists that are
        // still empty until onResume loads them.
        binding.gasList.setAdapter(gasAdapter);
    }

    /**
     * 新增
     * @param v
     */
    @Override
    public void activityRight(View v) {
        // The base handling for the right-side button runs first. The add screen then opens for
        // the selected category.
        super.activityRight(v);
        Intent intent = new Intent();
        intent.setClass(this, AddAccountActivity.class);
        // AddAccountActivity gets the selected type but no "data" extra, which is how this call
        // differs from the edit action in the adapters.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume also refreshes the lists after returning from the add, edit or
        // detail screens, without any result callback.
        super.onResume();
        //查询账户列表
        loadAccounts();
    }

    /**
     * 查询账户列表
     */
    public void loadAccounts(){
        // The requests go out only when checkNetWork returns true. The listener passed in calls
        // loadAccounts again, so a retry repeats the same check.
        if(checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccounts();
            }
        })){
            // The loading dialog is shown once for three requests that run at the same time, and
            // each callback passes its result on to the base success.
            showLoadingDialog();
            //查询水费账户列表
            RequestHelper.getPayAccounts(mContext, 1 + "", new ApiCallback() {
                @Override
                public void success(Object result) {
                    // The result is cast straight to XTPayAccountsBean, so the request for type
                    // "1" must produce that bean.
                    XTPayAccountsBean res = (XTPayAccountsBean) result;
                    handleAccountsResult(res);
                }

                /**
                 * 处理查询结果
                 * @param res
                 */
                public void handleAccountsResult(XTPayAccountsBean res){
                    super.success(res);
                    // A null response or a null list keeps the previous water items. An empty list
                    // clears them.
                    if(res != null && res.getList() != null){
                        // Clearing and refilling the same instance, instead of assigning a new
                        // list, keeps waterAdapter pointed at the data it shows.
                        waterItems.clear();
                        waterItems.addAll(res.getList());
                        // The water list is redrawn right after the swap, so its rows, including
                        // their showLayout state, match the server result.
                        waterAdapter.notifyDataSetChanged();
                    }
                }
            });
            //查询电费账户列表
            RequestHelper.getPayAccounts(mContext, 2 + "", new ApiCallback() {
                @Override
                public void success(Object result) {
                    // The electricity result is handled like the water result but fills
                    // electricItems for type "2".
                    XTPayAccountsBean res = (XTPayAccountsBean) result;
                    handleAccountsResult(res);
                }

                /**
                 * 处理查询结果
                 * @param res
                 */
                public void handleAccountsResult(XTPayAccountsBean res){
                    super.success(res);
                    if(res != null && res.getList() != null){
                        // The electricity list is replaced only when the response has a non-null
                        // list. Otherwise the last loaded accounts stay.
                        electricItems.clear();
                        electricItems.addAll(res.getList());
                        electricAdapter.notifyDataSetChanged();
                    }
                }
            });
            //查询燃气费列表
            RequestHelper.getPayAccounts(mContext, 3 + "", new ApiCallback() {
                @Override
                public void success(Object result) {
                    XTPayAccountsBean res = (XTPayAccountsBean) result;
                    handleAccountsResult(res);
                }

                /**
                 * 处理查询结果
                 * @param res
                 */
                public void handleAccountsResult(XTPayAccountsBean res){
                    super.success(res);
                    if(res != null && res.getList() != null){
                        // The gas list is refilled the same way for type "3", and each callback
                        // touches only its own list and adapter, so the order in which responses
                        // arrive does not matter.
                        gasItems.clear();
                        gasItems.addAll(res.getList());
                        gasAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
