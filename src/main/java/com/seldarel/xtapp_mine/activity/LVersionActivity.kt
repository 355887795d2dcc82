/*
 * Shows the installed app version and asks the server whether a newer one exists. initView takes
 * the data binding from the base class and wires the about and version rows; initData writes the
 * installed version name into the binding and runs a silent check. Tapping the version row reruns
 * the check with the update dialog enabled, while the about row opens a web page. The binding must
 * be set in initView before initData or any callback runs, since every later use forces it with
 * !!.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.LVersionActivityBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.update.UpdateChecker
import com.seldarel.xtlib_net.Bean.XTVersionBean
import com.seldarel.xtlib_net.config.ApiParams
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.DeviceUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LVersionActivity : XTBaseBindingActivity() {

    /**
     * Assigned from the base class's bindingVM in initView; null before that, so any earlier
     * access throws.
     */
    private var binding: LVersionActivityBinding? = null

    override fun getContentResId(): Int {
        return R.layout.activity_lversion
    }

    override fun initView() {
        binding = bindingVM as LVersionActivityBinding
        setTitle("")
        bindClick(binding!!.aboutLayout)
        bindClick(binding!!.versionLayout)
    }

    override fun initData() {
        binding!!.setCopyright("" + DeviceUtils.getVersionName(mContext))
        checkVersion(false)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // v!! throws on a null view; clicks on ids other than the two rows do nothing here.
        if (v!!.id == R.id.ll_about){
            CommonUtils.openWebPage(mContext, ApiParams.ABOUT_URL, "", false)
        }else if(v.id == R.id.ll_version){
            checkVersion(true)
        }
    }


    //版本检测
    private fun checkVersion(showUpdateDialog: Boolean){
        showLoadingDialog()
        // The installed code is sent with the request and reused in the silent branch to compare
        // against the server's code.
        val currentCode = DeviceUtils.getVersionCode(mContext)
        RequestHelper.getWithThreeStringsAndClass(mContext, "1", currentCode.toString(),
                "0", XTVersionBean::class.java, object : ApiCallback<XTVersionBean>() {
            override fun success(xtVersionBean: XTVersionBean) {
                super.success(xtVersionBean)
                // When the user asked, the decision whether to prompt is handed to UpdateChecker;
                // otherwise only the label changes.
                if (showUpdateDialog){
                    var forceupdate = false
                    // Only the exact string "1" marks a forced update; null or any other value
                    // leaves it optional.
                    if (xtVersionBean.isForceUpdate != null && xtVersionBean.isForceUpdate == "1") {
                        forceupdate = true
                    }
                    UpdateChecker.checkUpdate(mContext, xtVersionBean.versionCode!!, xtVersionBean.updateurl, xtVersionBean.logs, xtVersionBean.versionName, forceupdate, null)
                }else {
                    // Example: installed 12, server 13 shows the server's version name; server 12
                    // or lower shows the latest-version text plus a toast, even on the silent
                    // check at startup.
                    if (xtVersionBean.versionCode > currentCode)
                        binding!!.setVersionName("" + xtVersionBean.versionName)
                    else {
                        binding!!.setVersionName("当前已是最新版本")
                        ToastUtils.showToast("当前已是最新版本")
                    }
                }
            }

            override fun fail(code: Int, message: String) {
                // A failed request is shown as up to date, but the toast appears only for the
                // user-triggered check.
                binding!!.setVersionName("当前已是最新版本")
                if (showUpdateDialog) ToastUtils.showToast("当前已是最新版本")
            }
        })
    }
}
