/*
 * Builds the Home tab from two LiveData streams of GHomeViewModel. Home content fills the banner,
 * the middle layer and both recommend lists, and price data updates the balance. refreshData
 * starts both loads, the price only when logged in, and runs again when a GHomeFragmentEvent
 * reports a card. The head icon opens a HomeHeadPopupWindow, which calls back into this fragment
 * through HeadActionListener. The last balance is kept in a field, so a newly built popup starts
 * with it and an existing one is updated.
 */
package com.seldarel.xtapp_main.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Event.GHomeFragmentEvent;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.View.GHomeBannerView;
import com.seldarel.xtapp_main.View.GHomeMiddleLayerView;
import com.seldarel.xtapp_main.View.GHomeModelView;
import com.seldarel.xtapp_main.View.HomeHeadPopupWindow;
import com.seldarel.xtapp_main.ViewModel.GHomeViewModel;
import com.seldarel.xtapp_main.adapter.MovieRecommendAdapter;
import com.seldarel.xtapp_main.adapter.RecommendAdapter;
import com.seldarel.xtlib_base.Base.XTBaseFragment;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTNewHomeBean;
import com.seldarel.xtlib_net.Bean.XTNewHomePriceBean;
import com.seldarel.xtlib_net.Model.XTMovieRecommendItemModel;
import com.seldarel.xtlib_net.Model.XTRecommendItemModel;
import com.seldarel.xtlib_net.config.ApiParams;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The Home tab: balance and header popup, banner carousel, promo row, shortcut grid and the two recommend
 * lists, filled from GHomeViewModel. Links of every part go through the home views' link router.
 */
