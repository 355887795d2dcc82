/*
 * Lets the user send free-text feedback or call the customer service number. Taps on the submit
 * button and on the phone text are bound in initView and routed through onClick. The number shown
 * in initData is the same ApiParams.service_tel value used to place the call. Submitting checks
 * the text, hides the keyboard and sends a feedback body; on success it shows a dialog that closes
 * the screen.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder
import com.seldarel.xtlib_base.View.view.DLContainsEmojiEditText
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTFeedbackBodyModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_net.config.ApiParams
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LFeedBackActivity : XTBaseActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_l_feed_back
    }

    override fun initView() {
        // Binding both views routes their taps to the onClick override below.
        bindClick(findViewById(R.id.tv_button) as Button)
        bindClick(findViewById(R.id.tv_kftel) as TextView)
    }

    override fun initData() {
        setTitle("客服中心")
        (findViewById(R.id.tv_kftel) as TextView).text = ApiParams.service_tel
        (findViewById(R.id.tv_titlenumtext) as TextView).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only these two ids trigger an action here; any other id is handled by super alone.
        when (v!!.id) {
            R.id.tv_button -> submitFeedback()
            R.id.tv_kftel -> callCustomerService()
        }
    }

    private fun submitFeedback() {
        var content = (findViewById(R.id.et_content) as DLContainsEmojiEditText).text.toString()
        // Empty input stops here with a toast, before any keyboard or network work, so no request
        // is sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请输入反馈内容")
            return
        }

        KeyboardUtils.hideSoftInput(findViewById(R.id.et_content) as EditText, mContext)

        showLoadingDialog()

        var bodyBean = XTFeedbackBodyModel()
        bodyBean.content = content
        // The channel is set to 3 for every submission from this screen.
        bodyBean.channel = 3

        RequestHelper.submitFeedback(mContext, bodyBean, XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
            override fun success(resultBean: XTQueryBean) {
                var resultBean = resultBean as XTQueryBean
                super.success(resultBean)

                // The dialog cannot be cancelled, so its positive button is the only way to
                // dismiss it, and that button finishes the activity.
                AlertDialogBuilder(mContext)
                        .builder()
                        .setMsg("提交成功，感谢您的反馈！")
                        .setCancelable(false)
                        .setPositiveButton(View.OnClickListener {
                            finish()
                        })
                        .show()
            }
        })
    }

    private fun callCustomerService() {
        CommonUtils.confirmCall(mContext, ApiParams.service_tel)
    }

}
