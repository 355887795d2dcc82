/*
 * Shows a fixed list of four bank credit-card offers and opens the chosen bank's page in the app's
 * web view. initData builds the list and gives the same list to the adapter. A click position
 * therefore maps straight to an index in cards, and openCard reads that entry and opens its URL
 * through CommonUtils.
 */
package com.seldarel.xtapp_main.activity

import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.widget.ListView
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_main.Model.LCreditCardItemModel
import com.seldarel.xtapp_main.R
import com.seldarel.xtapp_main.adapter.CreditCardAdapter
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.config.ApiParams
import com.seldarel.xtlib_utils.utils.StringUtils

@Route(path = XTARouterManager.router_LCreditCardActivity)
class LCreditCardActivity : XTBaseActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_lcredit_card
    }

    /**
     * Stays null until initData fills it; openCard ignores clicks before then.
     */
    private var cards: MutableList<LCreditCardItemModel>? = null

    override fun initView() {
        setTitle("信用卡申请")
        val gv = findViewById<ListView>(R.id.gv_gridview)!!
        // Only the clicked position is used; the other listener arguments are ignored.
        gv.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> openCard(position) }
    }

    private fun openCard(index: Int) {
        if (cards != null) {
            val model = cards!![index]
            // A blank or missing URL turns the click into a no-op.
            if (StringUtils.isNotBlank(model.url)) {
                CommonUtils.openWebPage(mContext, model.url, model.name, false, true, true)
            }
        }
    }

    override fun initData() {
        // The order of the adds sets both the on-screen order and the click positions: 0 Bank of
        // Communications, 1 Ping An, 2 China CITIC, 3 Minsheng.
        cards = ArrayList()
        var card = LCreditCardItemModel()
        card.name = "交通银行"
        card.url = ApiParams.CREDIT_CARD_JIAOTONG_URL
        card.icon = R.drawable.bank_icon_jt
        card.background = R.drawable.creditcard_jiaotong_background
        cards!!.add(card)
        card = LCreditCardItemModel()
        card.name = "平安银行"
        card.url = ApiParams.CREDIT_CARD_PINGAN_URL
        card.icon = R.drawable.bank_icon_pa
        card.background = R.drawable.creditcard_pingan_background
        cards!!.add(card)
        card = LCreditCardItemModel()
        card.name = "中信银行"
        card.url = ApiParams.CREDIT_CARD_ZHONGXIN_URL
        card.icon = R.drawable.bank_icon_zx
        card.background = R.drawable.creditcard_zhongxing_background
        cards!!.add(card)
        card = LCreditCardItemModel()
        card.name = "民生银行"
        card.url = ApiParams.CREDIT_CARD_MINSHENG_URL
        card.icon = R.drawable.bank_icon_ms
        card.background = R.drawable.creditcard_minsheng_background
        cards!!.add(card)
        // The same ListView used in initView, looked up again to attach the adapter to the
        // finished list.
        val gv = findViewById<ListView>(R.id.gv_gridview)!!
        gv.adapter = CreditCardAdapter(mContext, cards)
    }
}
