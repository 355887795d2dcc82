/*
 * Runs the sign-up screen in two modes picked by the "regentry" argument: plain sign-up, or
 * finishing a phone binding with the phone and code passed in. initView sets up the binding, the
 * view model, click routing and the focus highlight flags. initData then reads the arguments and
 * observes the view model. It uses the binding and view model that initView assigns, so initView
 * must run first. A code result starts the button countdown, and a customer result posts a refresh
 * to the main screen and closes the host activity.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.Gravity
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_dataengine.view.PopupDialog
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LRegFragmentViewModel
import com.seldarel.xtapp_login.databinding.FragmentLregBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.config.ApiParams
import com.seldarel.xtlib_utils.utils.KeyboardObserver
import com.seldarel.xtlib_utils.utils.StringUtils

class LRegFragment : XTBaseBindingFragment() {
    /**
     * Read from the arguments in initData and stays 0 when none are passed; it picks the register
     * and code-request flag, the locked inputs and the back behaviour.
     */
    private var regEntry = 0//0 普通注册 1 绑定手机

    /**
     * Both values come from the arguments and are only written into the inputs in binding mode.
     */
    private var phone: String? = null
    private var code: String? = null

    override fun getContentResId(): Int {
        return R.layout.fragment_lreg
    }

    private var popupDialog: PopupDialog? = null
    /**
     * Returns true only when a dialog exists and was showing, so the caller can treat the
     * dismissal as handled; otherwise nothing happens and false is returned.
     */
    fun dismissPopup(): Boolean {
        var res = false
        if (popupDialog != null && popupDialog!!.isShowing) {
            popupDialog!!.dismiss()
            res = true
        }
        return res
    }

    private lateinit var viewModel: LRegFragmentViewModel
    private lateinit var binding: FragmentLregBinding
    override fun initView(view: View) {
        binding = getBindingVM() as FragmentLregBinding
        viewModel = getViewModel(LRegFragmentViewModel::class.java) as LRegFragmentViewModel
        bindClick(binding.tvButton)
        bindClick(binding.tvCode)
        bindClick(binding.llProtocol)
        bindClick(binding.tvBack)
        // Each field forwards the change to its own onFocusChange first, then sets the three
        // highlight flags. For the phone field, gaining focus gives phone=true, code=false,
        // pwd=false, and losing focus gives phone=false, code=true, pwd=true.
        binding.etPhone.setOnFocusChangeListener { view, b ->
            this@LRegFragment.binding.etPhone.onFocusChange(view, b)
            if (view.hasFocusable()) {
                this@LRegFragment.binding.setPhoneFocused(b)
                this@LRegFragment.binding.setCodeFocused(!b)
                this@LRegFragment.binding.setPwdFocused(if (b) false else true)
            }
        }
        binding.etCode.setOnFocusChangeListener { view, b ->
            this@LRegFragment.binding.etCode.onFocusChange(view, b)
            if (view.hasFocusable()) {
                this@LRegFragment.binding.setPhoneFocused(!b)
                this@LRegFragment.binding.setCodeFocused(b)
                this@LRegFragment.binding.setPwdFocused(if (b) false else true)
            }
        }
        binding.etPwd.setOnFocusChangeListener { view, b ->
            this@LRegFragment.binding.etPwd.onFocusChange(view, b)
            if (view.hasFocusable()) {
                this@LRegFragment.binding.setPhoneFocused(!b)
                this@LRegFragment.binding.setCodeFocused(if (b) false else true)
                this@LRegFragment.binding.setPwdFocused(b)
            }
        }
        // When the keyboard opens, the first field holding focus, checked phone, code, then
        // password, is flagged alone; if none has focus, the flags stay as they were.
        KeyboardObserver(binding.rootLayout).setListener(
            object : KeyboardObserver.KeyboardListener {
                override fun onKeyboardShow(i: Int) {
                    if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                        this@LRegFragment.binding.setPhoneFocused(true)
                        this@LRegFragment.binding.setCodeFocused(false)
                        binding.setPwdFocused(false)
                    } else if (binding.etCode.hasFocus() && binding.etCode.hasFocusable()) {
                        this@LRegFragment.binding.setPhoneFocused(false)
                        this@LRegFragment.binding.setCodeFocused(true)
                        binding.setPwdFocused(false)
                    } else if (binding.etPwd.hasFocus() && binding.etPwd.hasFocusable()) {
                        this@LRegFragment.binding.setPhoneFocused(false)
                        this@LRegFragment.binding.setCodeFocused(false)
                        binding.setPwdFocused(true)
                    }

                }

                // When the keyboard closes, every flag still set is cleared, leaving no field
                // highlighted.
                override fun onKeyboardHide() {
                    if (binding.getPhoneFocused()) {
                        this@LRegFragment.binding.setPhoneFocused(false)
                    }
                    if (binding.getCodeFocused()) {
                        this@LRegFragment.binding.setCodeFocused(false)
                    }
                    if (binding.getPwdFocused()) {
                        binding.setPwdFocused(false)
                    }
                }
            })
    }

    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            // A missing "regentry" key falls back to 0, plain sign-up.
            regEntry = bundle.getInt("regentry", 0)
            phone = bundle.getString("phone")
            code = bundle.getString("code")
        }

        // Any code-request result restarts the button countdown; the bean's content is not checked
        // here.
        viewModel.queryResult.observe(this, Observer<XTQueryBean> {
            binding.tvCode.startCountdown()
        })
        // activity!! throws if the fragment is no longer attached when the result arrives.
        viewModel.customerResult.observe(this, Observer<XTCustomerBean> {
            postEvent(MainActivityEvent().setRefreshOnMain(true))
            activity!!.finish()
        })

        // In binding mode the phone and code are prefilled and locked, the code button is hidden
        // and the back button is shown.
        if (regEntry == 1) {
            fillInput(phone, code)
            this.binding.etPhone.isEnabled = false
            this.binding.etCode.isEnabled = false
            this.binding.tvCode.visibility = View.GONE
            this.binding.tvBack.visibility = View.VISIBLE
        }


    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view!!.id
        //注册
        if (id == R.id.tv_button) {
            // The fields are sent as typed; the last argument is true only in binding mode.
            viewModel.register(binding.etPhone.text.toString(), binding.etCode.text.toString(), binding.etPwd.text.toString(), if (regEntry == 1) true else false)
            //同意协议
        } else if (id == R.id.ll_protocol) {
            showPopup()
            //获取验证码
        } else if (id == R.id.tv_code) {
            viewModel.sendVerifyCode(binding.etPhone.text.toString(), if (regEntry == 1) true else false)
        } else if (id == R.id.tv_back) {
            handleBack()
        }
    }

    //处理返回
    fun handleBack(): Boolean {
        // Only binding mode consumes the back action, by posting an event that swaps
        // BindPhoneFragment into fl_content with type "bindphone". Otherwise it returns false and
        // the caller handles back as usual.
        var res = false
        if (regEntry == 1) {
            res = true
            postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.replaceFragment(mContext, BindPhoneFragment::class.java, R.id.fl_content)).setType("bindphone"))
        }
        return res
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while the screen is hidden; initData restarts it only on a new code
        // result.
        binding.tvCode.stopCountdown()
    }

    //显示弹窗
    private fun showPopup() {
        // A new dialog is built on every tap, and the old reference is dropped before the
        // replacement is created.
        if (popupDialog != null) {
            popupDialog = null
        }

        popupDialog = PopupDialog(mContext, ApiParams.REG_PROTOCOL, EmptyCallback, false)

        // Needs a view with id popupwindow in the host activity's layout to anchor the centred
        // dialog.
        popupDialog!!.showAtLocation(activity!!.findViewById<View>(R.id.popupwindow), Gravity.CENTER, 0, 0)
    }

    //空的回调
    private object EmptyCallback : PopupDialog.PopupCallback {
        override fun onClose() {

        }
    }

    //填充输入框
    fun fillInput(phone: String?, code: String?) {
        // Values that fail isNotEmpty leave the field's current text untouched.
        if (StringUtils.isNotEmpty(phone)) {
            binding.etPhone.setText(phone)
        }
        if (StringUtils.isNotEmpty(code)) {
            binding.etCode.setText(code)
        }
    }
}
