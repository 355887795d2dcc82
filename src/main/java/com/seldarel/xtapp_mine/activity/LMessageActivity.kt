/*
 * Shows a paged list of system messages in a data-bound recycler view and opens a message's
 * details when it is tapped. A refresh resets the page counter and fetches from the start. Loading
 * more raises the counter and sends the last shown item's msgId as a cursor, and onNoData lowers
 * it again. Tapping an item with readFlag "0" sends a request keyed by its msgId, which marks the
 * item "1" and redraws the list on success. The tap also opens LMessageDetailsActivity with that
 * msgId, whatever the request's outcome. The binding is assigned in initView, and every later use
 * force-unwraps it, so initView must have run before any fetch.
 */
package com.seldarel.xtapp_mine.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.seldarel.xtapp_mine.BR
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.MessageListBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTMessagesBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTMessageItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.NetworkUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LMessageActivity : XTBaseBindingActivity() {
    /**
     * Assigned in initView by casting bindingVM, and null until then; each later access uses !!
     * and would throw before that.
     */
    private var binding: MessageListBinding? = null
    /**
     * Starts at 1. The request only cares whether it is 1, which sends cursor "0", or greater,
     * which sends the last item's msgId.
     */
    private var page: Int = 1

    override fun getContentResId(): Int {
        return R.layout.activity_lmessage
    }

    override fun initView() {
        setTitle("系统消息")
        binding = bindingVM as MessageListBinding
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The chain sets the layout manager, the adapter, an empty-message header, load-more off
        // and the load listener; every item uses adapter_messageitem bound through BR.item.
        binding!!.messageRecyclerView.setLayoutManager(layoutManager)
                .setAdapter(object : HRecyclerAdapter<Any>(mContext) {

                    override fun getItemType(position: Int): Int {
                        return 1
                    }

                    override fun getBindMode(): Int {
                        return 1
                    }

                    override fun onBindItem(holder: BindingViewHolder?, position: Int, item: Any?) {

                    }

                    override fun getItemLayoutId(viewType: Int): Int {
                        return R.layout.adapter_messageitem
                    }

                    override fun getBindVariableId(viewType: Int): Int {
                        return BR.item
                    }
                }).setHeaderLayout(R.layout.layout_emptymessage).setLoadMoreEnabled(false)
                .setOnLoadListener(object : XTHRecyclerView.OnLoadListener {
                    override fun onRefresh() {
                        page = 1
                        fetchMessages()
                    }

                    override fun onLoadMore() {
                        page++
                        fetchMessages()
                    }

                    // Rolls back the increment from onLoadMore, so the next attempt reuses the
                    // same page number. For example, if page 3 returns nothing, the counter goes
                    // back to 2.
                    override fun onNoData() {
                        page--
                    }
                })
        binding!!.messageRecyclerView.adapter.setOnItemClickListener(object : HRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: Any?) {
                val listView = binding!!.messageRecyclerView
                // The cast assumes every adapter item is an XTMessageItemModel, as supplied by
                // setData in fetchMessages.
                val model: XTMessageItemModel = listView.getAdapter().getItem(position) as XTMessageItemModel
                if (model.readFlag != null && model.readFlag == "0") {// 未读
                    // The local readFlag flips to "1" only after this request succeeds; navigation
                    // below happens right away and does not wait for it.
                    RequestHelper.getWithStringAndClass(mContext, model.msgId, XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
                        override fun success(bean: XTQueryBean) {
                            super.success(bean)
                            model.readFlag = "1"
                            binding!!.messageRecyclerView.adapter.notifyDataSetChanged()
                        }
                    })
                }
                val intent = Intent(mContext, LMessageDetailsActivity::class.java)
                intent.putExtra("msgId", model.msgId)
                startActivity(intent)
            }
        })
    }

    override fun initData() {
        refreshList()
    }

    private fun refreshList() {
        page = 1
        // Resets the counter itself before asking the list to refresh, so callers outside
        // onRefresh also restart from the first page.
        binding!!.messageRecyclerView.autoRefresh()
    }

    private fun fetchMessages() {
        // The retry listener checks the network again: it shows a toast if the network is still
        // unavailable, otherwise it restarts from page 1. If checkNetWork returns false, finishAll
        // runs instead of a request.
        if (checkNetWork(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.showToast(mContext, "当前网络不可用")
                        } else {
                            refreshList()
                        }
                    }
                })) {
            val adapter = binding!!.messageRecyclerView.adapter
            var msgId = "0"
            // Page 1 always sends "0", even when items are shown. For example, on page 2 with 20
            // items the cursor is the msgId of the item at index 19.
            if (adapter.itemCount > 0 && page > 1) {
                val model: XTMessageItemModel = adapter.getItem(adapter.itemCount - 1) as XTMessageItemModel
                msgId = model.msgId
            }
            RequestHelper.getMessages(mContext, msgId, object : ApiCallback<XTMessagesBean>() {
                override fun success(bean: XTMessagesBean) {
                    super.success(bean)
                    // The whole returned list is passed to setData. The failure path and the
                    // no-network path call finishAll instead.
                    binding!!.messageRecyclerView.setData<XTMessageItemModel>(bean.list)
                }

                override fun fail(errCode: Int, errMessage: String?) {
                    super.fail(errCode, errMessage)
                    binding!!.messageRecyclerView.finishAll()
                }
            })
        } else binding!!.messageRecyclerView.finishAll()
    }
}
