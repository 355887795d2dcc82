/*
 * Lists the user's saved cars with their violation totals and lets the user re-query, delete or
 * add a car. The flow starts in onResume: refreshSurplus(true) fetches the remaining query count,
 * and only a positive count leads to loadCarList. A zero or missing count shows a dialog that
 * closes the screen. loadCarList refills carList, which backs the adapter, and replaces this
 * screen with LPeccancyAddCarActivity when the server returns no cars; tapping a row re-runs the
 * violation query, and a failed query refreshes the count without reloading the list.
 */
package com.seldarel.xtapp_car_illegal.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.view.DLSwipeListView;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.View.dialog.XTAlertDialog;
import com.seldarel.xtlib_net.Bean.XTPeccancyCarBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTPeccancyCarInfoModel;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = XTARouterManager.router_LPeccancyCheckActivity)
public class LPeccancyCheckActivity extends XTBaseActivity{

    private ListView listView;
    /**
     * Handed to the adapter at construction; loadCarList refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<XTPeccancyCarInfoModel> carList = new ArrayList<>();
    private XTBaseAdapter<XTPeccancyCarInfoModel> adapter;
    private RelativeLayout addLayout;

    private View footerView;
    private TextView countView;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_check;
    }

    @Override
    protected void initView() {
        setTitle("");
        addLayout = (RelativeLayout) findView(R.id.tv_add);
        addLayout.setOnClickListener(this);

        // Inflated without a parent; it holds the remaining-count view that refreshSurplus writes
        // to.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_check_listview,null);
        countView = (TextView) findChildView(footerView,R.id.tv_count);

        listView = (ListView) findView(R.id.listView_check_peccancy);
        adapter = new XTBaseAdapter<XTPeccancyCarInfoModel>(this,carList,R.layout.item_peccany_check) {

            @Override
            public void convertData(ViewHolder holder, XTPeccancyCarInfoModel item) {
                bindItem(holder,item);
            }

            public void bindItem(final ViewHolder holder, final XTPeccancyCarInfoModel item) {
                DLSwipeListView swipeListView = (DLSwipeListView) holder.getView(R.id.layout_swipe);
                holder.setText(R.id.tv_number, (item.getCarNo()));
                holder.setText(R.id.tv_grade,item.getScoreSum()+"");
                holder.setText(R.id.tv_money,StringUtils.formatMoney(""+item.getPeccancyAmountSum())+"");
                holder.setText(R.id.tv_count,item.getPeccancyCount()+"");

                // Deletion uses the row's car number, and the list is fetched again on success
                // rather than the row being removed locally.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getPosition()+1;
                        deleteCar(item.getCarNo(),position);
                    }
                });
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-queries with the engine and frame numbers stored for the car, so the
                        // user does not retype them.
                        openPeccancyResult(item.getCarNo(),item.getEngineNo(),item.getFrameNo());
                    }
                });
            }
        };
        // The footer stays hidden until the first successful list load, and it is attached before
        // setAdapter.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    /**
     * 重新查询
     * @param carNo
     * @param engineNo
     * @param frameNo
     */
    private void openPeccancyResult(String carNo, String engineNo, String frameNo) {
        showLoadingDialog();
        RequestHelper.getPeccancyInfo(mContext, carNo,engineNo,frameNo, new ApiCallback<XTPeccancyInfoBean>() {
            @Override
            public void success(XTPeccancyInfoBean object) {
                super.success(object);
                //成功跳转到
                Intent intent = new Intent(LPeccancyCheckActivity.this, LPeccancyResultActivity.class);
                intent.putExtra("key_carno",carNo);
                intent.putExtra("data",object);
                startActivity(intent);
                return;
            }

            @Override
            public void fail(int failCode, String message) {
                super.fail(failCode,message);
                // Passes false so a failed query only refreshes the count and quota check without
                // reloading the list.
                refreshSurplus(false);
            }
        });
    }

    private void deleteCar(String carNo, final int number) {
        showLoadingDialog();
        // Sends the car number through getPeccancyQuery; only a success callback is supplied, and
        // on success the whole list is reloaded.
        RequestHelper.getPeccancyQuery(mContext, carNo, new ApiCallback<XTQueryBean>() {
            @Override
            public void success(XTQueryBean object) {
                super.success(object);
                ToastUtils.show("");
                loadCarList();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running here instead of in initData reloads the count and list every time the screen
        // returns to the foreground, for example after adding a car.
        refreshSurplus(true);
    }

    private void refreshSurplus(final boolean needLoad) {
        showLoadingDialog();
        RequestHelper.getPeccancyQuerySurplus(mContext, new ApiCallback<XTPeccancyQuerySurplusBean>() {
            @Override
            public void success(XTPeccancyQuerySurplusBean object) {
                super.success(object);
                if (object.getSurplus()!=null) {
                    int sun = object.getSurplus();
                    countView.setText(sun+"");
                    // For example, a surplus of 3 with needLoad true loads the list, while 0 shows
                    // the dialog.
                    if (sun>0) {
                        //加载列表
                        if(needLoad) loadCarList();
                    } else {
                        showNoQuotaDialog();
                    }
                    return;
                }
                showNoQuotaDialog();
            }

            @Override
            public void fail(int failCode, String message) {
                super.fail(failCode, message);
            }
        });
    }

    private void showNoQuotaDialog() {
        new XTAlertDialog(mContext).builder()
                .setMsg("您本月查询次数剩余0，请下个月重试")
                .setCancelable(false)
                .setPositiveText("")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
    }

    private void loadCarList() {
        showLoadingDialog();
        RequestHelper.getPeccancyCar(mContext, new ApiCallback<XTPeccancyCarBean>() {
            @Override
            public void success(XTPeccancyCarBean object) {
                super.success(object);
                // Clearing before addAll makes a reload replace the rows instead of appending; a
                // null list leaves carList empty.
                carList.clear();
                footerView.setVisibility(View.VISIBLE);
                if (object.getList() != null) carList.addAll(object.getList());
                // With no cars, the add screen opens and this one finishes so back does not land
                // on an empty list; the adapter is not notified because the activity is closing.
                if (carList.size() ==0) {
                    Intent intent = new Intent(LPeccancyCheckActivity.this,LPeccancyAddCarActivity.class);
                    startActivity(intent);
                    finish();

                    return;}
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.tv_add) {
            // This activity is not finished here, so returning to it triggers onResume and a
            // reload.
            Intent intent = new Intent(this, LPeccancyAddCarActivity.class);
            startActivity(intent);
        }
    }
}
