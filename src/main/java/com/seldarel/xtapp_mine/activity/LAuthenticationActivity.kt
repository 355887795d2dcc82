/*
 * Collects a real name and an ID number, checks them locally, and submits them for real-name
 * verification. The ID field has a length filter and a character filter. Submitting checks that
 * both fields are filled and that the ID is numeric, then sends the request. A successful request
 * refreshes the user data. A web popup is then shown, and closing it returns the entered name to
 * the caller and finishes the screen. The same popup can be opened from the protocol row, and
 * while it is showing the back key goes to it first.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.View

import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_dataengine.view.PopupDialog
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.config.ApiParams
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_l_authentication.*

@Route(path = XTARouterManager.router_LAuthenticationActivity)
class LAuthenticationActivity : XTBaseActivity() {

    // Current web popup. It is replaced each time a popup is shown, and onBackPressed checks it to
    // route the back key.
    private var authPopup: PopupDialog? = null

    override fun getContentResId(): Int {
        return R.layout.activity_l_authentication
    }

    override fun initView()
    {
        bindClick(tv_button)
        bindClick(ll_protocol)
    }

    override fun initData()
    {
        setTitle("实名认证")
        val ss = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X")
        val allowed: List<String> = ss.toList()

        val filter: InputFilter = object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

                return checkInput(source,allowed,start,end,dest,dstart,dend)
            }
        }

        // Filters run in array order, so input is first cut to 18 characters and then checked by
        // checkInput.
        et_idtype.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18), filter)
    }

    // Only digits and x/X are allowed; x/X only as the 18th character
    private fun checkInput(source: CharSequence,allowed: List<String>,start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int):String? 
    {
        // Returning an empty string drops the whole inserted chunk, and returning null keeps it
        // unchanged. For example, with 17 digits already in the field a typed X is kept, but with
        // 10 digits it is dropped.
        for(i in 0 until source.toString().length){
            if(!allowed.contains(source[i].toString())){
                return ""
            }
            if(et_idtype.text.toString().length<17) {
                if ("x" == source[i].toString() ||"X" == source[i].toString()) {
                    return ""
                }
            }
            
        }
        return null
    }

    override fun onClick(view: View?)
    {
        super.onClick(view)
        if(view!!.id == R.id.tv_button)
        {
            submitAuthentication()
        }
        else if (view.id == R.id.ll_protocol)
        {
            showAuthPopup(null)
        }
    }

    private fun showAuthPopup(listener: View.OnClickListener?)
    {
        if (authPopup != null)
        {
            authPopup = null
        }

        var url = ApiParams.AUTH_URL
        var isAuth = false
        val user = XTSharedPrefsUtil.readUser(mContext)
        // isAuth 1 adds the stored customer id to the URL when that id is non-empty, and opens the
        // popup in authenticated mode. Any other value keeps the plain URL with isAuth false.
        if (user != null && user.isAuth != null)
        {
            if (user.isAuth != null && user.isAuth == 0)
            {
                url = ApiParams.AUTH_URL
            }
            else if (user.isAuth != null && user.isAuth == 1)
            {
                url = ApiParams.AUTH_URL
                if (user.customerId.length > 0)
                    url += "?customer_id=" + user.customerId
                isAuth = true
            }
        }

        authPopup = PopupDialog(mContext, url, AuthCloseCallback(listener), isAuth)
        authPopup!!.showAtLocation(popupwindow, Gravity.CENTER, 0, 0)
    }

    private fun submitAuthentication()
    {
        val strName = et_truename.text.toString()
        val strId = et_idtype.text.toString()
        if (strName.length == 0)
        {
            ToastUtils.show(mContext, "请输入真实姓名")
            return
        }
        if (strId.length == 0)
        {
            ToastUtils.show(mContext, "请输入身份证号")
            return
        }
        // A trailing X or x is stripped only when the ID is 18 characters long. For example, 17
        // digits plus X checks just the 17 digits, while an X anywhere else fails the numeric
        // check.
        if(!CommonUtils.isNumeric(if (strId.length == 18 && strId.endsWith("X", ignoreCase = true)) strId.dropLast(1) else strId))
        {
            ToastUtils.show(mContext, "您输入的身份证号不合法，请重新输入")
            return
        }
        KeyboardUtils.hideSoftInput(et_idtype, mContext)
        KeyboardUtils.hideSoftInput(et_truename, mContext)

        showLoadingDialog()
        RequestHelper.getByTwoParamsAndClass(mContext, strName, strId, XTQueryBean::class.java, object : ApiCallback<XTQueryBean>()
        {
            override fun success(`object`: XTQueryBean)
            {
                onQuerySuccess(`object`)
            }

            private fun onQuerySuccess(data: XTQueryBean)
            {
                super.success(data)
                val instance = XTAppManager.getInstance()
                // The user data is refreshed before the success toast is shown. The popup that
                // follows reads the stored user again to build its URL.
                instance.appData.getUserData(mContext, object : XTAppData.onGetUserInfoListener
                {
                    override fun onSuccess(bean: XTCustomerBean?)
                    {
                        ToastUtils.show(mContext, "实名认证成功！")
                        val instance = XTAppManager.getInstance()
                        val appData = instance.appData
                        appData.setAuthenticationSuccessForCoupon(true)

                        // Closing this popup runs the listener through AuthCloseCallback. It
                        // returns result code 300 with the entered name and closes the screen.
                        showAuthPopup(View.OnClickListener {
                            val intent = Intent()
                            intent.putExtra("name", et_truename.text.toString())
                            setResult(300, intent)
                            finish()
                        })
                    }
                })
            }
        })
    }

    override fun onBackPressed()
    {
        // The popup gets the back key first. If it does not consume it, the popup is dismissed,
        // and in both cases the activity stays open.
        if (authPopup != null && authPopup!!.isShowing)
        {
            if (!authPopup!!.handleBackPressed())
            {
                authPopup!!.dismiss()
            }
            return
        }
        super.onBackPressed()
    }
}
