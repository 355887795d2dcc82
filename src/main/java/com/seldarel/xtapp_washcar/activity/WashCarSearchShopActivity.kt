/*
 * Lets the user search car-wash shops by text and opens the map page for a tapped result. initView
 * reads an optional user position and wires the search view, and onSearch asks ShopListViewModel
 * for shops matching that text and position. The LiveData observer set up in initData fills the
 * adapter, switches between list and empty view, and rebinds the item click. Throughout, a
 * coordinate of 0.0 means the position is unknown.
 */
package com.seldarel.xtapp_washcar.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.ViewModel.ShopListViewModel
import com.seldarel.xtapp_washcar.adapter.WashCarShopAdapter
import com.seldarel.xtapp_washcar.binding.ActivitySearchShopWashcarBinding
import com.seldarel.xtapp_washcar.view.SearchForWashCarView
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.KeyboardUtils

class WashCarSearchShopActivity : XTBaseBindingActivity(), SearchForWashCarView.SearchListener {

    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    private var shopViewModel: ShopListViewModel? = null
    private lateinit var adapter: WashCarShopAdapter
    private lateinit var binding: ActivitySearchShopWashcarBinding
    override fun getContentResId(): Int {
        return R.layout.activity_search_shop_washcar
    }


    override fun initView() {
        binding = bindingVM as ActivitySearchShopWashcarBinding
        // The 0.0 default marks an absent coordinate for both onChanged and onSearch.
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        shopViewModel = getViewModel(ShopListViewModel::class.java)
        title = "适用商家"
        binding.searchView.setSearchListenter(this)
        // Cancel only clears the text and hides the keyboard; it neither reloads nor clears the
        // list.
        binding.searchView.setCancelListenter(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.searchView.clearInput()
                KeyboardUtils.hideKeyboard(this@WashCarSearchShopActivity)
            }

        })
    }

    override fun initData() {
        var list: MutableList<XTWashCarShopItemModel> = ArrayList()
        // The adapter starts empty, and each emission replaces its data.
        adapter = WashCarShopAdapter(this, list)
        binding.searchListLv.setAdapter(adapter)


        shopViewModel!!.shopList.observe(this, object : Observer<XTWashCarShopListBean> {
            override fun onChanged(it: XTWashCarShopListBean?) {

                // Distance display is switched on only when both coordinates are positive and is
                // never switched off.
                if (latitude > 0 && longitude > 0) {
                    adapter.setShowDistance(true)
                }

                adapter.setData(it!!.getList())
                adapter.notifyDataSetChanged()
                // The listener is set again on every emission, so a tap indexes the newest bean's
                // list, the same list setData just received.
                binding.searchListLv.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?,
                                             view: View?,
                                             position: Int,
                                             id: Long) {
                        this@WashCarSearchShopActivity.startActivity(Intent(this@WashCarSearchShopActivity,
                            WashCarMapActivity::class.java).apply {
                            putExtra("wash_car_model", it.getList()!![position])
                        })

                    }

                })
                // A count of 0 after the update hides the list and shows the empty view.
                if (adapter.getCount() == 0) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.searchListLv.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.GONE
                    binding.searchListLv.visibility = View.VISIBLE
                }
            }
        })


    }

    /**
     * Longitude is passed before latitude, and each becomes null only when it is exactly 0.0. For
     * example, latitude 31.2 with longitude 0.0 sends null and "31.2", while distance display
     * would still stay off.
     */
    override fun onSearch(text: String) {
        shopViewModel!!.loadShopList(text,
            if (longitude == 0.0) null else longitude.toString(),
            if (latitude == 0.0) null else latitude.toString())
    }

    companion object
}
