/*
 * Runs a discounted-fuel purchase screen: the user sets quantities on list rows or picks a
 * first-purchase item in the header, sees a running total with a coupon hint, and submits an
 * order. initView builds the list adapter, header, footer and one shared notice dialog, and
 * initData subscribes to the view model's LiveData and then calls loadGoods. Every quantity change
 * rebuilds viewModel.goodsItems and tvMoney from scratch, either from the list rows
 * (calculateTotal) or from the header model (updateFirstModelMoney), and then requests a coupon
 * for that amount. List and header choices exclude each other: while headerView.isSelectable() is
 * true, the row buttons only show the dialog. initData and the click handlers dereference fields
 * set in initView with !!, so initView must have run first.
 */
package com.seldarel.xtapp_refueling.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.engine.XTLoginEngine
import com.seldarel.xtapp_refueling.BR
import com.seldarel.xtapp_refueling.R
import com.seldarel.xtapp_refueling.View.RefuelingFooterView
import com.seldarel.xtapp_refueling.View.RefuelingHeaderView
import com.seldarel.xtapp_refueling.ViewModel.RefuelingViewModel
import com.seldarel.xtapp_refueling.binding.ActivityRefuelingNewBinding
import com.seldarel.xtapp_refueling.binding.ItemOilListviewBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter
import com.seldarel.xtlib_net.Bean.XTCouponListBean
import com.seldarel.xtlib_net.Bean.XTOiarGoodsBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTCouponInfoModel
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel
import com.seldarel.xtlib_net.api.ApiUrls
import com.seldarel.xtlib_utils.utils.DLStringUtil

@Route(path = XTARouterManager.router_RefuelingNewActivity)
class RefuelingNewActivity : XTBaseBindingActivity() {
    private var binding: ActivityRefuelingNewBinding? = null
    private var viewModel: RefuelingViewModel? = null
    private var headerView: RefuelingHeaderView? = null
    private var footerView: RefuelingFooterView? = null
    /**
     * The same dialog serves both conflict messages; each path rewrites noFirstText and sets
     * firstText visible only for the header's buy path.
     */
    private var dialog: Dialog? = null
    private var noFirstText: TextView? = null
    private var firstText: TextView? = null

    override fun getContentResId(): Int {
        return R.layout.activity_refueling_new
    }

