/*
 * Lists the user's delivery addresses and lets them add, edit, delete or set a default, reloading
 * from the server after each server-side change. The xtecAddresses list is shared with the adapter
 * and refilled in place by refreshAddressList. When started with the "seleteaddress" extra,
 * tapping a row posts a SeleteAddressEvent with that address and closes the screen. Because
 * isRegisterEvent returns true, showEvent reloads the list when an AddAddressActivityEvent asks
 * for it.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Event.AddAddressActivityEvent
import com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.Base.XTBaseAdapter
import com.seldarel.xtlib_base.Event.XTIEvent
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Bean.XTXtecAddressBean
import com.seldarel.xtlib_net.Model.XTXtecAddressModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.seldarel.xtlib_utils.utils.ViewHolder
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

@Route(path = XTARouterManager.router_AddressManager)
class LAddressManagerActivity : XTBaseActivity() {
    companion object {
        // Hides the middle four digits of an 11-digit phone number
        fun maskPhone(phone: String): String {
            // The pattern is not anchored, so each run of 11 digits anywhere is masked:
            // "13812345678" becomes "138****5678", while a string with fewer than 11 consecutive
            // digits comes back unchanged.
            val pattern = Regex("(\\d{3})\\d{4}(\\d{4})")
            return phone.replace(pattern, "$1****$2")
        }
    }
    override fun getContentResId(): Int = R.layout.activity_l_address_manager

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Read once in initView; when true, row taps return an address, and an empty list on first
     * load opens the add screen.
     */
    private var selectMode = false
    private var addressAdapter: XTBaseAdapter<XTXtecAddressModel>? = null
    /**
     * The adapter holds this same instance, so it must be cleared and refilled rather than
     * reassigned, followed by notifyDataSetChanged.
     */
    private val xtecAddresses: ArrayList<XTXtecAddressModel> = ArrayList()

    private fun launchAddAddress() {
        val intent = Intent(this, LAddAddressActivity::class.java)
        intent.putExtra("address_count", xtecAddresses.size)
        startActivity(intent)
    }

    private fun finishWithSelection(address: XTXtecAddressModel) {
        postEvent(SeleteAddressEvent().setAddressModel(address) as XTIEvent)
        finish()
    }

    private fun setDefaultAddress(id: String) {
        showLoadingDialog()
        RequestHelper.setDefaultAddress(mContext, id, object : ApiCallback<XTQueryBean>() {
            override fun success(body: XTQueryBean) {
                super.success(body)
                ToastUtils.show("设置成功")
                // The list is reloaded instead of flags being flipped locally, with firstLoad
                // false so an empty result never opens the add screen; deleteAddress does the
                // same.
                refreshAddressList(false)
            }
        })
    }

    private fun deleteAddress(id: String) {
        showLoadingDialog()
        RequestHelper.deleteAddress(mContext, id, object : ApiCallback<XTQueryBean>() {
            override fun success(body: XTQueryBean) {
                super.success(body)
                ToastUtils.show("收货人已删除")
                refreshAddressList(false)
            }
        })
    }

    override fun initView() {
        setTitle("地址管理")
        selectMode = intent.getBooleanExtra("seleteaddress", false)
        findViewById<TextView>(R.id.tv_add).setOnClickListener { launchAddAddress() }

        addressAdapter = object : XTBaseAdapter<XTXtecAddressModel>(this, xtecAddresses, R.layout.item_address_manager) {
            override fun convertData(holder: ViewHolder, address: XTXtecAddressModel) {
                holder.setText(R.id.tv_name, address.consignee)
                holder.setText(R.id.tv_phone, maskPhone(address.phone))
                // Parts are joined with no separator and empty ones are skipped, e.g. province
                // "A", empty city, area "B" and detail "C" give "ABC".
                val sb = StringBuilder()
                if (StringUtils.isNotEmpty(address.provinceName)) sb.append(address.provinceName)
                if (StringUtils.isNotEmpty(address.cityName)) sb.append(address.cityName)
                if (StringUtils.isNotEmpty(address.areaName)) sb.append(address.areaName)
                if (StringUtils.isNotEmpty(address.streetName)) sb.append(address.streetName)
                if (StringUtils.isNotEmpty(address.addressDetails)) sb.append(address.addressDetails)
                holder.setText(R.id.tv_address, sb.toString())
                val tvModified = holder.getView(R.id.tv_modified) as TextView

                val heightRed: Drawable = ContextCompat.getDrawable(mContext, R.drawable.dl_reg_p)!!
                // setCompoundDrawables draws nothing without bounds, so each drawable gets its
                // minimum size; both are loaded on every bind though only one is shown.
                heightRed.setBounds(0, 0, heightRed.minimumWidth, heightRed.minimumHeight)
                val blue: Drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_not_choose_address)!!
                blue.setBounds(0, 0, blue.minimumWidth, blue.minimumHeight)
                if (address.IsDefault()) {
                    tvModified.setCompoundDrawables(heightRed, null, null, null)
                } else {
                    tvModified.setCompoundDrawables(blue, null, null, null)
                }
                holder.setOnClickListener(R.id.rl_modified, View.OnClickListener {
                    // Tapping an address that is already default sends no request.
                    if (!address.isDefault) {
                        setDefaultAddress(address.addressId)
                    }
                })
                holder.setOnClickListener(R.id.tv_edit, View.OnClickListener {
                    val intent = Intent(this@LAddressManagerActivity, LAddAddressActivity::class.java)
                    // The whole model goes along as a Serializable extra under "addressdata",
                    // opening the same screen as launchAddAddress but with existing data.
                    intent.putExtra("addressdata", address as Serializable)
                    intent.putExtra("address_count", xtecAddresses.size)
                    startActivity(intent)
                })
                holder.setOnClickListener(R.id.tv_del, View.OnClickListener {
                    // Deletion happens only through the dialog's positive button; dismissing it
                    // leaves the address untouched.
                    AlertDialogBuilder(mContext).builder().setMsg("确定要删除该收货人信息吗?").setPositiveButton(View.OnClickListener { deleteAddress(address.addressId) }).show()
                })
                holder.setOnClickListener(R.id.ll_main, View.OnClickListener { if (selectMode) finishWithSelection(address) })
            }
        }
        findViewById<ListView>(R.id.listview_manager).adapter = addressAdapter
    }

    @Subscribe
    fun showEvent(event: XTIEvent?) {
        // Only an AddAddressActivityEvent with isRefreshData set triggers a reload; other events
        // are ignored.
        if (event != null && event is AddAddressActivityEvent && event.isRefreshData) {
            refreshAddressList(false)
        }
    }

    override fun initData() {
        // firstLoad is true only here, the one case where an empty list in select mode opens the
        // add screen.
        refreshAddressList(true)
    }

    private fun refreshAddressList(firstLoad: Boolean) {
        showLoadingDialog()
        RequestHelper.getXtecAddress(mContext, object : ApiCallback<XTXtecAddressBean>() {
            override fun success(body: XTXtecAddressBean?) {
                super.success(body)
                // If the body or its list is null, the old list and visibility stay as they were.
                if (body != null && body.lists != null) {
                    xtecAddresses.clear()
                    xtecAddresses.addAll(body.lists)
                    addressAdapter!!.notifyDataSetChanged()
                    if (xtecAddresses.size == 0) {
                        val layout: LinearLayout = findViewById<LinearLayout>(R.id.ll_empty)
                        layout.setVisibility(View.VISIBLE)  //显示本身

                        findViewById<ListView>(R.id.listview_manager).setVisibility(View.GONE)
                        // Limiting this to firstLoad keeps a later refresh, such as after
                        // returning from the add screen with nothing saved, from reopening it
                        // again and again.
                        if (selectMode && firstLoad) {
                            launchAddAddress()
                        }
                    } else {
                        findViewById<ListView>(R.id.listview_manager).setVisibility(View.VISIBLE)
                        val layout: LinearLayout = findViewById<LinearLayout>(R.id.ll_empty)
                        layout.setVisibility(View.GONE)
                    }
                }
            }
        })
    }
}
