/*
 * Wraps a RecyclerView for content and a second RecyclerView for the empty state, each inside its
 * own MaterialRefreshLayout from the inflated layout, and shows one or the other. Settings such as
 * load-more, refresh and image display go to both refresh layouts so they behave alike. Both
 * layouts report pulls to one listener, which tracks refreshing and loadingMore and forwards to
 * the caller's OnLoadListener. The caller answers by passing the fetched page to setData, which
 * clears on refresh and appends otherwise, ends the animations and switches between content and
 * empty views. setAdapter must come before setData.
 */
package com.seldarel.xtlib_base.View.HRecyclerView;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.databinding.LayoutHrecycleviewBinding;
import com.seldarel.xtlib_materialrefreshlayout.View.MaterialRefreshLayout;
import com.seldarel.xtlib_materialrefreshlayout.View.MaterialRefreshListener;

import java.util.List;

/**
 * 封装了 下拉刷新+recycler+默认的empty view
 */

public class XTHRecyclerView <T> extends FrameLayout{
    private LayoutHrecycleviewBinding binding;
    private Context context;
    private HRecyclerAdapter adapter;
    private OnLoadListener listener;
    private OnEmptyClickListener emptyListener;
    /**
     * Set when a pull or load-more starts and cleared by finishRefresh and finishLoadMore. setData
     * uses refreshing to choose between replacing and appending.
     */
    private boolean refreshing,loadingMore;
    /**
     * Non-zero once setHeaderLayout has run; showEmpty switches views only then.
     */
    private int headerLayoutId=0;
    private View headerView,footerView;
    private int footerId=0,headerClickId = 0,footerClickId=0;

