/*
 * Screen for claiming an electronic card. The button asks the view model to request the card, and
 * the protocol row opens the agreement. When the view model's customer LiveData emits, the screen
 * posts hasCard=true to the caller chosen by the "payyment" extra, then finishes. Leaving by Back
 * or the toolbar goes through a confirmation dialog, and confirming tells only the payment cashier
 * that no card was taken.
 */
package com.seldarel.xtapp_login.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.GHomeFragmentEvent
import com.seldarel.xtapp_dataengine.Event.MineFragmentEvent
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LReceiveCardViewModel
import com.seldarel.xtapp_login.databinding.ActivityLreceiveCardBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder
import com.seldarel.xtlib_net.Bean.XTCustomerBean

/**
 * 领取电子卡
 */
@Route(path = XTARouterManager.router_LReceiveCardActivity, extras = 0)
class LReceiveCardActivity : XTBaseBindingActivity() {
    private lateinit var binding: ActivityLreceiveCardBinding
    /**
     * Caller code: 0 (also the default when the extra is missing) means the mine screen, 1 the
     * payment cashier, and 2 the home screen.
     */
    private var payyment: Int? = 0
    private lateinit var viewModel: LReceiveCardViewModel
    override fun getContentResId(): Int {
        return R.layout.activity_lreceive_card
    }

    override fun initView() {
        binding = bindingVM as ActivityLreceiveCardBinding
        viewModel = getViewModel(LReceiveCardViewModel::class.java)
        // getIntExtra falls back to 0, so the field is never null after this line.
        payyment = intent.getIntExtra("payyment", 0)
        bindClick(binding.tvButton)
        bindClick(binding.llProtocol)
    }

    override fun initData() {
        setTitle("领取电子卡")
        // Runs on each emission; the customer value itself is ignored.
        viewModel.customer.observe(this, Observer { customerInfo: XTCustomerBean? ->
            if (payyment == null || payyment != 0) {
                if (payyment != null && payyment == 1) {
                    postEvent(PaymentCashierActivityEvent().setHasCard(true))
                } else if (payyment != null && payyment == 2) {
                    postEvent(GHomeFragmentEvent().setHasCard(true))
                }
            } else {
                postEvent(MineFragmentEvent().setHasCard(true))
            }
            finish()
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val viewId = view!!.id
        if (viewId == R.id.tv_button) {
            viewModel.requestReceiveCard()
        } else if (viewId == R.id.ll_protocol) {
            viewModel.openAgreement()
        }
    }

    /**
     * Back navigation happens only from the dialog's positive button; any other choice leaves the
     * user on this screen.
     */
    override fun activityBack(v: View?) {
        showDiscardDialog {
            // Only the cashier caller is told that the card was declined; the home and mine
            // callers are not.
            if (payyment != null && payyment == 1) {
                postEvent(PaymentCashierActivityEvent().setHasCard(false))
            }
            super.activityBack(v)
        }
    }

    override fun onBackPressed() {
        showDiscardDialog {
            if (payyment != null && payyment == 1) {
                postEvent(PaymentCashierActivityEvent().setHasCard(false))
            }
            super.onBackPressed()
        }
    }

    private fun showDiscardDialog(onConfirm: () -> Unit) {
        AlertDialogBuilder(mContext)
            .builder()
            .setMessage("是否放弃领取新天e卡通")
            .setNegativeButton("否")
            .setPositiveButton("是")
            .setPositiveClickListener(View.OnClickListener { onConfirm() })
            .show()
    }
}