public class HomeFragment extends XTBaseFragment implements HomeHeadPopupWindow.HeadActionListener {
    private GHomeViewModel viewModel;
    private GHomeBannerView bannerView;
    private GHomeMiddleLayerView middleLayerView;
    private GHomeModelView modelView;
    private TextView balanceText;
    private RecommendAdapter recommendAdapter;
    private MovieRecommendAdapter movieAdapter;
    /**
     * Shared with recommendAdapter by reference, so showHome refills this same list instead of
     * replacing it.
     */
    private final ArrayList<XTRecommendItemModel> recommends = new ArrayList<>();
    /**
     * Null until the head icon is first tapped, then replaced by a new popup on each tap.
     */
    private HomeHeadPopupWindow headPopup;
    /**
     * The last shown balance, possibly null, which onClick hands to the next popup it builds.
     */
    private String balance;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View mConvertView) {
        viewModel = getViewModel(GHomeViewModel.class);
        bannerView = F(R.id.home_banner);
        middleLayerView = F(R.id.home_middle);
        modelView = F(R.id.home_model);
        balanceText = F(R.id.tv_balance);
        bindClick(F(R.id.iv_head));

        RecyclerView recommendList = F(R.id.rv_recommend);
        recommendList.setLayoutManager(new LinearLayoutManager(mContext));
        recommendAdapter = new RecommendAdapter(mContext, recommends);
        recommendList.setAdapter(recommendAdapter);

        RecyclerView movieList = F(R.id.rv_movie);
        // The movie row scrolls sideways. Its adapter starts empty and showHome fills it.
        movieList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        movieAdapter = new MovieRecommendAdapter(mContext, new ArrayList<XTMovieRecommendItemModel>());
        movieAdapter.setOnItemClickListener(new MovieRecommendAdapter.MovieItemClickListener() {
            @Override
            public void onItemClick(XTMovieRecommendItemModel model, int position) {
                // Every movie tap opens ticketing through the banner view, whichever item was
                // tapped.
                bannerView.openMovieTicket();
            }
        });
        movieList.setAdapter(movieAdapter);
    }

    @Override
    protected void initData() {
        // Both observers are attached before refreshData runs, so they receive the first results.
        // They are bound to this fragment's lifecycle.
        viewModel.getHomeData().observe(this, new Observer<XTNewHomeBean>() {
            @Override
            public void onChanged(@Nullable XTNewHomeBean bean) {
                // A null bean or a nonzero code leaves the current content on screen.
                if (bean != null && bean.getCode() == 0) {
                    showHome(bean);
                }
            }
        });
        viewModel.getPriceData().observe(this, new Observer<XTNewHomePriceBean>() {
            @Override
            public void onChanged(@Nullable XTNewHomePriceBean bean) {
                // Only a present balance replaces the shown one; a missing one keeps the last
                // value.
                if (bean != null && bean.getBal() != null) {
                    showBalance(bean.getBal().toPlainString());
                }
            }
        });
        refreshData();
    }

    private void showHome(XTNewHomeBean bean) {
        bannerView.setBanners(bean.getBannerList());
        middleLayerView.setLayers(bean.getMiddleLayerlists());
        recommends.clear();
        // Clearing and then adding keeps the adapter's list instance. An empty server list empties
        // the section.
        recommends.addAll(bean.getRecommendlists());
        recommendAdapter.notifyDataSetChanged();
        movieAdapter.setItems(bean.getMovieRecommendlists());
        movieAdapter.notifyDataSetChanged();
        // A home bean without a balance sets both the text and the stored balance to null.
        showBalance(bean.getBal() != null ? bean.getBal().toPlainString() : null);
    }

    private void showBalance(String bal) {
        balance = bal;
        balanceText.setText(bal);
        // Keeps the popup's text in step once a popup has been built; before the first tap there
        // is none.
        if (headPopup != null) {
            headPopup.setTimeText(bal);
        }
    }

    /** Loads the home content again, and the balance when logged in. */
    public void refreshData() {
        viewModel.loadHome();
        // When logged out, no price load runs and the balance keeps its last value.
        if (XTLoginEngine.Companion.getInstance().isLoggedIn()) {
            viewModel.loadPrice();
        }
    }

    /** Back stays on this tab while the header popup is open: it closes the popup. */
    public boolean canGoBack() {
        return headPopup != null && headPopup.isShowing();
    }

    public void goBack() {
        // headPopup is non-null only after a tap on the head icon, so call this only when
        // canGoBack has returned true.
        headPopup.dismiss();
    }

    /** An activity's jump path: an app route ("/module/Page") or a link for the link router. */
    public void openJumpPath(String path) {
        // Example: "/order/list" goes to ARouter, while a web link or null goes to handleUrl.
        if (path != null && path.startsWith("/")) {
            ARouter.getInstance().build(path).navigation();
        } else {
            bannerView.handleUrl(path);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_head) {
            // A new popup is built with the current balance and this fragment as listener. The
            // previous popup is no longer held in the field.
            headPopup = new HomeHeadPopupWindow(getActivity(), v, balance, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner cycle runs only while the fragment is resumed; onPause stops it.
        bannerView.resumeCycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.pauseCycle();
    }

    // The popup calls onHeadShow as it opens; a tap on its qrcode, paycode and ticket entries calls
    // onQrCodeClick, onPayCodeClick and onTicketClick: the first two open the pay code, the third tickets.
    @Override
    public void onHeadShow() {
        // The balance is reloaded each time the popup opens, so the popup gets a fresh value once
        // the price arrives.
        if (XTLoginEngine.Companion.getInstance().isLoggedIn()) {
            viewModel.loadPrice();
        }
    }

    @Override
    public void onQrCodeClick() {
        // The popup is dismissed before navigating, so it is closed when the user comes back.
        headPopup.dismiss();
        ARouter.getInstance().build(XTARouterManager.router_PayCodeActivity).navigation();
    }

    @Override
    public void onPayCodeClick() {
        onQrCodeClick();
    }

    @Override
    public void onTicketClick() {
        headPopup.dismiss();
        // The ticket entry opens the coupon page at the default coupon URL through the model view.
        modelView.openOnlineCoupon(ApiParams.DEFAULT_COUPON_URL);
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // Other events, and a GHomeFragmentEvent without a card, are ignored.
        if (event instanceof GHomeFragmentEvent && ((GHomeFragmentEvent) event).isHasCard()) {
            refreshData();
        }
    }
}