    public XTHRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public XTHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XTHRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XTHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    private void init(Context context){
        this.context = context;
        // Attaching the inflated layout to this FrameLayout makes the refresh layouts and both
        // lists children of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_hrecycleview,this,true);
        setShowImage(true);
        setLoadMoreEnabled(false);
        finishLoadMore();
        binding.refreshLayout.setMaterialRefreshListener(refreshListener);
        binding.emptyRefreshLayout.setMaterialRefreshListener(refreshListener);
        binding.emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL,false));
        // The empty-state list never gets data, so its only rows are headers added by
        // setHeaderLayout. Variable id 0 makes its rows inflate without binding.
        binding.emptyRecyclerView.setAdapter(new HRecyclerAdapter(this.context) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.adapter_other_item;
            }

            @Override
            public int getBindVariableId(int viewType) {
                return 0;
            }

            @Override
            public int getBindMode() {
                return 1;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public void onBindItem(BindingViewHolder holder, int position, Object item) {
            }
        });
    }

    /**
     * 设置headerLayoutId
     */
    public XTHRecyclerView setHeaderLayout(int headlayoutid){
        this.headerLayoutId = headlayoutid;
        // Inflated with no parent and hidden until showEmpty. Each call adds another header to the
        // empty-state list.
        headerView = LayoutInflater.from(context).inflate(headerLayoutId,null,false);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        headerView.setVisibility(View.GONE);
        ((HRecyclerAdapter)binding.emptyRecyclerView.getAdapter()).addHeaderView(headerView);
        bindHeaderClick(headerClickId, headerView);
        return this;
    }
    /**
     * Does nothing for id 0 or a null view. Otherwise clicks on the child with that id reach
     * emptyListener.
     */
    private void bindHeaderClick(int id,View headerView){
        if(0 == id||headerView == null){
            return;
        }
        View clickView = headerView.findViewById(id);
        if(clickView!=null){
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(emptyListener!=null){
                        emptyListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * 设置hrecycleadapter
     */
    public XTHRecyclerView setAdapter(HRecyclerAdapter adapter) {
        this.adapter = adapter;
        binding.recyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * 设置recycleview的layoutmanager
     */
    public XTHRecyclerView setLayoutManager(RecyclerView.LayoutManager lm){
        binding.recyclerView.setLayoutManager(lm);
        return this;
    }


    /**
     * 设置当前是否处于加载刷新中
     * @param bl 是否正在刷新
     */
    public XTHRecyclerView setRefreshing(boolean bl){
        this.refreshing = bl;
        return this;
    }

    /**
     * 设置是否当前正在加载更多中
     * @param bl 是否正在加载更多data
     */
    public XTHRecyclerView setLoadingMore(boolean bl){
        this.loadingMore = bl;
        return this;
    }

    /**
     * 结束加载刷新操作
     */
    public XTHRecyclerView finishRefresh(){
        // Acts only while refreshing is set, so it does not end a refresh that began without this
        // view's listener or setRefreshing(true).
        if(refreshing){
            binding.refreshLayout.finishRefresh();
            binding.emptyRefreshLayout.finishRefresh();
            refreshing=false;
        }
        return this;
    }

    /**
     * 结束加载更多操作
     */
    public XTHRecyclerView finishLoadMore() {
        if (loadingMore) {
            binding.refreshLayout.finishLoadMore();
            binding.emptyRefreshLayout.finishLoadMore();
            loadingMore = false;
        }
        return this;
    }

    /**
     * 设置是否开启加载更多功能
     */
    public XTHRecyclerView setLoadMoreEnabled(boolean bl){
        binding.refreshLayout.setLoadMore(bl);
        binding.emptyRefreshLayout.setLoadMore(bl);
        return this;
    }


    /**
     * 设置是否开启加载刷新功能
     */
    public XTHRecyclerView setRefreshEnabled(boolean bl){
        binding.refreshLayout.setRefresh(bl);
        binding.emptyRefreshLayout.setRefresh(bl);
        return this;
    }

    /**
     * 设置刷新控件是否显示图片
     */
    public XTHRecyclerView setShowImage(boolean bl){
        binding.refreshLayout.setShowImage(bl);
        binding.emptyRefreshLayout.setShowImage(bl);
        return this;
    }

    /**
     * 获取当前recycleview的adapter
     */
    public HRecyclerAdapter getAdapter(){
        return adapter;
    }

    /**
     * Acts only on the content refresh layout.
     */
    public XTHRecyclerView autoRefresh(){
        binding.refreshLayout.autoRefresh();
        return this;
    }

    /**
     * 结束刷新和加载更多
     */
    public void finishAll(){
        finishRefresh();
        finishLoadMore();
    }

    /**
     * 设置adapterData
     * @param data add or replace都会调用
     */
    public <T> void setData(List<T> data) {
        // During a refresh, a page of 10 items clears the old rows, adds the 10, ends both
        // animations and enables load-more. A later load-more page of 0 items keeps the rows,
        // disables load-more and calls onNoData; the content stays shown because the list is not
        // empty.
        if (data != null) {
            // A refresh replaces the rows; any other call appends.
            if (refreshing) {
                adapter.clearData();
            }
            if (data.size() > 0) {
                adapter.addData(data);
            }
            finishRefresh();
            finishLoadMore();
            if (data.size() > 0) {
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
                if (listener != null) {
                    listener.onNoData();
                }
            }
        } else {
            finishRefresh();
            finishLoadMore();
            setLoadMoreEnabled(false);
            // Cleared directly on the list, with no explicit notify from this method.
            adapter.getData().clear();
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Checks the adapter's list after the update, not the incoming page.
        if (adapter.getData().size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private XTHRecyclerView showContent(){
        binding.contentLayout.setVisibility(VISIBLE);
        binding.emptyLayout.setVisibility(GONE);
        if(headerView!=null) {
            headerView.setVisibility(GONE);
        }
        if(footerView!=null){
            footerView.setVisibility(GONE);
        }
        return this;
    }
    private XTHRecyclerView showEmpty(){
        // Without an empty layout the content view stays as it is, even with no rows.
        if(headerLayoutId!=0) {
            binding.contentLayout.setVisibility(GONE);
            binding.emptyLayout.setVisibility(VISIBLE);
            if(headerView!=null) {
                headerView.setVisibility(VISIBLE);
            }
            if(footerView!=null){
                footerView.setVisibility(GONE);
            }
        }
        return this;
    }

    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout m) {
            // A new refresh starts only when nothing is in progress. During a load-more the pull
            // is cancelled at once on the layout that was pulled; during a refresh a second pull
            // is left running.
            if(!refreshing&&!loadingMore){
                refreshing=true;
                if(listener!=null){
                    listener.onRefresh();
                }
            } else if(!refreshing){
                m.finishRefresh();
            }
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout m) {
            // Starts a load-more without checking refreshing; setData later ends it through
            // finishLoadMore.
            loadingMore =true;
            if(listener!=null){
                listener.onLoadMore();
            }
        }

        @Override
        public void onFinish() {

        }
    };
    public XTHRecyclerView setOnLoadListener(OnLoadListener l){
        this.listener = l;
        return this;
    }

    public XTHRecyclerView setRefreshListener(OnLoadListener l){ return setOnLoadListener(l); }

    /**
     * OnRefreshListener is an OnLoadListener, so it is stored as the same listener.
     */
    public XTHRecyclerView setOnRefreshListener(OnRefreshListener l){ return setOnLoadListener(l); }

    public XTHRecyclerView withLayoutManager(RecyclerView.LayoutManager lm){ return setLayoutManager(lm); }

    public XTHRecyclerView withAdapter(HRecyclerAdapter adapter){ return setAdapter(adapter); }

    public XTHRecyclerView withEmptyLayout(int layoutId){ return setHeaderLayout(layoutId); }

    public XTHRecyclerView setLoadMore(boolean bl){ return setLoadMoreEnabled(bl); }

    public XTHRecyclerView setPullRefreshEnabled(boolean bl){ return setRefreshEnabled(bl); }

    public XTHRecyclerView build(){ return this; }

    /** OnLoadListener whose no-data callback is named onLoadMoreFailed */
    public interface OnRefreshListener extends OnLoadListener{
        void onLoadMoreFailed();
        /**
         * Maps the no-data callback to onLoadMoreFailed, so implementers supply only onRefresh,
         * onLoadMore and onLoadMoreFailed.
         */
        default void onNoData(){ onLoadMoreFailed(); }
    }

    public interface OnLoadListener{
        void onRefresh();
        void onLoadMore();
        /**
         * Called from setData when a non-null page has no items.
         */
        void onNoData();
    }
    public interface OnEmptyClickListener{
        void onClick();
    }

}
