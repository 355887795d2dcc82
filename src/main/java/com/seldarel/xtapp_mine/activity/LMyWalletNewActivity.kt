/*
 * Shows the user's wallet: the main card's number, balance and name, plus a list of linked cards
 * with a header holding the recharge button and a footer holding the add-card row. initData reads
 * the entry type and the stored user, and when the user has a card it fetches the main card and
 * then the card list. Bind-card and recharge events refresh the list or the card respectively, and
 * a bind event can also open a gift popup. The back button and back arrow both pass through
 * interceptBack, which routes entry types 1 and 2 elsewhere instead of doing a plain back.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Event.LBindingCardEvent
import com.seldarel.xtapp_dataengine.Event.LRechargeEvent
import com.seldarel.xtapp_dataengine.view.MessagePopup
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.Base.XTBaseAdapter
import com.seldarel.xtlib_base.Event.XTIEvent
import com.seldarel.xtlib_net.Bean.XTCardBean
import com.seldarel.xtlib_net.Bean.XTMorecardListBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.Model.XTMorecardItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ViewHolder
import org.greenrobot.eventbus.Subscribe

@Route(path = XTARouterManager.router_LMyWalletNewActivity)
class LMyWalletNewActivity : XTBaseActivity() {

    override fun getContentResId(): Int = R.layout.activity_l_my_wallet_new

    /**
     * 入口类型（"ENTRY"参数）
     * 1和2时返回操作交由主页监听处理
     */
    private var entryType = 0
    /**
     * Null until loadCard succeeds; onClick checks it to decide whether recharge is allowed.
     */
    private var cardBean: XTCardBean? = null
    /**
     * The adapter keeps this same instance, so refreshes must clear and refill it rather than
     * assign a new list.
     */
    private var cardList: ArrayList<XTMorecardItemModel> = ArrayList()
    private lateinit var cardAdapter: XTBaseAdapter<XTMorecardItemModel>
    /**
     * Kept in a field so the popup's own cancel callback can dismiss it.
     */
    private var giftPopup: MessagePopup? = null

    override fun activityBack(view: View?) {
        if (interceptBack()) {
            super.activityBack(view)
        }
    }

    override fun onBackPressed() {
        if (interceptBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true only when the default back should run. Type 1 fires the login-success listener
     * once, clears it, then asks for the main screen without finishing here. Type 2 opens the new
     * main screen and finishes this activity itself. Both return false, so the caller skips the
     * default back.
     */
    private fun interceptBack(): Boolean {
        when (entryType) {
            1 -> {
                if (XTAppManager.getInstance().eventListener.loginListener != null) {
                    XTAppManager.getInstance().eventListener.loginListener.loginSuccess()
                    XTAppManager.getInstance().eventListener.loginListener = null
                }
                if (XTAppManager.getInstance().eventListener.toMainListener != null) {
                    XTAppManager.getInstance().eventListener.toMainListener.backMain()
                }
                return false
            }
            2 -> {
                if (XTAppManager.getInstance().eventListener.toMainListener != null) {
                    XTAppManager.getInstance().eventListener.toMainListener.toNewMain(mContext)
                }
                finish()
                return false
            }
            else -> return true
        }
    }

    @SuppressLint("InflateParams")
    override fun initView() {

        setTitle("")
        var view = LayoutInflater.from(this).inflate(R.layout.header_my_wallet, null)
        var btnCharge = view.findViewById<Button>(R.id.btn_charge)
        btnCharge.setOnClickListener(this)
        var view1 = LayoutInflater.from(this).inflate(R.layout.footer_my_wallet, null)
        var layoutAdd = view1.findViewById<LinearLayout>(R.id.rl_add)
        layoutAdd.setOnClickListener(this)

        // Reassigned before the adapter is built, so the adapter and later refreshes share one
        // list.
        cardList = ArrayList()
        cardAdapter = object : XTBaseAdapter<XTMorecardItemModel>(this, cardList, R.layout.item_real_card) {
            override fun convertData(holder: ViewHolder, xtMorecardItemModel: XTMorecardItemModel) {
                bindCardItem(holder, xtMorecardItemModel)
            }

            // A 16-character number is split into groups of four, e.g. "1234567812345678" becomes
            // "1234 5678 1234 5678". Other lengths are shown unchanged, and an empty number leaves
            // the row's text as it was.
            private fun bindCardItem(holder: ViewHolder, xtMorecardItemModel: XTMorecardItemModel) {
                if (StringUtils.isNotEmpty(xtMorecardItemModel.cardNo)) {
                    var cStr = xtMorecardItemModel.cardNo
                    if (cStr.length == 16) {
                        cStr = cStr.substring(0, 4) + " " + cStr.substring(4, 8) + " " + cStr.substring(8, 12) + " " + cStr.substring(12)
                    }
                    holder.setText(R.id.tv_card_number, cStr)
                }
            }
        }
        findViewById<ListView>(R.id.listview_my_wallet).addHeaderView(view)
        findViewById<ListView>(R.id.listview_my_wallet).addFooterView(view1)
        findViewById<ListView>(R.id.listview_my_wallet).adapter = cardAdapter
        findViewById<ListView>(R.id.listview_my_wallet).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // 列表首项为头部视图，卡片从position 1开始
                if (cardList.isNotEmpty() && position > 0 && position <= cardList.size) {
                    val intent = Intent(mContext, LMyCardDetailActivity::class.java)
                    val o = cardList[position - 1]
                    intent.putExtra("CARDID", o.cardId)
                    startActivity(intent)
                }
            }
        }
    }

    override fun initData() {
        // Read before updateAuthState so that interceptBack sees the right type for the whole
        // session.
        entryType = intent.getIntExtra("ENTRY", 0)
        setTitle("我的钱包")
        updateAuthState()
    }

    /**
     * 更新认证状态，用户有卡时加载卡信息
     */
    private fun updateAuthState() {
        var userInfoBean = XTSharedPrefsUtil.readUser(mContext)
        if (userInfoBean != null) {
            // Only hasCard == 1 triggers loadCard(true), which chains into the list load.
            // Otherwise neither the card nor the list is fetched here.
            if (userInfoBean.hasCard != null && userInfoBean.hasCard == 1) {
                loadCard(true)
            }
            // Only 0 and 1 switch which label is visible. Null or any other value leaves the
            // layout's defaults.
            if (userInfoBean.isAuth != null) {
                if (userInfoBean.isAuth == 0) {
                    findViewById<TextView>(R.id.tv_authentication).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_noauthentication).visibility = View.VISIBLE
                } else if (userInfoBean.isAuth == 1) {
                    findViewById<TextView>(R.id.tv_authentication).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_noauthentication).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 加载虚拟卡(参数为之后是否加载卡列表)
     */
    private fun loadCard(loadList: Boolean) {
        showLoadingDialog()
        RequestHelper.getWithClassPost(mContext, XTCardBean::class.java, object : ApiCallback<XTCardBean>() {
            override fun success(xtCardBean: XTCardBean) {
                super.success(xtCardBean)
                cardBean = xtCardBean
                showCardInfo(xtCardBean)
                if (loadList) {
                    loadCardList()
                }
            }

            override fun fail(errcode: Int, errmsg: String?) {
                super.fail(errcode, errmsg)
                if (loadList) {
                    loadCardList()
                }
            }
        })
    }

    private fun loadCardList() {
        showLoadingDialog()
        // No fail override here, so on error the list keeps whatever it last held.
        RequestHelper.getMorecardListDefault(mContext, object : ApiCallback<XTMorecardListBean>() {
            override fun success(xtMorecardListBean: XTMorecardListBean) {
                super.success(xtMorecardListBean)
                cardList.clear()
                // Clearing and refilling in place keeps the adapter's reference valid, and
                // notifyDataSetChanged redraws the rows.
                cardList.addAll(xtMorecardListBean.list)
                cardAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun showCardInfo(cardBean: XTCardBean?) {
        if (cardBean != null) {
            if (StringUtils.isNotEmpty(cardBean.cardNo)) {
                var cStr = cardBean.cardNo
                // Uses the same 16-character grouping into fours as the list rows.
                if (cStr.length == 16) {
                    cStr = cStr.substring(0, 4) + " " + cStr.substring(4, 8) + " " + cStr.substring(8, 12) + " " + cStr.substring(12)
                }
                val tvCardno = findViewById<TextView>(R.id.tv_cardno)
                tvCardno.text = cStr
            }
            if (StringUtils.isNotEmpty(cardBean.bal)) {
                val tvMoney = findViewById<TextView>(R.id.tv_money)
                tvMoney.text = cardBean.bal
            }
            if (StringUtils.isNotEmpty(cardBean.customerPinyin)) {
                val str = cardBean.customerPinyin
                // The uppercased pinyin goes into the same tv_authentication label whose
                // visibility updateAuthState toggles.
                findViewById<TextView>(R.id.tv_authentication).text = str.toUpperCase()
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // v is force-unwrapped, so a null view throws here.
        if (v!!.id == R.id.btn_charge) {
            if (cardBean != null) {
                // Recharge opens only after a card has loaded. Otherwise the tap does nothing.
                ARouter.getInstance().build("/recharge/LRechargeActivity").navigation()
            }
        } else if (v.id == R.id.rl_add) {
            // Opens the add-card screen.
            var it = Intent(mContext, LAddCardActivity::class.java)
            startActivity(it)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun isRegisterEvent(): Boolean = true

    @Subscribe
    fun showEvent(event: XTIEvent) {
        // A bind event reloads only the card list, not the main card.
        if (event is LBindingCardEvent) {//绑卡事件
            if (event.isRefresh) {
                loadCardList()//刷新我的卡列表
            }
            // The gift popup is opened only when ifGift equals "1"; any other value skips it.
            if (event.data != null && event.data.giftModel.ifGift == "1") {
                var giftDescribe = event.data.giftModel.giftDescribe
                var h5Address = event.data.giftModel.h5Address
                showGiftDialog(giftDescribe,h5Address)
            }
        } else if (event is LRechargeEvent) {//充值事件
            if (event.isRefresh) {
                // Passes false so that only the main card and balance are refetched and the card
                // list is left alone.
                loadCard(false)//加载我的卡，刷新页面
            }
        }
    }

    /**
     * 显示礼包弹窗
     * giftDescribe 礼包说明
     */
    private fun showGiftDialog(giftDescribe: String, h5Address: String) {
        // The popup is anchored to the v_line view.
        var view = findViewById<View>(R.id.v_line)
        giftPopup = MessagePopup(mContext, view, giftDescribe, object : MessagePopup.OnActionListener() {
            override fun onConfirm() {
                //查看礼包
                ARouter.getInstance().build("/webh5/LBaseH5Activity").withString("weburl", h5Address).withString("title", "礼品券").navigation()
            }

            override fun onCancel() {
                giftPopup?.dismiss()
                //放弃
            }
        })
    }
}
