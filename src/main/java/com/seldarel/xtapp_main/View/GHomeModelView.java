/*
 * Builds the home screen's paged grid of fixed feature icons and routes a tapped icon to its
 * feature. initView inflates the layout and configures the paging recycler with a data-bound
 * adapter whose single item type binds each HomeIconModel to the 'model' variable. It fills the
 * adapter from buildIcons, sets the indicator count to the number of items and installs a click
 * listener. A click looks up the model by position, and onIconClick dispatches on its numeric id
 * to the inherited open methods, so the ids in buildIcons and the cases in onIconClick must stay
 * in step.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.seldarel.xtapp_main.BR;
import com.seldarel.xtapp_main.Model.HomeIconModel;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.PageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.config.ApiParams;

import java.util.ArrayList;
import java.util.List;

public class GHomeModelView extends GHomeBaseView {

    /**
     * Created in initView; its adapter is reached by casting getAdapter() back to HRecyclerAdapter
     * wherever the data or the click listener is needed.
     */
    private XTPageRecycleView recycleView;

    public GHomeModelView(Context context) {
        super(context);
    }

    public GHomeModelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeModelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeModelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.home_modelview_layout, this, true);
        recycleView = (XTPageRecycleView) findViewById(R.id.prv_view);
        // Every position returns item type 1 and the same layout. Per-item content comes from
        // binding the item to BR.model, and onBindItem adds nothing.
        recycleView.setPageSize(1, 5).setLoop(false).setPageAdapter(new HRecyclerAdapter<HomeIconModel>(context) {
            @Override
            public int getItemLayoutId(int itemType) {
                return R.layout.layout_home_icon;
            }

            @Override
            public int getBindVariableId(int itemType) {
                return BR.model;
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }

            @Override
            public int getBindMode() {
                return 0;
            }

            @Override
            public void onBindItem(BindingViewHolder holder, int position, HomeIconModel item) {
            }
        });
        ((HRecyclerAdapter) recycleView.getAdapter()).replaceData(buildIcons());
        recycleView.setIndicatorDrawables(R.drawable.g_home_indicator_select, R.drawable.g_home_indicator_default);
        recycleView.setIndicatorParams(10, 2, 5);
        // The indicator count is taken from the adapter's item count, which is 12 after
        // buildIcons.
        recycleView.setIndicatorCount(recycleView.getAdapter().getItemCount());
        ((HRecyclerAdapter) recycleView.getAdapter()).setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The model is fetched from the adapter by position rather than taken from the
                // data argument of the callback.
                HomeIconModel model = (HomeIconModel) ((HRecyclerAdapter) recycleView.getAdapter()).getItem(position);
                onIconClick(model);
            }
        });
    }

    /**
     * Display order is list order, which differs from id order: ids are keys read by onIconClick,
     * not positions. Each entry sets an id, a label, a clew flag of false and an icon drawable.
     */
    private List<HomeIconModel> buildIcons() {
        List<HomeIconModel> icons = new ArrayList<>();
        HomeIconModel iconModel = new HomeIconModel();
        iconModel.setId(1);
        iconModel.setName("特惠加油");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_oil);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(0);
        iconModel.setName("充话费");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_phone);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(20);
        iconModel.setName("电影票");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_creditcard);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(13);
        iconModel.setName("飞机票");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_bbsl);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(16);
        iconModel.setName("火车票");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_train);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(11);
        iconModel.setName("京东馆");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_jd);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(12);
        iconModel.setName("生活缴费");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_living);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(10);
        iconModel.setName("车辆违章");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_peccancy);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(15);
        iconModel.setName("爱洗车");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_carwash);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(14);
        iconModel.setName("酒店");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_hotel);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(5);
        iconModel.setName("充流量");
        iconModel.setShowClew(false);
        // This is the only entry that also sets a clew drawable; its clew flag is still false.
        iconModel.setClewId(R.drawable.home_flow_top);
        iconModel.setResourceIcon(R.drawable.home_icon_flow);
        icons.add(iconModel);

        iconModel = new HomeIconModel();
        iconModel.setId(8);
        iconModel.setName("在线购券");
        iconModel.setShowClew(false);
        iconModel.setResourceIcon(R.drawable.home_icon_ticket);
        icons.add(iconModel);
        return icons;
    }

    /**
     * A null item is ignored, and so is any id without a case; each of the 12 ids built in
     * buildIcons has a case here. The coupon entry passes the default coupon address, the same
     * fallback handleUrl uses when a scheme link has no 'url=' parameter.
     */
    public void onIconClick(HomeIconModel item) {
        if (item != null) {
            switch (item.getId()) {

                case 0:
                    openPhoneRecharge();
                    break;
                case 1:
                    openRefueling();
                    break;
                case 5:
                    openPhoneFlow();
                    break;
                case 8:
                    openOnlineCoupon(ApiParams.DEFAULT_COUPON_URL);
                    break;
                case 10:
                    openPeccancyCheck();
                    break;
                case 11:
                    openJdShop();
                    break;
                case 12:
                    openLivingExpenses();
                    break;
                case 13:
                    openAirTicket();
                    break;
                case 14:
                    openHotel();
                    break;
                case 15:
                    openCarWash();
                    break;
                case 16:
                    openTrainTicket();
                    break;
                case 20:
                    openMovieTicket();
                    break;
            }
        }
    }
}
