/*
 * Lists help documents and opens each one in a web page through CommonUtils.openWebPage, with a
 * fixed title for each row. Five rows open fixed addresses from ApiParams or ApiUrls. The card
 * protocol row picks its address when it is tapped, from the login state and the stored user
 * record, so it reflects changes made after the screen opened.
 */
package com.seldarel.xtapp_mine.activity

import android.widget.LinearLayout
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.engine.XTLoginEngine
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiUrls
import com.seldarel.xtlib_net.config.ApiParams
import com.seldarel.xtlib_utils.utils.StringUtils

class LHelpActivity : XTBaseActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_lhelp
    }

    override fun initView() {
        (findViewById(R.id.ll_useclew) as LinearLayout).setOnClickListener {
            openWebPage(ApiParams.qa, "使用说明")
        }

        (findViewById(R.id.ll_cardclew) as LinearLayout).setOnClickListener {
            // This default is kept for guests, for a missing stored user, and for any isAuth value
            // other than 0 or 1.
            var url = ApiParams.buy_card_protocol
            // Logged-in users get the protocol matching their authentication state
            if (XTLoginEngine.instance.isLoggedIn()) {
                val userBean = XTSharedPrefsUtil.readUser(mContext)
                if (userBean != null) {
                    // isAuth 1 selects the open-card protocol; 0 keeps the buy-card protocol.
                    if (userBean.isAuth != null && userBean.isAuth == 1) {
                        url = ApiParams.open_card_protocol
                    } else if (userBean.isAuth != null && userBean.isAuth == 0) {
                        url = ApiParams.buy_card_protocol
                    }
                    // The customer id is added as a query string; for example, customer id 42
                    // gives the chosen address followed by ?customer_id=42. This applies only to
                    // logged-in users with a stored record.
                    if (StringUtils.isNotEmpty(userBean.customerId)) {
                        url += "?customer_id=" + userBean.customerId
                    }
                }
            }
            openWebPage(url, "领卡协议")
        }

        (findViewById(R.id.ll_regclew) as LinearLayout).setOnClickListener {
            openWebPage(ApiParams.register_protocol, "注册协议")
        }

        (findViewById(R.id.ll_usegoneclew) as LinearLayout).setOnClickListener {
            openWebPage(ApiParams.user_privacy_policy, "用户隐私策略")
        }

        (findViewById(R.id.ll_aqclew) as LinearLayout).setOnClickListener {
            openWebPage(ApiUrls.url_Redirection_kefu, "常见问题")
        }

        (findViewById(R.id.ll_freeclew) as LinearLayout).setOnClickListener {
            openWebPage(ApiParams.free_protocol, "免密协议")
        }
    }

    override fun initData() {
        setTitle("帮助中心")
    }

    /**
     * Passes false as the last argument for every page opened from this screen.
     */
    private fun openWebPage(url: String, title: String) {
        CommonUtils.openWebPage(mContext, url, title, false)
    }
}
