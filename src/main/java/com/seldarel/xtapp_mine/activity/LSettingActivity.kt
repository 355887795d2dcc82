/*
 * Binds the settings rows through SettingBinding and hides logout unless the user is logged in.
 * The version goes into the binding's second text and the cache size into its first. Clearing the
 * cache deletes everything inside cacheDir and then recomputes the size. Logout empties the stored
 * session and posts events for the Mine tab and the main screen before this screen closes.
 */
package com.seldarel.xtapp_mine.activity

import android.content.Intent
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent
import com.seldarel.xtapp_dataengine.Event.MineFragmentEvent
import com.seldarel.xtapp_login.engine.XTLoginEngine
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.SettingBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_utils.utils.DeviceUtils
import com.umeng.analytics.MobclickAgent
import java.io.File

/** Settings (SettingBinding): about, version, cache size and clearing it, logout. */
class LSettingActivity : XTBaseBindingActivity() {

    private var binding: SettingBinding? = null

    override fun getContentResId(): Int = R.layout.activity_l_setting

    override fun initView() {
        binding = bindingVM as SettingBinding
        listOf(binding!!.aboutLayout, binding!!.versionLayout, binding!!.cacheLayout, binding!!.logoutLayout).forEach { bindClick(it) }
        // Visibility is set once here and is not rechecked while this screen stays open.
        binding!!.logoutLayout.visibility = if (XTLoginEngine.instance.isLoggedIn()) View.VISIBLE else View.GONE
    }

    override fun initData() {
        binding!!.setSecondText("" + DeviceUtils.getVersionName(mContext))
        showCacheSize()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            binding!!.aboutLayout, binding!!.versionLayout -> startActivity(Intent(mContext, LVersionActivity::class.java))
            binding!!.cacheLayout -> {
                // Deletes every child of cacheDir but keeps the directory itself. A null listing
                // deletes nothing.
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                showCacheSize()
            }
            binding!!.logoutLayout -> logout()
        }
    }

    private fun showCacheSize() {
        // Sums the sizes of regular files across the whole tree. The isFile filter skips
        // directories, including cacheDir itself.
        val bytes = cacheDir.walkTopDown().filter(File::isFile).map(File::length).sum()
        // 1048576 bytes is one MiB, so 3145728 bytes shows as 3.00M. The default locale decides
        // the decimal mark.
        binding!!.setFirstText(String.format("%.2fM", bytes / 1048576.0))
    }

    /** The same sign-off as the module's debug launcher, then back to the Mine tab; Home reloads as after a login. */
    private fun logout() {
        MobclickAgent.onProfileSignOff()
        XTAppManager.getInstance().appData.setLoginSuccessForCoupon(false)
        // The session values are emptied before the events are posted, so any handler that reads
        // these stores finds them already cleared.
        XTSharedPrefsUtil.saveToken("")
        XTSharedPrefsUtil.saveUserSercet("")
        XTSharedPrefsUtil.saveUserName("")
        XTSharedPrefsUtil.saveUserPwd("")
        XTSharedPrefsUtil.saveUser(mContext, XTCustomerBean())
        XTSharedPrefsUtil.saveFirstLauncher(false)
        JPushInterface.deleteAlias(mContext, 0)
        postEvent(MineFragmentEvent())
        postEvent(MainActivityEvent().setRefreshOnMain(true))
        finish()
    }
}
