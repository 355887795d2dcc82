/*
 * Base activity that fixes the order of page setup and gives subclasses shortcuts for the shared
 * title header, the no-network banner, the loading dialog and the event bus. onCreate sets the
 * status bar, builds the ViewModel provider, registers on the bus when isRegisterEvent is true,
 * and requests window features. It then sets the content, through data binding when isBinding is
 * true, and only then calls initView and initData. The header helpers look up fixed ids, so they
 * work only when the subclass layout includes the common header. Lifecycle callbacks report page
 * start and end to the analytics agent when one is configured.
 */
package com.seldarel.xtlib_base.Base;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

/**
 * 1.子类需要继承该基类
 * 2.子类需要实现该抽象方法
 * 3.子类的布局文件需要添加公共头部
 */

public abstract class XTBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds the binding only when isBinding returns true; otherwise it stays null.
     */
    private ViewDataBinding bindingVM;
    /**
     * Assigned in onCreate after the content view is set, so it is null before then.
     */
    public Context mContext;
    private RelativeLayout iv_right;
    private TextView tv_right;
    private ViewModelProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置主题颜色
        if (isShowStatusBarToLightStatus()){
            // Reached only when the flag is true, so setStatusBar always receives true from here.
            setStatusBar(isShowStatusBarToLightStatus());
        }
        super.onCreate(savedInstanceState);
        // Built before initView so subclasses can call getViewModel from initView or initData.
        provider = ViewModelProviders.of(this);
        if (isRegisterEvent())
            XTBusManager.getBus().register(this);
        // 设置页面属性
        initWindow();
        // 是否启用databinding
        if (isBinding())
            bindingVM = DataBindingUtil.setContentView(this, getContentResId());
        else
            setContentView(getContentResId());
        // Assigned here so initView and initData can already use it.
        mContext = this;
        initView();
        initData();
    }

    protected boolean isBinding() {
        return false;
    }

    protected boolean isRegisterEvent() {
        return false;
    }

    protected boolean isShowStatusBarToLightStatus() {
        return false;
    }

    /**
     * Runs before the content is set because requestWindowFeature throws once content exists; such
     * an exception is caught and printed here. Both title removal and the orientation request
     * happen only on API 21 and up.
     */
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setRequestedOrientation(getOrientation());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The layout flags let content draw under the status bar, which is then made transparent; the
     * boolean is passed on to StatusBarCompat.
     */
    public void setStatusBar(boolean isShowStatusBarToLightStatus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //去掉系统默认statusBar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT, isShowStatusBarToLightStatus);
        }
    }

    protected abstract int getContentResId();

    protected abstract void initView();

    protected abstract void initData();

    protected int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
     * result is assigned.
     */
    protected <E extends View> E F(@IdRes int id) {
        return (E) super.findViewById(id);
    }

    protected <E extends View> E F(@NonNull final View view, @IdRes int id) {
        return view.findViewById(id);
    }

    /**
     * Routes the view's clicks to this activity's onClick, which subclasses override.
     */
    protected <E extends View> void C(@NonNull E view) {
        view.setOnClickListener(this);
    }

    protected <E extends View> E findView(@IdRes int id) { return F(id); }

    protected <E extends View> E findChildView(@NonNull View view, @IdRes int id) { return F(view, id); }

    protected void bindClick(@NonNull View view) { C(view); }

    protected void setOnClick(@NonNull View view) { C(view); }

    /**
     * Valid only after onCreate has built the provider; the ViewModels are scoped to this activity
     * and survive configuration changes.
     */
    protected <E extends ViewModel> E getViewModel(@NonNull Class<E> viewModelClass) {
        return provider.get(viewModelClass);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Analytics calls come in pairs: onPageStart here with onPageEnd in onStop, and onResume
     * with onPause. Each call is skipped when no agent is set.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 页面起始监控
        if (XTBaseEngine.mobclickAgent() != null){
            XTBaseEngine.mobclickAgent().onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (XTBaseEngine.mobclickAgent() != null){
            XTBaseEngine.mobclickAgent().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (XTBaseEngine.mobclickAgent() != null){
            XTBaseEngine.mobclickAgent().onPause(this);
        }
    }

    @Override
    protected void onStop() {
        // 页面结束监控
        if (XTBaseEngine.mobclickAgent() != null){
            // Page end is reported before super.onStop, pairing with onPageStart in onStart.
            XTBaseEngine.mobclickAgent().onPageEnd(getClass().getSimpleName());
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // isRegisterEvent must return the same value here as in onCreate, or registration and
        // removal go out of step.
        if (isRegisterEvent())
            XTBusManager.getBus().unregister(this);
        super.onDestroy();
    }


    /**
     * 设置标题头部
     */
    public void setTitle(String titleText) {
        // A null or empty title leaves the header as it is; the layout must contain R.id.tv_title.
        if (StringUtils.isNotEmpty(titleText)) {
            ((TextView) F(R.id.tv_title)).setText(titleText);
        }
    }

    /** Kotlin's {@code title = ...} lands here: the header shows it too. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Overload resolution picks the String version, so there is no recursion;
        // Activity.setTitle(int) also passes through this method, so resource titles reach the
        // header too.
        setTitle(title == null ? null : title.toString());
    }

    // 标题返回上一页
    public void activityBack(View view) {
        // Takes a View so a layout can bind it with android:onClick.
        finish();
    }

    // 标题栏返回显示与否
    public void activityBackVisible(boolean isVisible) {
        // INVISIBLE keeps the back area's space in the header, so the title does not shift.
        F(R.id.iv_back).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        F(R.id.iv_backicon).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    // 标题栏右边文字显示
    public void setRightText(String text) {
        // The header views are looked up again on each call; empty text hides both the text and
        // its container.
        iv_right = (RelativeLayout) F(R.id.iv_right);
        tv_right = (TextView) F(R.id.tv_right);
        if (StringUtils.isNotEmpty(text)) {
            tv_right.setText(text);
            tv_right.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
        }
    }

    // 标题栏右边图标显示
    public void setRightImage(int resId) {
        iv_right = (RelativeLayout) F(R.id.iv_right);
        tv_right = (TextView) F(R.id.tv_right);
        // Resource ids are positive, so 0 or a negative value hides the right-hand area and clears
        // its icon.
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // setCompoundDrawables draws with the bounds as given, so the drawable's minimum size
            // is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_right.setCompoundDrawables(null, null, drawable, null);
            tv_right.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
            tv_right.setCompoundDrawables(null, null, null, null);
        }
    }


    // 右边按钮点击事件(用于子类重写)
    public void activityRight(View view) {

    }


    //检查网络连接
    public boolean checkNetWork(View.OnClickListener listener) {
        // When connected the banner is hidden and true returned; otherwise a toast and the banner
        // appear, its retry button gets listener, and false is returned.
        if (NetworkUtils.isConnected(this)) {
            F(R.id.no_worknet_linear).setVisibility(View.GONE);
            return true;
        } else {
            ToastUtils.show("当前网络不可用");
            F(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
            F(R.id.no_worknet_but).setOnClickListener(listener);
            return false;
        }
    }

    //处理超时问题
    public void handleHttpTimerOut(int code, View.OnClickListener listener) {
        // Only code 0 shows the banner; any other code leaves it untouched, and nothing here hides
        // it.
        if (code == 0) {
            F(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
            F(R.id.no_worknet_but).setOnClickListener(listener);
        }
    }

    public Dialog showLoadingDialog() {
        // Uses mContext, so it must not run before onCreate.
        return LoadingDialogManager.getInstance().show(mContext);
    }

    public void dismissLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss();
    }


    public void postEvent(XTIEvent event) {
        XTBusManager.getBus().post(event);
    }


    public ViewDataBinding getBindingVM() {
        return bindingVM;
    }
}
