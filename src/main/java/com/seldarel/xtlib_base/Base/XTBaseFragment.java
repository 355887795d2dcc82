/*
 * Base fragment that inflates getContentResId, through data binding when isBinding is true. It
 * registers on the event bus when asked, then calls initView with the root view and then initData.
 * Unlike the activity, bus registration follows the view's lifetime, pairing with onDestroyView,
 * and page tracking runs on each resume and pause. The network banner helpers search a view passed
 * in rather than the fragment root.
 */
package com.seldarel.xtlib_base.Base;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public abstract class XTBaseFragment extends Fragment implements View.OnClickListener {
    /**
     * The inflated root, used by F(id) and getConvertView; null before onCreateView.
     */
    protected View mConvertView;
    public Context mContext;
    private ViewModelProvider provider;
    protected ViewDataBinding bindingVM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModels from this provider are scoped to the fragment, not shared with the host
        // activity.
        provider = ViewModelProviders.of(this);
        // Captured once in onCreate, while the fragment is attached.
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isBinding()) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            bindingVM = DataBindingUtil.inflate(inflater, getContentResId(), container, false);
            mConvertView = bindingVM.getRoot();
        } else {
            mConvertView = inflater.inflate(getContentResId(), container, false);
        }
        // Registered each time the view is created and unregistered in onDestroyView.
        if (isRegisterEvent())
            XTBusManager.getBus().register(this);
        initView(mConvertView);
        initData();
        return mConvertView;
    }

    /**
     * 是否启用databinding
     */
    protected boolean isBinding() {
        return false;
    }

    protected abstract int getContentResId();

    protected abstract void initView(View mConvertView);

    protected abstract void initData();

    public ViewDataBinding getBindingVM() {
        return bindingVM;
    }

    public View getConvertView() {
        return mConvertView;
    }

    protected <E extends View> E F(@IdRes int id) {
        // Returns null instead of throwing when called before onCreateView.
        return mConvertView == null ? null : (E) mConvertView.findViewById(id);
    }

    protected <E extends View> E F(@NonNull final View view, @IdRes int id) {
        return view.findViewById(id);
    }

    protected <E extends View> void bindClick(@NonNull E view) {
        view.setOnClickListener(this);
    }

    protected <E extends ViewModel> E getViewModel(@NonNull Class<E> viewModelClass) {
        return provider.get(viewModelClass);
    }

    protected boolean isRegisterEvent() {
        return false;
    }


    /**
     * Unregisters after super.onDestroyView, pairing with the registration done in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegisterEvent())
            XTBusManager.getBus().unregister(this);
    }


    /**
     * Page tracking runs per resume and pause here, unlike the activity, which ends the page only
     * in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 页面起始监控
        if (XTBaseEngine.mobclickAgent() != null){
            XTBaseEngine.mobclickAgent().onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (XTBaseEngine.mobclickAgent() != null){
            XTBaseEngine.mobclickAgent().onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void startActivity(Intent intent) {
        // Starts through the host activity, so the fragment must be attached; getActivity() is
        // null otherwise.
        getActivity().startActivity(intent);
    }

    //检查网络连接
    public boolean checkNetWork(View view, View.OnClickListener listener) {
        // The given view must contain R.id.no_worknet_linear and R.id.no_worknet_but; true is
        // returned only when connected.
        if (NetworkUtils.isConnected(mContext)) {
            view.findViewById(R.id.no_worknet_linear).setVisibility(View.GONE);
            return true;
        } else {
            ToastUtils.show("当前网络不可用");
            view.findViewById(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
            view.findViewById(R.id.no_worknet_but).setOnClickListener(listener);
            return false;
        }
    }

    //处理超时问题
    public void handleHttpTimerOut(int code, View view, View.OnClickListener listener) {
        // Only code 0 shows the banner; other codes leave it as it is.
        if (code == 0) {
            view.findViewById(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
            view.findViewById(R.id.no_worknet_but).setOnClickListener(listener);
        }
    }

    public Dialog showLoadingDialog() {
        // Uses getContext() at call time rather than the cached mContext.
        return LoadingDialogManager.getInstance().show(getContext());
    }

    public void dismissLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss();
    }


    public void postEvent(XTIEvent event) {
        XTBusManager.getBus().post(event);
    }

}
