/*
 * Lets the user bind a phone number with an SMS code: request a code, then submit the phone and
 * code together. View model results drive the screen: queryResult starts the code countdown, and
 * bindResult either returns to the main screen or moves to registration. Two binding flags track
 * which input is active, updated from focus changes and keyboard visibility. Moving to another
 * fragment is done by posting an LNewLoginActivityEvent that carries the replaced fragment and a
 * type tag.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LBindPhoneViewModel
import com.seldarel.xtapp_login.databinding.FragmentLbindPhoneBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_utils.utils.KeyboardObserver

/**
 *
 * Describe:绑定手机
 *
 */
class BindPhoneFragment : XTBaseBindingFragment() {

    private lateinit var binding: FragmentLbindPhoneBinding

    private lateinit var viewModel: LBindPhoneViewModel

    override fun getContentResId(): Int {
        return R.layout.fragment_lbind_phone
    }

    override fun initView(view: View) {
        binding = getBindingVM() as FragmentLbindPhoneBinding

        viewModel = getViewModel(LBindPhoneViewModel::class.java)

        bindClick(binding.tvButton);
        bindClick(binding.tvBack);
        bindClick(binding.tvCode);

        binding.etPhone.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // A View holds only one OnFocusChangeListener, so setting this one would drop the
                // field's own handling. The field's onFocusChange is therefore called explicitly
                // first.
                binding.etPhone.onFocusChange(v, hasFocus)
                // Flags change only while the view is focusable, and they are kept opposite: when
                // the phone field gains focus, the code flag becomes false.
                if (v.hasFocusable()){
                    binding.setPhoneFocused(hasFocus)
                    binding.setCodeFocused(!hasFocus)
                }
            }
        })

        binding.etCode.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                binding.etCode.onFocusChange(v, hasFocus)
                if (v.hasFocusable()){
                    binding.setPhoneFocused(!hasFocus)
                    binding.setCodeFocused(hasFocus)
                }
            }
        })

        KeyboardObserver(binding.layoutRoot).setKeyboardListener(object : KeyboardObserver.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                // Example: the keyboard opens while etCode has focus, so phone becomes false and
                // code becomes true. If neither field has focus, both flags stay as they are.
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()){
                    binding.setPhoneFocused(true)
                    binding.setCodeFocused(false)
                } else if (binding.etCode.hasFocus() && binding.etCode.hasFocusable()){
                    binding.setPhoneFocused(false)
                    binding.setCodeFocused(true)
                }
            }

            override fun onKeyboardHidden() {
                // When the keyboard hides, both flags end up false. The checks only skip setters
                // that would change nothing.
                if (binding.getPhoneFocused()){
                    binding.setPhoneFocused(false)
                }
                if (binding.getCodeFocused()){
                    binding.setCodeFocused(false)
                }
            }
        })
    }

    override fun initData() {
        viewModel.queryResult.observe(this, object : Observer<XTQueryBean> {
            override fun onChanged(it: XTQueryBean?) {
                // Any emission restarts the countdown, a null bean included.
                binding.tvCode.startCountdown()
            }
        })

        viewModel.bindResult.observe(this, object : Observer<String> {
            override fun onChanged(it: String?) {
                // A null result is ignored. "0" refreshes the main screen and closes the host
                // activity. "1" goes to registration. Any other string does nothing.
                if (it == null) return
                if (it == "0"){
                    postEvent(MainActivityEvent().setRefreshOnMain(true))
                    // The !! throws if the fragment is no longer attached when the result arrives.
                    activity!!.finish()
                } else if (it == "1"){//跳转注册页面
                    // The typed phone and code go to LRegFragment as arguments, with regentry set
                    // to 1, so the user does not type them again.
                    val bundle = Bundle()
                    bundle.putString("phone", binding.etPhone.text.toString())
                    bundle.putString("code", binding.etCode.text.toString())
                    bundle.putInt("regentry", 1);

                    // LRegFragment replaces the content of fl_content, tagged "toreg" for the
                    // host.
                    postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.replaceFragment(mContext,
                            LRegFragment::class.java,
                            R.id.fl_content, bundle)).setType("toreg"));
                }
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v!!.id){
            R.id.tv_code -> {
                // Only the current phone text is sent. This class does no format or emptiness
                // check.
                viewModel.requestCode(binding.etPhone.text.toString())
            }
            R.id.tv_back -> {
                openLoginFragment()
            }
            R.id.tv_button -> {
                viewModel.bindPhone(binding.etPhone.text.toString(), binding.etCode.text.toString())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing always stops the countdown. It starts again only when queryResult emits again.
        binding.tvCode.stopCountdown()
    }

    /**
     * Used by the back button: puts LoginFragment into fl_content and tags the event "login".
     */
    fun openLoginFragment(){
        postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.replaceFragment(mContext,
                LoginFragment::class.java, R.id.fl_content)).setType("login"));
    }

}
