/*
 * Drives the login screen's two sign-in paths, phone plus password and WeChat authorization, and
 * reports results to the view through the events LiveData as plain strings. Both paths show a
 * loading dialog and call the server through RequestHelper. On success they store the token and
 * secret, set the coupon flag, emit "refreshMain" and then fetch the profile in loadUserInfo,
 * which emits "finish". WeChat login runs in two steps: loginWithWechat sends the auth request and
 * registers a listener on the shared XTAppManager event listener, and that listener later hands a
 * code to loginWithWechatCode. onCleared removes the listener again.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtlib_base.Base.XTBaseApp
import com.seldarel.xtlib_base.Base.XTActivityStack
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTLoginBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

class LLoginFragmentViewModel : XTBaseViewModel() {

    //页面事件通知
    val events = MutableLiveData<String>()

    /**
     * 手机号密码登录
     */
    fun loginWithPassword(phone: String, pwd: String) {

        // An empty phone stops here with a toast. This path does not check the phone format.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        // No toast is shown here for a bad password; any message is left to CommonUtils.
        if (CommonUtils.isPasswordInvalid(pwd)) {
            return
        }

        // Needs an activity on top of XTActivityStack, because the non-null cast throws if
        // currentActivity() returns null.
        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)

        showLoadingDialog()
        // The first argument is null, and the phone and password go in as the two string
        // parameters.
        RequestHelper.getTwoStringParams(
            null,
            phone,
            pwd,
            XTLoginBean::class.java,
            object : ApiCallback<XTLoginBean>() {
                override fun success(respBean: XTLoginBean) {
                    onLoginSuccess(respBean)
                }

                // Credentials are saved before events fire, so anything that refreshes on
                // "refreshMain" can already read the new token. The phone and raw password become
                // the stored user name and password.
                fun onLoginSuccess(bean: XTLoginBean) {
                    super.success(bean)
                    XTSharedPrefsUtil.saveToken(bean.getAccessToken())
                    XTSharedPrefsUtil.saveUserSercet(bean.getS())
                    XTSharedPrefsUtil.saveUserName(phone)
                    XTSharedPrefsUtil.saveUserPwd(pwd)
                    //有优惠券领取，登录了传参数
                    XTAppManager.getInstance().appData.loginSuccessForCoupon = true
                    events.setValue("refreshMain")
                    //获取用户信息
                    loadUserInfo()
                }
            })
    }

    /**
     * The lazy instance is first touched in the init block, so the API object exists as soon as
     * the ViewModel is built.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(XTBaseApp.getContext() as Context, null)
    }

    companion object {}

    override fun onCleared() {
        super.onCleared()
        // XTAppManager outlives this ViewModel, and the anonymous WeChat listener captures it.
        // Setting null stops WeChat results from reaching a cleared instance.
        XTAppManager.getInstance().eventListener.setOnWXLoginListener(null)
    }

    init {
        //注册微信
        api.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * 微信授权
     */
    fun loginWithWechat() {
        showLoadingDialog()
        // The request asks for the snsapi_userinfo scope with a fixed state string.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_state"
        api.sendReq(req)
        //微信授权，获取 code
        XTAppManager.getInstance().eventListener.setOnWXLoginListener(object: XTEventListener.onWXLoginListener{
            override fun loginSuccess(code: String) {
                loginWithWechatCode(code)
            }

            override fun loginDenied() {
                ToastUtils.show("您已经拒绝微信授权登录，请换用其他方式登录")
                dismissLoadingDialog()
            }

            override fun loginCancel() {
                ToastUtils.show("微信授权取消")
                dismissLoadingDialog()
            }
        })
    }

    /**
     * 微信登录
     */
    private fun loginWithWechatCode(code: String) {
        // This shows the dialog again, so it stays up across the server call that follows the
        // WeChat callback.
        showLoadingDialog()
        RequestHelper.getLogin(
            null,
            code,
            object : ApiCallback<XTLoginBean>() {
                override fun success(respBean: XTLoginBean) {
                    onLoginSuccess(respBean as XTLoginBean)
                }

                fun onLoginSuccess(bean: XTLoginBean) {
                    super.success(bean)
                    // A response without an access token stores nothing and sends the view to
                    // phone binding with "bindphone". Unlike the password path, this path never
                    // saves a user name or password.
                    if (StringUtils.isNotEmpty(bean.getAccessToken())) {
                        XTSharedPrefsUtil.saveToken(bean.getAccessToken())
                        XTSharedPrefsUtil.saveUserSercet(bean.getS())
                        //有优惠券领取，登录了传参数
                        XTAppManager.getInstance().appData.loginSuccessForCoupon = true
                        events.setValue("refreshMain")
                        loadUserInfo()
                    } else {
                        //跳转绑定手机号页面
                        events.setValue("bindphone")
                    }
                }
            })
    }

    /**
     * 获取用户信息
     */
    private fun loadUserInfo() {
        showLoadingDialog()

        // Only success is handled here. If the profile call fails, "finish" is not emitted.
        XTAppManager.getInstance().appData.getUserData(
            XTBaseApp.getContext() as Context,
            object : XTAppData.onGetUserInfoListener {
                override fun onSuccess(userBean: XTCustomerBean) {
                    ToastUtils.show("登录成功")
                    MobclickAgent.onProfileSignIn(userBean.getCustomerId())
                    events.setValue("finish")
                    // The pending loginListener is called once and then cleared, so a later login
                    // cannot fire it a second time.
                    if (XTAppManager.getInstance().eventListener.loginListener != null) {
                        XTAppManager.getInstance().eventListener.loginListener.loginSuccess()
                        XTAppManager.getInstance().eventListener.loginListener = null
                    }
                }
            })
    }

}
