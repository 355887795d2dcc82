/*
 * Hosts the login, registration, forgot-password and bind-phone fragments in fl_content, under a
 * header with two tabs and a close button. Fragment switches are announced as
 * LNewLoginActivityEvent, which carries the new fragment and a mode string, instead of updating
 * the header directly. Because this activity subscribes to that event, any code that posts it can
 * change the mode. showEvent restyles the header through applyLoginMode and records the fragment
 * that onBackPressed uses to decide what Back does.
 */
package com.seldarel.xtapp_login.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.support.v4.app.Fragment
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.databinding.NewLoginBinding
import com.seldarel.xtapp_login.fragment.BindPhoneFragment
import com.seldarel.xtapp_login.fragment.ForgotLoginPwdToPhoneFragment
import com.seldarel.xtapp_login.fragment.ForgotLoginPwdToResetFragment
import com.seldarel.xtapp_login.fragment.LRegFragment
import com.seldarel.xtapp_login.fragment.LoginFragment
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.Event.XTIEvent
import org.greenrobot.eventbus.Subscribe

/**
 * 登录
 */
@Route(path = XTARouterManager.router_LNewLoginActivity)
class LNewLoginActivity : XTBaseBindingActivity() {
    /**
     * Assigned in initView; applyLoginMode writes through it, so no event can be handled before
     * initView has run.
     */
    private lateinit var binding: NewLoginBinding
    /**
     * The fragment from the last LNewLoginActivityEvent; it stays null until the first event
     * arrives.
     */
    private var currentFragment: Fragment? = null

    override fun getContentResId(): Int {
        return R.layout.activity_lnew_login
    }

    override fun initView() {
        binding = bindingVM as NewLoginBinding
        bindClick(binding.rlFirst)
        bindClick(binding.rlTwo)
        bindClick(binding.ivClose)
    }

    override fun initData() {
        // The screen always opens on the login fragment.
        showLoginFragment()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val viewId = view!!.id
        if (viewId == R.id.rl_first) {
            // The rl_first tag holds the last mode written by applyLoginMode. Only in "reg" mode
            // does tapping it return to login; in "login" mode the tap does nothing.
            if (view.getTag() != null && view.getTag() == "reg") {
                showLoginFragment()
            }
        } else if (viewId == R.id.rl_two) {
            // rl_two is hidden in every mode other than the login ones, so this branch runs only
            // from those modes.
            showRegisterFragment()
        } else if (viewId == R.id.iv_close) {
            finish()
        }
    }

    /**
     * "login", "logincode" and "reg" show the register tab and close button. The other listed
     * modes hide both, so Back is the only way out. An unknown mode sets an empty title and leaves
     * the visibility as it was, but it still stores the tag.
     */
    private fun applyLoginMode(mode: String) {
        var title = ""
        when (mode) {
            "login", "logincode", "reg" -> {
                title = "登录"
                binding.rlTwo.visibility = View.VISIBLE
                binding.ivClose.visibility = View.VISIBLE
            }

            "forgetloginpwd_reset" -> {
                title = "重置登录密码"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }

            "forgetloginpwd_phone" -> {
                title = "找回密码"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }

            "bindphone" -> {
                title = "绑定手机号"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }

            "toreg" -> {
                title = "注册"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }

            else -> {}
        }
        binding.tvFirst.text = title

        binding.rlFirst.tag = mode
    }

    private fun showLoginFragment() {
        // The two step flags are set the opposite way in showRegisterFragment.
        binding.setSecondStepActive(true)
        binding.setFirstStepActive(false)
        // The header and currentFragment change only when showEvent receives this event, not when
        // the fragment is replaced.
        postEvent(
            LNewLoginActivityEvent()
                .setFragment(CommonUtils.replaceFragment(mContext, LoginFragment::class.java, R.id.fl_content))
                .setType("login")
        )
    }

    private fun showRegisterFragment() {
        binding.setSecondStepActive(false)
        binding.setFirstStepActive(true)
        postEvent(
            LNewLoginActivityEvent()
                .setFragment(CommonUtils.replaceFragment(mContext, LRegFragment::class.java, R.id.fl_content))
                .setType("reg")
        )
    }

    /**
     * LRegFragment takes Back only if it closes a popup or handles the Back itself; otherwise the
     * default runs. The forgot-password and bind-phone fragments always take Back and navigate.
     * For the login fragment or a null fragment, the activity's default Back runs.
     */
    override fun onBackPressed() {
        if (currentFragment != null) {
            if (currentFragment is LRegFragment) {
                if ((currentFragment as LRegFragment).dismissPopup()) {
                    return
                }
                if ((currentFragment as LRegFragment).handleBack()) {
                    return
                }
            } else if (currentFragment is ForgotLoginPwdToPhoneFragment) {
                (currentFragment as ForgotLoginPwdToPhoneFragment).openLoginFragment()
                return
            } else if (currentFragment is ForgotLoginPwdToResetFragment) {
                (currentFragment as ForgotLoginPwdToResetFragment).navigateToForgetPhone()
                return
            } else if (currentFragment is BindPhoneFragment) {
                (currentFragment as BindPhoneFragment).openLoginFragment()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Returning true opts this activity into event registration in the base class, which showEvent
     * relies on to receive anything.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    @Subscribe
    fun showEvent(event: XTIEvent?) {
        if (event == null) return
        if (event is LNewLoginActivityEvent) {
            val type = event.type
            applyLoginMode(type)
            currentFragment = event.fragment
        }
    }
}
