/*
 * Shows the refueling header. It inflates a data-binding layout into itself, fills the discount
 * texts and the first-purchase offer in bindData, and tracks the offer's count in
 * firstModel.number through the plus and minus buttons. Taps reach the host through
 * HeaderActionListener and do nothing while no listener is set.
 */
package com.seldarel.xtapp_refueling.View

import android.content.Context
import android.databinding.DataBindingUtil
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.seldarel.xtapp_refueling.R
import com.seldarel.xtapp_refueling.binding.HeaderListviewOilBinding
import com.seldarel.xtlib_net.Bean.XTOiarGoodsBean
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel
import com.seldarel.xtlib_utils.utils.StringUtils

/**
 * 加油模块头部view
 */
class RefuelingHeaderView : LinearLayout {
    private lateinit var binding: HeaderListviewOilBinding
    var firstModel: XTOiarGoodsItemModel? = null
    var listener: HeaderActionListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.header_listview_oil,
            this,
            true
        )
        binding.showRight = false
        binding.rightText = "0"
        binding.showBottom = false
        binding.open = false
        // Each tap flips pullUp. An open panel closes only when the bottom discount row is shown,
        // and a closed one opens only when leftText is non-empty.
        binding.rlYouhuiArrow.setOnClickListener {
            binding.pullUp = !binding.pullUp
            if (binding.open) {
                if (binding.showBottom) {
                    binding.open = false
                }
            } else {
                binding.open = binding.leftText.toString().length > 0
            }
        }
        binding.ivAdd.setOnClickListener {
            listener?.let {
                // When checkLogin returns true, the tap goes to onBuyClick and the count stays
                // put. Otherwise the count rises by one up to 3: for example 2 becomes 3, and
                // later taps are ignored.
                if (it.checkLogin()) {
                    it.onBuyClick()
                } else {
                    firstModel?.let { model ->
                        // at most 3 first-purchase coupons
                        if (model.number < 3) {
                            val nn = model.number + 1
                            model.number = nn
                            binding.rightText = nn.toString() + ""
                            binding.arrowDown = nn > 0
                            it.onCountChanged()
                        }
                    }
                }
            }
        }
        binding.ivJian.setOnClickListener {
            listener?.let {
                val model = firstModel
                // A positive count drops by one, and going from 1 to 0 also clears arrowDown. At
                // zero, or with no model, a true checkLogin leads to onBuyClick instead.
                // onCountChanged fires in every case.
                if (model != null && model.number > 0) {
                    val nn = model.number - 1
                    model.number = nn
                    binding.rightText = nn.toString() + ""
                    binding.arrowDown = nn > 0
                } else if (it.checkLogin()) {
                    it.onBuyClick()
                }
                it.onCountChanged()
            }
        }
    }

    /**
     * True only when the first offer has isAvailable equal to 1 and a count above zero. With no
     * model, the result is false.
     */
    fun isSelectable(): Boolean {
        firstModel?.isAvailable?.let {
            return if (it != 1) {
                false
            } else {
                firstModel!!.number > 0
            }
        }
        return false
    }

    fun bindData(bean: XTOiarGoodsBean) {
        binding.leftText = bean.discountProportionStr ?: ""
        binding.youhuiText = bean.discountAmountStr ?: ""

        // Example: with both discount strings set, open starts true but is forced false because
        // showBottom is true, and hasPrice is still true. With only the proportion string set,
        // open stays true.
        binding.open = !bean.discountProportionStr.isNullOrEmpty()
        binding.showBottom = !bean.discountAmountStr.isNullOrEmpty()
        binding.pullUp = true
        if (binding.open) {
            binding.open = !binding.showBottom
        }
        binding.hasPrice = if (binding.open) true else binding.showBottom

        // The right-side controls show when there is no first-purchase list. Otherwise they show
        // only when its first item has isAvailable equal to 1.
        binding.showRight = bean.firstlist == null || bean.firstlist.isEmpty()
        bean.firstlist?.let {
            if (it.isNotEmpty()) {
                val model = it[0]
                firstModel = model
                binding.showRight = model.isAvailable != null && model.isAvailable == 1
                binding.title = "原价 ¥ " + StringUtils.formatPrice(model.amount.toString())
                binding.subtitle =
                    "首购价 ¥" + StringUtils.formatPrice(model.discountAmount.toString())
            }
        }
    }

    /**
     * Zeroes both the stored and the shown count without notifying the listener.
     */
    fun reset() {
        firstModel?.number = 0
        binding.rightText = "0"
        binding.arrowDown = false
    }

    /**
     * 交互监听
     */
    interface HeaderActionListener {
        fun checkLogin(): Boolean
        fun onCountChanged()
        fun onBuyClick()
    }
}
