/*
 * Lets the user create a new shipping address, or edit or delete an existing one. initView reads
 * an optional address model and an address count from the intent, fills the form, and wires up the
 * default toggle, the region picker and the save button. The picker's callback writes region names
 * and codes into the shared address field, creating that field if needed. Saving checks the form
 * and then calls submitAddress, which sends an edit request when the model carries an addressId
 * and an add request otherwise. Each success callback posts an AddAddressActivityEvent asking for
 * a refresh and closes the screen through finishWithRefresh.
 */
package com.seldarel.xtapp_mine.activity

import android.support.v4.content.ContextCompat
import android.view.View
import com.seldarel.xtapp_dataengine.Event.AddAddressActivityEvent
import com.seldarel.xtapp_dataengine.view.AddressPickerDialog
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel
import com.seldarel.xtlib_net.Model.XTXtecAddressModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_l_add_address.*

/**
 * 添加/编辑收货地址
 */
class LAddAddressActivity : XTBaseActivity() {
    // The region codes and names sent with the request come from this model. It is null for a new
    // address until the picker callback creates it, and it may then have no addressId, which sends
    // saving down the add path.
    private var address: XTXtecAddressModel? = null
    private var areaPicker: AddressPickerDialog? = null
    // Sent as the default flag: "1" marks the address as default and "0" does not. initView and
    // the toggle keep it in step with the icon shown on tv_default.
    private var defaultFlag: String = "0"
    // Number of existing addresses from the intent, 0 when the extra is absent; at 0 the new
    // address is always made the default.
    private var addressCount: Int = 0

    override fun getContentResId(): Int {
        return R.layout.activity_l_add_address
    }

    override fun initView() {
        setTitle("添加收货地址")
        // setCompoundDrawables draws each drawable within its own bounds, so both icons get bounds
        // of their minimum size here before they are used.
        val drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.dl_reg_p)!!
        drawableLeft.bounds.set(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
        val drawableNotChoose = ContextCompat.getDrawable(mContext, R.drawable.icon_not_choose_address)!!
        drawableNotChoose.bounds.set(0, 0, drawableNotChoose.minimumWidth, drawableNotChoose.minimumHeight)
        address = intent.getSerializableExtra("addressdata") as XTXtecAddressModel?
        addressCount = intent.getIntExtra("address_count", 0)
        if (address != null) {
            setRightText("删除")
            et_name!!.setText(address!!.consignee)
            et_phone!!.setText(address!!.phone)
            // The street is optional. With provinceName A, cityName B, areaName C and no street
            // the label is ABC; with street D it is ABCD.
            val addressStr: String = if (!address?.streetName.isNullOrEmpty()) {
                "${address!!.provinceName}${address!!.cityName}${address!!.areaName}${address?.streetName}"
            }else{
                "${address!!.provinceName}${address!!.cityName}${address!!.areaName}"
            }
            tv_address!!.text = addressStr
            et_detail_address!!.setText(address!!.addressDetails)
            if (address!!.IsDefault()) {
                defaultFlag = "1"
                tv_default!!.setCompoundDrawables(drawableLeft, null, null, null)
            } else {
                defaultFlag = "0"
                tv_default!!.setCompoundDrawables(drawableNotChoose, null, null, null)
            }
        } else {
            // 只有在没有收货地址的时候 默认地址才会为默认而且是不可以修改的
            if (addressCount == 0) {
                defaultFlag = "1"
                tv_default!!.setCompoundDrawables(drawableLeft, null, null, null)
            } else {
                defaultFlag = "0"
                tv_default!!.setCompoundDrawables(drawableNotChoose, null, null, null)
            }
        }

        // With addressCount 0 every tap leaves the flag at "1". Otherwise taps alternate, for
        // example "0" to "1" to "0", and the icon is swapped each time. The addressCount branch is
        // listed first, so it takes priority over the toggle branches.
        tv_default!!.setOnClickListener {
            when {
                addressCount == 0 -> {
                    defaultFlag = "1"
                    tv_default!!.setCompoundDrawables(drawableLeft, null, null, null)
                }
                defaultFlag == "0" -> {
                    defaultFlag = "1"
                    tv_default!!.setCompoundDrawables(drawableLeft, null, null, null)
                }
                defaultFlag == "1" -> {
                    defaultFlag = "0"
                    tv_default!!.setCompoundDrawables(drawableNotChoose, null, null, null)
                }
            }
        }
        ll_address_choose!!.setOnClickListener {
            showAreaPicker()
        }
        // Checks run in order, and the first failure shows a toast and stops. The request is sent
        // only when the name, a valid phone number, a picked region and a detail address are all
        // present.
        btn_save!!.setOnClickListener {
            if (et_name!!.text.isEmpty()) {
                ToastUtils.show("请输入收货人姓名")
                return@setOnClickListener
            }
            if (!StringUtils.isPhoneNumber(et_phone!!.text.toString())) {
                ToastUtils.show("请输入正确的收货人联系方式")
                return@setOnClickListener
            }
            if (tv_address!!.text.isEmpty()) {
                ToastUtils.show("请选择收货地址")
                return@setOnClickListener
            }
            if (et_detail_address!!.text.isEmpty()) {
                ToastUtils.show("请输入详细地址")
                return@setOnClickListener
            }
            submitAddress()
        }
    }

    override fun initData() {
    }

