/*
 * Handles phone-and-password login and is the screen the other login steps return to. Taps on the
 * login and WeChat buttons go to the view model, while the code-login and forgot-password links
 * post events that swap the fl_content container to LoginCodeFragment or
 * ForgotLoginPwdToPhoneFragment. The view model answers through the string stream events, which
 * the fragment maps to refreshing the main screen, closing the activity or moving to
 * BindPhoneFragment. A binding flag hides the password and the eye icon toggles it; the focus
 * flags follow the same listener and keyboard scheme as the code-login screen.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LLoginFragmentViewModel
import com.seldarel.xtapp_login.databinding.FragmentLloginBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_utils.utils.KeyboardObserver
import com.seldarel.xtlib_utils.utils.StringUtils

/**
 * Login with phone number and password.
 */
class LoginFragment : XTBaseBindingFragment() {

    private lateinit var viewModel: LLoginFragmentViewModel
    private lateinit var binding: FragmentLloginBinding

    override fun getContentResId(): Int {
        return R.layout.fragment_llogin
    }

    override fun initView(view: View) {

        binding = bindingVM as FragmentLloginBinding
        viewModel = getViewModel(LLoginFragmentViewModel::class.java)
        // Set before any click can arrive, so the password starts hidden and the first tap on the
        // eye icon reveals it.
        binding.isHidePwd = true
        bindClick(binding.tvWechatlogin)
        bindClick(binding.tvButton)
        bindClick(binding.tvTocodelogin)
        bindClick(binding.tvForgotpwd)
        bindClick(binding.ivPwdStatus)
        // Phone focus drives isPwdFocus and password focus drives isUnPwdFocus, each time with the
        // other flag set to the opposite.
        binding.etPhone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.etPhone.onFocusChange(v, hasFocus)
            if (v.hasFocusable()) {
                binding.isPwdFocus = hasFocus
                binding.isUnPwdFocus = !hasFocus
            }
        }
        binding.etPwd.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.etPwd.onFocusChange(v, hasFocus)
            if (v.hasFocusable()) {
                binding.isPwdFocus = !hasFocus
                binding.isUnPwdFocus = hasFocus
            }
        }
        // Keep the focus flags in sync with the soft keyboard
        KeyboardObserver(binding.layoutRoot).setKeyboardListener(object : KeyboardObserver.KeyboardListener {
            // Only a field that holds focus and can take it decides the flags; with neither,
            // nothing changes.
            override fun onKeyBoardShowing(height: Int) {
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                    binding.isPwdFocus = true
                    binding.isUnPwdFocus = false
                } else if (binding.etPwd.hasFocus() && binding.etPwd.hasFocusable()) {
                    binding.isPwdFocus = false
                    binding.isUnPwdFocus = true
                }
            }

            // Each flag is reset only while the matching not-null binding flag is set.
            override fun onKeyBoardHide() {
                if (binding.isUnPwdNotNullValue) {
                    binding.isPwdFocus = false
                }
                if (binding.isPwdNotNullValue) {
                    binding.isUnPwdFocus = false
                }
            }
        })
    }

    override fun initData() {
        // The view model reports what to do after a login attempt
        viewModel.events.observe(this, Observer<String> { s ->
            if (StringUtils.isNotEmpty(s)) {
                when (s) {
                    "refreshMain" -> postEvent(MainActivityEvent().setRefreshOnMain(true))
                    "finish" -> activity!!.finish()
                    "bindphone" -> postEvent(LNewLoginActivityEvent()
                            .setFragment(CommonUtils.replaceFragment(mContext, BindPhoneFragment::class.java, R.id.fl_content))
                            .setType("bindphone"))
                }
            }
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view!!.id
        if (id == R.id.tv_button) {
            viewModel.loginWithPassword(binding.etPhone.text.toString(), binding.etPwd.text.toString())
        } else if (id == R.id.tv_tocodelogin) {
            postEvent(LNewLoginActivityEvent()
                    .setFragment(CommonUtils.replaceFragment(mContext, LoginCodeFragment::class.java, R.id.fl_content))
                    .setType("logincode"))
        } else if (id == R.id.tv_wechatlogin) {
            // No field is read on this path, so the view model gets neither phone nor password.
            viewModel.loginWithWechat()
        } else if (id == R.id.iv_pwd_status) {
            // Flipping the flag changes how the binding shows the password; posting setSelection
            // defers it to a later turn of the UI thread, so the cursor lands at the end of the
            // text after that change, for example index 8 for an 8-character password.
            binding.isHidePwd = !binding.isHidePwd
            // Keep the cursor at the end after toggling the password display
            binding.etPwd.post { binding.etPwd.setSelection(binding.etPwd.text.toString().length) }
        } else if (id == R.id.tv_forgotpwd) {
            // Uses the same type string as the reset screen's back button, so both reach the
            // phone-entry step the same way.
            postEvent(LNewLoginActivityEvent()
                    .setFragment(CommonUtils.replaceFragment(mContext,
                            ForgotLoginPwdToPhoneFragment::class.java, R.id.fl_content))
                    .setType("forgetloginpwd_phone"))
        }
    }
}
