/*
 * Drives login by phone and verification code: the code button asks the view model to send a code,
 * and each queryResult emission starts the button's countdown. The login button passes phone and
 * code to loginWithCode, and a customerResult emission closes the host activity. Two binding flags
 * track which field is active, updated by focus listeners and by keyboard show and hide events. A
 * third link posts an event that swaps the fl_content container back to LoginFragment.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LLoginCodeFragmentViewModel
import com.seldarel.xtapp_login.databinding.FragmentLloginCodeBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_utils.utils.KeyboardObserver

/**
 * Login with phone number and verification code.
 */
class LoginCodeFragment : XTBaseBindingFragment() {

    private lateinit var viewModel: LLoginCodeFragmentViewModel
    private lateinit var binding: FragmentLloginCodeBinding

    override fun getContentResId(): Int {
        return R.layout.fragment_llogin_code
    }

    override fun initView(view: View) {
        binding = bindingVM as FragmentLloginCodeBinding
        viewModel = getViewModel(LLoginCodeFragmentViewModel::class.java)
        bindClick(binding.tvButton)
        bindClick(binding.tvCode)
        bindClick(binding.tvTologin)
        // Here isPwdFocus follows the phone field's focus and isUnPwdFocus the opposite; the code
        // field's listener sets them the other way round, so after either runs exactly one flag is
        // true.
        binding.etPhone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.etPhone.onFocusChange(v, hasFocus)
            if (v.hasFocusable()) {
                binding.isPwdFocus = hasFocus
                binding.isUnPwdFocus = !hasFocus
            }
        }
        binding.etCode.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.etCode.onFocusChange(v, hasFocus)
            if (v.hasFocusable()) {
                binding.isPwdFocus = !hasFocus
                binding.isUnPwdFocus = hasFocus
            }
        }
        // Keep the focus flags in sync with the soft keyboard
        KeyboardObserver(binding.layoutRoot).setKeyboardListener(object : KeyboardObserver.KeyboardListener {
            // The phone field is checked first, so if both report focus the phone branch wins;
            // when neither has focus, both flags stay as they are.
            override fun onKeyBoardShowing(height: Int) {
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                    binding.isPwdFocus = true
                    binding.isUnPwdFocus = false
                } else if (binding.etCode.hasFocus() && binding.etCode.hasFocusable()) {
                    binding.isPwdFocus = false
                    binding.isUnPwdFocus = true
                }
            }

            // isUnPwdNotNullValue gates isPwdFocus and isPwdNotNullValue gates isUnPwdFocus; with
            // neither set, the flags outlast the keyboard hiding.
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
        // Code sent: start the countdown on the code button
        viewModel.queryResult.observe(this, Observer<XTQueryBean> {
            // The payload is not read, so every emission restarts the countdown.
            binding.tvCode.startCountdown()
        })
        // A customer result ends the whole host activity instead of switching fragments; the
        // fragment must still be attached, or the !! throws.
        viewModel.customerResult.observe(this, Observer<XTCustomerBean> { activity!!.finish() })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view!!.id
        if (id == R.id.tv_button) {
            viewModel.loginWithCode(binding.etPhone.text.toString(), binding.etCode.text.toString())
        } else if (id == R.id.tv_tologin) {
            postEvent(LNewLoginActivityEvent()
                    .setFragment(CommonUtils.replaceFragment(mContext, LoginFragment::class.java, R.id.fl_content))
                    .setType("login"))
        } else if (id == R.id.tv_code) {
            // Uses whatever the phone field holds at tap time, with no check in the fragment
            // before the request.
            viewModel.requestCode(binding.etPhone.text.toString())
        }
    }
}
