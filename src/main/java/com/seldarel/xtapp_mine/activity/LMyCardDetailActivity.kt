/*
 * Shows one card's details, with the card identified by the CARDID extra. A single details request
 * fills each text view only when its field is non-empty, so empty fields leave the layout's
 * defaults. Cards with cardType "1" only get a different unbind-button background and no click
 * handler. For other cards, the unbind button opens a confirmation dialog. Confirming sends an
 * unbind request by cardId, and on success the screen shows a toast, posts a refresh event and
 * closes.
 */
package com.seldarel.xtapp_mine.activity

import com.seldarel.xtapp_dataengine.Event.LBindingCardEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper
import com.seldarel.xtlib_net.Bean.XTMorecardDetailBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_l_my_card_detail.*

class LMyCardDetailActivity : XTBaseActivity() {
    // Read from the intent in initData and used again by the unbind request inside the
    // confirmation dialog.
    private var cardId: String? = null

    override fun getContentResId(): Int {
        return R.layout.activity_l_my_card_detail
    }

    override fun initView() {
        setTitle("卡片详情")
    }

    override fun initData() {
        cardId = intent.getStringExtra("CARDID")
        showLoadingDialog()
        RequestHelper.getMorecardDetail(mContext, cardId, object : ApiCallback<XTMorecardDetailBean>() {
            override fun success(bean: XTMorecardDetailBean) {
                super.success(bean)
                if (StringUtils.isNotEmpty(bean.model.cardName))
                    tv_card_name.text = bean.model.cardName
                if (StringUtils.isNotEmpty(bean.model.coreCardType))
                    tv_type.text = bean.model.coreCardType
                if (StringUtils.isNotEmpty(bean.model.cardName))
                    tv_card_type.text = bean.model.cardName
                if (StringUtils.isNotEmpty(bean.model.expiryDate))
                    tv_date.text = bean.model.expiryDate
                if (StringUtils.isNotEmpty(bean.model.servicePhone))
                    tv_phone.text = bean.model.servicePhone
                if (StringUtils.isNotEmpty(bean.model.realCardName))
                    tv_realname.text = bean.model.realCardName
                // The listener is attached whatever servicePhone holds and passes it to
                // confirmCall as returned.
                tv_phone.setOnClickListener {
                    CommonUtils.confirmCall(mContext, bean.model.servicePhone)
                }
                if (bean.model.cardType == "1") {
                    tv_unbind.setBackgroundResource(R.drawable.bg_btn_light_blue)
                } else {
                    // The listener is attached only when cardType is not "1"; that branch only
                    // changes the background.
                    tv_unbind.setOnClickListener {
                        ConfirmDialogHelper.getInstance().show(this@LMyCardDetailActivity, "确认解绑？", object : ConfirmDialogHelper.OnConfirmListener {
                            override fun onCancel(obj: Any?) {
                            }

                            override fun onConfirm(obj: Any?) {
                                RequestHelper.getWithStringAndClassFetch(mContext, cardId, XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
                                    // This bean is the XTQueryBean of the unbind response and
                                    // shadows the card-details bean of the outer callback.
                                    override fun success(bean: XTQueryBean) {
                                        super.success(bean)
                                        ToastUtils.showToast("解绑成功")
                                        // The event with refresh set is posted before finish()
                                        // closes this screen.
                                        postEvent(LBindingCardEvent().setRefresh(true))

                                        finish()
                                    }
                                })
                            }
                        })
                    }
                }
                if (StringUtils.isNotEmpty(bean.model.cardNo)) {
                    var cardNumber = bean.model.cardNo;

                    // show a 16-digit card number in groups of four
                    if (cardNumber.length == 16) {
                        // Grouping applies only to exactly 16 characters, for example
                        // "6222021234567890" becomes "6222 0212 3456 7890"; any other length is
                        // shown unchanged.
                        cardNumber = cardNumber.substring(0, 4) + " " +
                                cardNumber.substring(4, 8) + " " +
                                cardNumber.substring(8, 12) + " " +
                                cardNumber.substring(12);
                    }
                    tv_card_number.text = cardNumber;

                }
                // The balance is shown only when bal is non-null, through StringUtils.formatMoney;
                // otherwise tv_yu_e keeps its layout text.
                if (bean.model.bal != null)
                    tv_yu_e.text = StringUtils.formatMoney(bean.model.bal)
            }
        })
    }


    companion object
}
