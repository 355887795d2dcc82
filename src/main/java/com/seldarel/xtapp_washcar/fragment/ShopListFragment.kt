/*
 * Shows the host activity's shop list in a ListView and opens the map screen for the tapped shop.
 * initData builds the adapter over WashCarShopListActivity's shopList and sets the click handler.
 * refreshList pulls the current list and distance flag from that activity, then swaps between the
 * list and the empty view. The firstLoad flag is set in initData and cleared after the first
 * onResume, so that first refresh leaves visibility as the layout sets it.
 */
package com.seldarel.xtapp_washcar.fragment

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.activity.WashCarMapActivity
import com.seldarel.xtapp_washcar.activity.WashCarShopListActivity
import com.seldarel.xtapp_washcar.adapter.WashCarShopAdapter
import com.seldarel.xtapp_washcar.binding.FragmentShopListForWashcarBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import java.io.Serializable

class ShopListFragment: XTBaseBindingFragment() {
    private lateinit var shopListBinding: FragmentShopListForWashcarBinding
    private lateinit var shopAdapter: WashCarShopAdapter
    private var firstLoad: Boolean = false

    override fun getContentResId(): Int {
        return R.layout.fragment_shop_list_for_washcar
    }

    override fun initView(view: View) {
        shopListBinding = bindingVM as FragmentShopListForWashcarBinding
    }

    override fun initData() {
        firstLoad = true
        // Both activity!! and the cast require the fragment to be attached to a
        // WashCarShopListActivity. This must run before onResume, because refreshList reads the
        // lateinit shopAdapter.
        shopAdapter = WashCarShopAdapter(activity!!, (activity as WashCarShopListActivity).shopList)
        shopListBinding.shopListLv.adapter = shopAdapter
        shopListBinding.shopListLv.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
            var intent = Intent(activity, WashCarMapActivity::class.java)
            // The tapped position indexes the activity's current shopList, so it matches the row
            // only while the adapter holds that same list.
            intent.putExtra("wash_car_model", (activity as WashCarShopListActivity).shopList[position] as Serializable)
            startActivity(intent)
        }

    }

    fun refreshList() {
        shopAdapter.setShowDistance((activity as WashCarShopListActivity).isShowDistance)
        shopAdapter.data = (activity as WashCarShopListActivity).shopList
        shopAdapter.notifyDataSetChanged()
        // 首次加载时不切换空视图
        if (!firstLoad) {
            // For example, a list that is empty on a later resume hides the ListView and shows
            // emptyView.
            if (shopAdapter.count == 0) {
                shopListBinding.emptyView.visibility = View.VISIBLE
                shopListBinding.shopListLv.visibility = View.GONE
            } else {
                shopListBinding.emptyView.visibility = View.GONE
                shopListBinding.shopListLv.visibility = View.VISIBLE
            }
        }
    }
    override fun onResume() {
        super.onResume()
        refreshList()
        firstLoad = false
    }

}