    override fun onDestroy() {
        // The shared dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun activityRight(view: View) {
        CommonUtils.openWebPage(mContext, ApiUrls.NEARBY_GAS_STATIONS, "附近加油站")
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        setTitle("特惠加油")
        setRightText("附近加油站")
        binding = bindingVM as ActivityRefuelingNewBinding
        viewModel = getViewModel(RefuelingViewModel::class.java)
        bindClick(binding!!.btnBuy)
        // setLayoutManager returns the object on which the adapter and the refresh and load-more
        // flags are chained below.
        val recyclerView = binding!!.hcvView.setLayoutManager(LinearLayoutManager(mContext))
        recyclerView.setAdapter(object :
            HRecyclerAdapter<XTOiarGoodsItemModel>(mContext) {

            override fun getItemLayoutId(position: Int): Int {
                return R.layout.item_oil_listview
            }

            override fun onBindItem(
                holder: HRecyclerAdapter.BindingViewHolder,
                position: Int,
                item: XTOiarGoodsItemModel
            ) {
                val holderBinding = holder.binding as ItemOilListviewBinding
                // A row shows as selected only while its count is above zero, so rebinding a row
                // with number 0 clears the highlight.
                holderBinding.setSelected(item.number > 0)
                holderBinding.tvCountItem.text = item.number.toString()
                holderBinding.ivAdd.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A chosen first-purchase item blocks list quantities; otherwise the count
                        // goes up by one (2 becomes 3), the row is redrawn and the totals are
                        // recomputed from every row.
                        if (headerView!!.isSelectable()) {
                            noFirstText!!.text = "您已经选择了首购专享，无法选择超值优惠"
                            firstText!!.visibility = View.GONE
                            dialog!!.show()
                        } else {
                            val count = item.number + 1
                            item.number = count
                            holderBinding.tvCountItem.setText(count.toString() + "")
                            holderBinding.setSelected(count > 0)
                            calculateTotal()
                        }
                    }
                })
                holderBinding.ivMinus.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (headerView!!.isSelectable()) {
                            noFirstText!!.text = "您已经选择了首购专享，无法选择超值优惠"
                            firstText!!.visibility = View.GONE
                            dialog!!.show()
                        } else if (item.number > 0) {
                            val count: Int = item.number - 1
                            item.number = count
                            holderBinding.tvCountItem.setText(count.toString() + "")
                            holderBinding.setSelected(count > 0)
                            calculateTotal()
                        }
                    }
                })
            }

            override fun getBindVariableId(position: Int): Int {
                return BR.item
            }

            override fun getItemType(position: Int): Int {
                return 1
            }

            override fun getBindMode(): Int {
                return 1
            }
        }).setRefreshEnabled(false).setLoadMoreEnabled(false).finishLoadMore()
        headerView = RefuelingHeaderView(mContext)
        footerView = RefuelingFooterView(mContext)
        binding!!.hcvView.getAdapter().addHeaderView(headerView)
        binding!!.hcvView.getAdapter().addFooterView(footerView)
        dialog = Dialog(this, R.style.Single_Dialog)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_single, null)
        noFirstText = inflate.findViewById(R.id.tv_nofirst)
        firstText = inflate.findViewById(R.id.tv_first)
        inflate.findViewById<View>(R.id.btn_ikown).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // hide rather than dismiss keeps the dialog reusable for later taps, and onDestroy
                // dismisses it.
                dialog!!.hide()
            }
        })
        dialog!!.setContentView(inflate)
        headerView!!.listener = object : RefuelingHeaderView.HeaderActionListener {
            override fun checkLogin(): Boolean {
                // Returns true only when goodsItems has entries, which only calculateTotal adds,
                // so it reports whether list rows are currently counted.
                return viewModel!!.goodsItems.isNotEmpty()
            }

            override fun onCountChanged() {
                updateFirstModelMoney()
            }

            override fun onBuyClick() {
                noFirstText!!.text = "您已经选择了超值优惠，无法选择首购专享"
                firstText!!.visibility = View.VISIBLE
                dialog!!.show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewModel!!.goodsLiveData!!.observe(this, object : Observer<XTOiarGoodsBean> {
            override fun onChanged(xtOiarGoodsBean: XTOiarGoodsBean?) {
                if (xtOiarGoodsBean != null) {
                    // The rows come from the bean's notfirstlist, while the header receives the
                    // whole bean.
                    binding!!.hcvView.setRefreshing(true)
                    binding!!.hcvView.setData<XTOiarGoodsItemModel>(xtOiarGoodsBean.notfirstlist)
                    headerView!!.bindData(xtOiarGoodsBean)
                }
                binding!!.hcvView.setLoadMoreEnabled(false)
            }
        })
        viewModel!!.queryLiveData!!.observe(this, object : Observer<XTQueryBean> {
            override fun onChanged(xtQueryBean: XTQueryBean?) {
                // Any emission on queryLiveData, even a null one, closes the screen.
                finish()
            }
        })
        viewModel!!.couponLiveData!!.observe(this, object : Observer<XTCouponListBean> {
            override fun onChanged(xtCouponListBean: XTCouponListBean?) {
                if (xtCouponListBean != null) {
                    // The coupon hint is shown only when code is 0 and the list has a coupon, and
                    // it then reads the first coupon in the list.
                    binding!!.tvCouponInfo.visibility = if (xtCouponListBean.code == 0 && xtCouponListBean.list.isNotEmpty()) View.VISIBLE else View.GONE
                    if (xtCouponListBean.code == 0 && xtCouponListBean.list.isNotEmpty()) {
                        binding!!.tvCouponInfo.text = "使用优惠券，可节省" + (xtCouponListBean.list[0] as XTCouponInfoModel).realDiscountAmount.toString() + "元"
                    }
                }
            }
        })
        viewModel!!.loadGoods()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.btn_buy -> {
                // A logged-out tap only asks for login; after success the selection is cleared and
                // goods are reloaded, with no order sent for that tap.
                if (!XTLoginEngine.instance.isLoggedIn()) {
                    XTLoginEngine.instance.requireLogin(object : XTEventListener.onLoginStateListener {
                        override fun loginSuccess() {
                            clearSelection()
                            viewModel!!.loadGoods()
                        }
                    })
                } else {
                    // The first-purchase item chosen in the header is bought along with the list items
                    if (headerView!!.isSelectable() && headerView!!.firstModel != null) {
                        val first = headerView!!.firstModel
                        val modelList = viewModel!!.goodsItems
                        // The contains check stops the header model from being added again when
                        // buy is tapped more than once.
                        if (!modelList.contains(first)) {
                            modelList.add(first!!)
                        }
                    }
                    // submitOrder works from goodsItems, which at this point holds the counted
                    // list rows plus any chosen header item.
                    viewModel!!.submitOrder()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun clearSelection() {
        // Resets the price text, the header and goodsItems, then sets every row's count to zero
        // and redraws all rows so no selection highlight remains.
        binding!!.tvMoney.text = "\u00a50.00"
        headerView!!.reset()
        viewModel!!.goodsItems.clear()
        val adapter = binding!!.hcvView.adapter
        for (item in adapter.list as ArrayList<*>) {
            (item as XTOiarGoodsItemModel).number = 0
        }
        binding!!.hcvView.adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun updateFirstModelMoney() {
        // In the header path goodsItems stays empty; the first-purchase model is added to it only
        // when buy is tapped.
        viewModel!!.goodsItems.clear()
        if (headerView!!.isSelectable()) {
            val model: XTOiarGoodsItemModel? = headerView!!.firstModel
            if (model != null) {
                val amount = model.discountAmount.toDouble()
                // With a discountAmount of "12.5" and a number of 2, money is 25.0, and its string
                // form is what gets formatted and sent as the coupon amount.
                val money = model.number * amount
                binding!!.tvMoney.text = "\u00a5" + DLStringUtil.retainDecimalPoint("" + money.toString())
                val moneyText = DLStringUtil.retainDecimalPoint("" + money.toString())
                viewModel!!.loadCoupon(moneyText)
            }
        } else {
            // When no first-purchase item is chosen the price falls back to zero and no coupon
            // request is made.
            binding!!.tvMoney.text = "\u00a50.00"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculateTotal() {
        // Rebuilds the total and goodsItems from scratch on each call, so rows whose count fell to
        // zero drop out.
        var money = 0.0
        viewModel!!.goodsItems.clear()
        val adapter = binding!!.hcvView.adapter
        val count = adapter.dataCount
        for (i in 0 until count) {
            val model = binding!!.hcvView.adapter.getItem(i) as XTOiarGoodsItemModel
            if (model.number > 0) {
                // Each row adds amount times count, so rows at 5.0 x2 and 3.0 x1 give 13.0, and
                // both rows go into goodsItems.
                money += model.amount.toDouble() * model.number
                viewModel!!.goodsItems.add(model)
            }
        }
        // The coupon request uses the same formatted total that is shown in tvMoney on the next
        // line.
        viewModel!!.loadCoupon(DLStringUtil.retainDecimalPoint("" + money.toString()))
        binding!!.tvMoney.text = "\u00a5" + DLStringUtil.retainDecimalPoint("" + money.toString())
    }
}
