/*
 * Shows one message's details. initView reads the msgId extra, and initData shows a loading dialog
 * and requests that message. On success, the returned model is bound to the layout through the
 * data binding, and nothing is bound when the response has no model.
 */
package com.seldarel.xtapp_mine.activity

import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.MessageDetailsBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTMessageBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper

class LMessageDetailsActivity : XTBaseBindingActivity() {

    /**
     * Null if the intent carries no "msgId" extra; it is passed to getMessage unchanged.
     */
    private var msgId: String? = null

    override fun getContentResId(): Int {
        return R.layout.activity_lmessage_details
    }

    override fun initView() {
        readIntentExtras()
    }

    override fun initData() {
        setTitle("消息详情")
        loadDetails()
    }

    private fun readIntentExtras() {
        msgId = intent.getStringExtra("msgId")
    }

    private fun loadDetails() {
        showLoadingDialog()
        RequestHelper.getMessage(mContext, msgId, object : ApiCallback<XTMessageBean>() {
            override fun success(bean: XTMessageBean) {
                super.success(bean)
                if (bean.model != null) {
                    // The binding is cast only inside the success callback, after a model is known
                    // to exist.
                    val binding: MessageDetailsBinding = bindingVM as MessageDetailsBinding
                    binding.setItem(bean.model)
                }
            }
        })
    }


    companion object

}
