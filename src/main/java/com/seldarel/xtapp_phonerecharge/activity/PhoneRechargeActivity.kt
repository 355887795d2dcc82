/*
 * Phone top-up screen: a phone-number input with contact and history shortcuts, above a grid of
 * recharge goods. Every number change (typed text at start, history pick, contact pick) goes
 * through queryPhoneInfo, which asks the view model to look the number up; the result arrives on
 * phoneLiveData and is kept in phoneBean. Tapping a grid item that has a goods id makes it the
 * selected item and submits the order at once, using phoneBean for the description. initData must
 * run after initView, because it reads the lateinit binding, viewModel and editView that initView
 * assigns.
 */
package com.seldarel.xtapp_phonerecharge.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import com.seldarel.xtapp_dataengine.popup.PhoneHistoryPopup
import com.seldarel.xtapp_dataengine.view.PhoneEditAndContantView
import com.seldarel.xtapp_phonerecharge.R
import com.seldarel.xtapp_phonerecharge.adapter.PhoneRechargeAdapter
import com.seldarel.xtapp_phonerecharge.binding.ActivityPhoneRechargeBinding
import com.seldarel.xtapp_phonerecharge.viewModel.PhoneRechargeViewModel
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.View.contact.ContactPicker
import com.seldarel.xtlib_net.Bean.XTPhoneBean
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel
import com.seldarel.xtlib_utils.utils.NetworkUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

@Route(path = XTARouterManager.router_PhoneRechargeActivity)
class PhoneRechargeActivity : XTBaseBindingActivity() {
    private lateinit var binding: ActivityPhoneRechargeBinding
    private var adapter: PhoneRechargeAdapter? = null
    private lateinit var viewModel: PhoneRechargeViewModel
    private lateinit var editView: PhoneEditAndContantView
    private var currItem: XTPhoneGoodItemModel? = null
    private var phoneBean: XTPhoneBean? = null

    override fun getContentResId(): Int {
        return R.layout.activity_phone_recharge
    }

    private fun queryPhoneInfo(phone: String) {
        // The lookup runs only when checkNetWork returns true. The listener handed to it re-tests
        // the network when invoked: it shows a toast while offline, or otherwise re-enters this
        // method.
        if (checkNetWork(View.OnClickListener {
                if (!NetworkUtils.isNetworkAvailable(application)) {
                    ToastUtils.show("当前网络不可用")
                } else {
                    queryPhoneInfo(phone)
                }
            })) {
            viewModel.queryPhone(phone)
        }
    }

    override fun initData() {
        setTitle("话费充值")
        viewModel.phoneLiveData.observe(this, Observer { bean ->
            if (bean != null) {
                phoneBean = bean
                if (bean.code != 101) {
                    editView.showPhoneInfo(bean)
                }
            }
        })
        viewModel.messageLiveData.observe(this, Observer { s -> editView.setInfoText(s) })
        // adapter!! relies on bindGoodsGrid having run in initView before any refresh is emitted.
        viewModel.refreshLiveData.observe(this, Observer { s -> adapter!!.notifyDataSetChanged() })
        queryPhoneInfo(editView.text)
    }

    private fun bindGoodsGrid(list: List<XTPhoneGoodItemModel>) {
        // The later notifyDataSetChanged calls rely on this adapter rendering
        // viewModel.phoneGoods, which the view model and onClear change in place.
        adapter = PhoneRechargeAdapter(this,list)
        binding.gridRecharge.setAdapter(adapter)
    }

    private fun setupGridClick() {
        binding.gridRecharge.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            currItem = viewModel.phoneGoods.get(position)
            if (StringUtils.isNotEmpty(currItem!!.goodId)) {
                currItem!!.isSelect = true
                for (model in viewModel.phoneGoods) {
                    // Items are deselected by goodId rather than by position. If the tapped item
                    // has id "A", every other item whose id is not "A" is cleared.
                    if (model.goodId != currItem!!.goodId) {
                        model.isSelect = false
                    }
                }
                adapter!!.notifyDataSetChanged()
                // There is no confirmation step: each valid tap submits an order straight away.
                buildAndSubmitOrder()
            }
        }
    }

    override fun initView() {
        binding = getBindingVM() as ActivityPhoneRechargeBinding
        viewModel = getViewModel(PhoneRechargeViewModel::class.java)
        // The input view is built in code and placed inside llPhone, not inflated from the layout.
        editView = PhoneEditAndContantView(mContext, false, null)
        binding.llPhone.addView(editView)
        editView.setMailListener(View.OnClickListener { view -> openContactPicker() })

        editView.setEtvListener(View.OnClickListener { view ->
            PhoneHistoryPopup.show(
                editView.text,
                editView.infoText,
                mContext,
                binding.titleView,
                viewModel.historyList,
                object : PhoneHistoryPopup.Callback {
                    // Empties the grid and redraws it before asking the view model for the default
                    // goods.
                    override fun onClear() {
                        viewModel.phoneGoods.clear()
                        adapter!!.notifyDataSetChanged()
                        viewModel.loadDefaultGoods()
                    }

                    override fun onPhoneSelected(phone: String) {
                        editView.setFormattedPhone(phone)
                        queryPhoneInfo(phone)
                    }

                    override fun onOpenContacts() {
                        openContactPicker()
                    }
                })
        })


        bindGoodsGrid(viewModel.phoneGoods)
        setupGridClick()
    }

    private fun openContactPicker() {
        ContactPicker.getInstance()
            .pick(this, ContactPicker.OnContactSelectedListener { name, phone ->
                editView.setFormattedPhone(phone)
                editView.setInfoPrefix(name)
                queryPhoneInfo(phone)
            })
    }

    private fun buildAndSubmitOrder() {
        val phoneBrief = StringBuilder()
        // Refuses the order if no phone query result has arrived yet. For example, with face price "50" the
        // text is "<number> <province><isp>50元 自动充值". Province and isp are joined with no
        // separator.
        val bean = phoneBean
        if (bean == null) {
            ToastUtils.show("未获取到手机号信息")
            return
        }
        // currItem is always set by the grid click that calls this method, so the !! holds on that
        // path.
        phoneBrief.append(editView.text).append(" ").append(bean.provinceName).append(bean.isp).append(currItem!!.facePrice).append("元")
            .append(" ").append("自动充值")

        // Sends the number as it currently reads in the input, which can differ from the number
        // phoneBean was queried for if the user edited it afterwards.
        viewModel.payRecharge(editView.text, phoneBrief.toString(), currItem!!.goodId, currItem!!.salePrice, editView.infoText)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to ContactPicker first, so its selection callback can set the number and
        // trigger a new lookup.
        ContactPicker.getInstance().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
