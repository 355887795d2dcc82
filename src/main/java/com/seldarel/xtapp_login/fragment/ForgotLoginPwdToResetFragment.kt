/*
 * Collects a new password twice for the phone and verification code passed in the fragment
 * arguments, and sends all four values to the view model's reset call. Focus listeners and a
 * keyboard observer keep two binding flags, isUnPwdFocus and isPwdFocus, in step with whichever of
 * the two password fields is active. Each queryResult emission posts an event that swaps the
 * fl_content container to LoginFragment, and the back button posts the same kind of event for
 * ForgotLoginPwdToPhoneFragment.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LForgotLoginPwdToResetViewModel
import com.seldarel.xtapp_login.databinding.FragmentLforgotLoginPwdToResetBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_utils.utils.KeyboardObserver

/**
 * Forgot-password step that sets a new login password for the verified phone and code.
 */
class ForgotLoginPwdToResetFragment : XTBaseBindingFragment() {

    /**
     * Read from the arguments in initData and null when the key is absent, in which case onClick
     * sends an empty string instead.
     */
    private var phone: String? = null
    private var code: String? = null

    private lateinit var viewModel: LForgotLoginPwdToResetViewModel
    private lateinit var binding: FragmentLforgotLoginPwdToResetBinding

    override fun getContentResId(): Int {
        return R.layout.fragment_lforgot_login_pwd_to_reset
    }

    override fun initView(view: View) {
        binding = bindingVM as FragmentLforgotLoginPwdToResetBinding
        viewModel = getViewModel(LForgotLoginPwdToResetViewModel::class.java)
        bindClick(binding.tvButton)
        bindClick(binding.tvBack)
        // Runs the EditText's own onFocusChange first, then sets the flags only while the view can
        // take focus; for this field isUnPwdFocus follows hasFocus and isPwdFocus gets the
        // opposite.
        binding.etPwd.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.etPwd.onFocusChange(v, hasFocus)
            if (v.hasFocusable()) {
                binding.isUnPwdFocus = hasFocus
                binding.isPwdFocus = !hasFocus
            }
        }
        // Mirror of the first listener: here isPwdFocus follows hasFocus, so after either listener
        // runs the two flags are opposites.
        binding.etTwopwd.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.etTwopwd.onFocusChange(v, hasFocus)
            if (v.hasFocusable()) {
                binding.isUnPwdFocus = !hasFocus
                binding.isPwdFocus = hasFocus
            }
        }
        // Keep the focus flags in sync with the soft keyboard
        KeyboardObserver(binding.layoutRoot).setKeyboardListener(object : KeyboardObserver.KeyboardListener {
            override fun onKeyBoardShowing(height: Int) {
                if (binding.etPwd.hasFocus() && binding.etPwd.hasFocusable()) {
                    binding.isUnPwdFocus = true
                    binding.isPwdFocus = false
                } else if (binding.etTwopwd.hasFocus() && binding.etTwopwd.hasFocusable()) {
                    binding.isUnPwdFocus = false
                    binding.isPwdFocus = true
                }
            }

            // Each flag is cleared only while its matching not-null binding flag is set; otherwise
            // it keeps its value after the keyboard hides.
            override fun onKeyBoardHide() {
                if (binding.isUnPwdNotNullValue) {
                    binding.isUnPwdFocus = false
                }
                if (binding.isPwdNotNullValue) {
                    binding.isPwdFocus = false
                }
            }
        })
    }

    override fun initData() {
        phone = arguments?.getString("phone")
        code = arguments?.getString("code")
        // The payload is ignored, so any emission replaces the container with LoginFragment under
        // the type login.
        viewModel.queryResult.observe(this, Observer<XTQueryBean> {
            postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.replaceFragment(mContext,
                    LoginFragment::class.java, R.id.fl_content)).setType("login"))
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // The fragment does no check of its own on the two passwords and passes them as typed; a
        // null view throws at the !!.
        if (view!!.id == R.id.tv_button) {
            viewModel.resetPassword(phone ?: "", code ?: "", binding.etPwd.text.toString(), binding.etTwopwd.text.toString())
        } else if (view.id == R.id.tv_back) {
            navigateToForgetPhone()
        }
    }

    /**
     * Returns to the phone-entry step by replacing fl_content with ForgotLoginPwdToPhoneFragment
     * under the type forgetloginpwd_phone.
     */
    fun navigateToForgetPhone() {
        postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.replaceFragment(mContext,
                ForgotLoginPwdToPhoneFragment::class.java, R.id.fl_content)).setType("forgetloginpwd_phone"))
    }
}
