/*
 * Footer view for the refueling list that inflates its layout into itself through data binding and
 * fills two notice text views with HTML-formatted usage rules and price terms. All three
 * constructors run the same setup. Tapping each of three header rows flips one of the boolean
 * binding variables noticeOpen, priceOpen and useOpen.
 */
package com.seldarel.xtapp_refueling.View

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.seldarel.xtapp_refueling.R
import com.seldarel.xtapp_refueling.binding.FooterListviewOilBinding

class RefuelingFooterView : LinearLayout {
    private lateinit var binding: FooterListviewOilBinding

    constructor(context: Context) : super(context) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews(context)
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews(context: Context) {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout;
        // binding must be assigned here before the listeners below read it.
        binding = DataBindingUtil.inflate<FooterListviewOilBinding>(LayoutInflater.from(context), R.layout.footer_listview_oil, this, true)
        binding.tvNoticeLabel.text = Html.fromHtml("<html><body><p>1、此电子券由示例能源股份有限公司示例销售分公司发行，在所属指定加油站通用（仅限辽宁省内使用）。</p><p>2、此卡不记名，有效期自购买之日起3年，不挂失补办和退卡、不找零、不兑现，请勿将二维码泄露给他人，因保管不当造成损失后果自负。</p><p>3、此卡200元(含)面值以下一次性核销。</p><p>4、可以一次购买一张或者多张电子券，可多张叠加使用，不找零。</p><p>5、可使用右上角“附近加油站”功能查看可使用的加油站。如遇到不能使用的情况请拨打示例客服电话400-000-0000。</p></body></html>")
        binding.tvNoticeValue.text = Html.fromHtml("<html><body><p><font color=\"#A22327\">面额</font>：指加油券的价值数额。</p><p><font color=\"#A22327\">折扣</font>：如无特殊说明，折扣指加油券面值基础上计算出的优惠比例或优惠金额；如有疑问，您可在购买前联系客服进行咨询。</p><p><font color=\"#A22327\">异常问题</font>：具体的成交价格可能因用户使用优惠券产生变化，最终价格以订单结算价为准。</p></body></html>")
        // Each tap inverts the current flag, so a first tap turns a false variable true and the
        // next turns it back.
        binding.rlNotice.setOnClickListener {
            binding.noticeOpen = !binding.noticeOpen
        }
        binding.rlUseNotice.setOnClickListener {
            binding.priceOpen = !binding.priceOpen
        }
        binding.rlPriceNotice.setOnClickListener {
            binding.useOpen = !binding.useOpen
        }
    }

}