    // The right-hand "删除" text is set only when an address was passed in. Deleting also needs a
    // non-empty addressId and the user's confirmation.
    override fun activityRight(view: View?) {
        super.activityRight(view)
        if (address != null) {
            if (!address?.addressId.isNullOrEmpty()) {
                AlertDialogBuilder(mContext).builder()
                        .setMessage("确定要删除该收货人信息吗?")
                        .setPositiveButton {
                            showLoadingDialog()
                            // On success the result is cast to XTQueryBean and passed to the base
                            // callback handling, then the screen closes with a refresh event.
                            RequestHelper.getQueryByPathY(mContext, address?.addressId, object : ApiCallback<Any>() {
                                override fun success(xtBaseNetBean: Any?) {
                                    onDeleteSuccess(xtBaseNetBean as XTQueryBean)
                                }

                                fun onDeleteSuccess(xtBaseNetBean: XTQueryBean) {
                                    super.success(xtBaseNetBean)
                                    ToastUtils.show("收货人已删除")
                                    finishWithRefresh()
                                }
                            })
                        }
                        .show()
            }
        }
    }

    // Shows the loading dialog, then picks the request: the edit call, carrying the addressId,
    // when the model has one, otherwise the add call without it. The early return stops the edit
    // path from also sending an add.
    private fun submitAddress() {
        showLoadingDialog()
        if (address != null) {
            // 编辑
            if (!address?.addressId.isNullOrEmpty()) {
                RequestHelper.getQueryWithNineStrings(mContext, address?.addressId, et_name!!.text.toString(), et_phone!!.text.toString(),
                        address!!.provinceCode, address!!.cityCode, address!!.areaCode, address?.streetCode,
                        et_detail_address!!.text.toString(), defaultFlag
                        , object : ApiCallback<Any>() {
                    override fun success(xtBaseNetBean: Any?) {
                        onEditSuccess(xtBaseNetBean as XTQueryBean)
                    }

                    fun onEditSuccess(xtBaseNetBean: XTQueryBean) {
                        super.success(xtBaseNetBean)
                        ToastUtils.show("收货地址修改成功")
                        finishWithRefresh()
                    }
                })
                return
            }
        }

        // 新增
        RequestHelper.getQueryWithEightStrings(mContext, et_name!!.text.toString(), et_phone!!.text.toString(),
                address!!.provinceCode, address!!.cityCode, address!!.areaCode, address?.streetCode,
                et_detail_address!!.text.toString(), defaultFlag,object : ApiCallback<Any>() {
            override fun success(xtBaseNetBean: Any?) {
                onAddSuccess(xtBaseNetBean as XTQueryBean)
            }

            fun onAddSuccess(xtBaseNetBean: XTQueryBean) {
                super.success(xtBaseNetBean)
                ToastUtils.show("收货地址添加成功")
                finishWithRefresh()
            }
        })
    }

    // Posts the refresh event before finish so that listeners learn the address list changed. The
    // add, edit and delete callbacks all use it.
    private fun finishWithRefresh() {
        postEvent(AddAddressActivityEvent().setRefreshData(true))
        finish()
    }

    // Any earlier picker is dismissed and dropped so that only one dialog is open. When an address
    // exists, its names and codes are preset so the picker opens on the current selection.
    private fun showAreaPicker() {
        if (areaPicker != null) {
            areaPicker!!.dismiss()
            areaPicker = null
        }
        areaPicker = AddressPickerDialog()
        if (address != null) {
            areaPicker!!.setPresetApplied(true)
            areaPicker!!.setProvince(address!!.provinceName, address!!.provinceCode)
            areaPicker!!.setCity(address!!.cityName, address!!.cityCode)
            areaPicker!!.setDistrict(address!!.areaName, address!!.areaCode)
            areaPicker!!.setStreet(address?.streetName, address?.streetCode)
        }
        areaPicker!!.setCallback(object : AddressPickerDialog.AddressSelectListener {
            override fun onAddressSelected(province: XTXtecAddressAreaModel?, city: XTXtecAddressAreaModel?, district: XTXtecAddressAreaModel?, street: XTXtecAddressAreaModel?) {
                // A new address gets its model here on the first selection, which is what later
                // lets submitAddress read the region codes.
                if (address == null)
                    address = XTXtecAddressModel()
                // A null level keeps the previously stored name and code for that level, except the
                // street, which is cleared when a district is returned without one.
                if (province != null) {
                    address!!.provinceCode = province.areaCode
                    address!!.provinceName = province.areaName
                }
                if (city != null) {
                    address!!.cityCode = city.areaCode
                    address!!.cityName = city.areaName
                }
                if (district != null) {
                    address!!.areaCode = district.areaCode
                    address!!.areaName = district.areaName
                }
                if (street != null) {
                    address?.streetCode = street.areaCode
                    address?.streetName = street.areaName
                } else if (district != null) {
                    address?.streetCode = null
                    address?.streetName = null
                }
                // Rebuilds the label with the same rule as initView, so a non-empty tv_address
                // tells the save checks that a region was chosen.
                val addressStr: String = if (!address?.streetName.isNullOrEmpty()) {
                    "${address!!.provinceName}${address!!.cityName}${address!!.areaName}${address?.streetName}"
                }else{
                    "${address!!.provinceName}${address!!.cityName}${address!!.areaName}"
                }
                tv_address!!.text = addressStr
            }
        })
        areaPicker!!.show(supportFragmentManager, "")
    }

}
