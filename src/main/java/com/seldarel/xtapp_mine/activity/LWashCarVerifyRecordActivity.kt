/*
 * Lists the verification records of one ticket in a single vertical page, with refresh and
 * load-more turned off. initView sets up the XTHRecyclerView with an adapter that uses one item
 * layout and one item type for every row and binds each item to the layout variable BR.item.
 * initData reads the "ticketId" extra, which LWashCarCouponActivity puts, and loadRecords fetches
 * the records; showRecords then hands their list to the same view.
 */
package com.seldarel.xtapp_mine.activity

import android.support.v7.widget.LinearLayoutManager
import com.seldarel.xtapp_mine.BR
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTWashCarCheckRecordBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper

/**
 * 验证记录
 */
class LWashCarVerifyRecordActivity : XTBaseActivity() {

    /**
     * Read from the "ticketId" extra; null if the activity is started without it, and sent to the
     * request as it is.
     */
    private var ticketId: String? = null

    override fun getContentResId() = R.layout.activity_lwash_car_verify_record

    override fun initView() {
        findViewById<XTHRecyclerView<Any>>(R.id.hrv_view).setLayoutManager(LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false))
                .setRefreshEnabled(false)
                .setLoadMore(false)
                .setAdapter(object : HRecyclerAdapter<Any>(mContext) {
                    // Left empty because the row's content comes from data binding through
                    // BR.item.
                    override fun onBindItem(holder: HRecyclerAdapter.BindingViewHolder?, position: Int, item: Any?) {
                    }

                    override fun getItemLayoutId(position: Int): Int {
                        return R.layout.adapter_lwash_car_verfiy_record_item
                    }

                    // Every row reports the same type, so all rows share the one layout above.
                    override fun getItemType(position: Int): Int {
                        return 1
                    }

                    override fun getBindMode(): Int {
                        return 1
                    }

                    override fun getBindVariableId(position: Int): Int {
                        return BR.item
                    }
                })
    }

    override fun initData() {
        setTitle("")
        ticketId = intent.getStringExtra("ticketId")
        loadRecords()
    }

    //使用记录
    private fun loadRecords(){
        showLoadingDialog()
        RequestHelper.getWashCarCheckRecord(mContext, ticketId, object : ApiCallback<XTWashCarCheckRecordBean>() {
            override fun success(bean: XTWashCarCheckRecordBean?) {
                super.success(bean)
                // bean!! throws if the request succeeds with a null body.
                showRecords(bean!!)
            }
        })
    }

    private fun showRecords(bean : XTWashCarCheckRecordBean){
        findViewById<XTHRecyclerView<Any>>(R.id.hrv_view).setData(bean.list)
        // Load-more is switched off again after the data is set, keeping the list to one page.
        findViewById<XTHRecyclerView<Any>>(R.id.hrv_view).setLoadMore(false)
    }

    companion object {
    }
}
