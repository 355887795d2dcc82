/*
 * Collects a consignee name, phone, city, district and street, then creates a new delivery address
 * or updates an existing one and hands it back as the activity result. Setup needs the shared city
 * list: initData loads and caches it when it is absent, and only then does fillEditingAddress read
 * an optional address to edit and prefill the form. The city picker sets the chosen city and finds
 * its full entry, whose region list the district picker then offers. On confirm, checks run in a
 * fixed order and the first failure shows a toast. Input that passes goes to the modify or add
 * request, whose success returns the address with result code -1 and finishes.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTDeliveryInfoBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTMerchantCityItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class AddAddressActivity extends XTBaseActivity {
  private Button confirmButton;
  
  private String consigneeName;
  
  private String consigneePhone;
  
  private RelativeLayout areaLayout;
  
  private RelativeLayout cityLayout;
  
  private TextView cityText;
  
  private TextView areaText;
  
  private EditText addressEdit;
  
  private DLClearEditText nameEdit;
  
  private DLClearEditText phoneEdit;
  
  /**
   * Non-null only when an address was passed in under modify_address. It switches confirm from
   * adding to modifying and supplies the address id.
   */
  private XTDeliveryInfoModel editingAddress;
  
  /**
   * Created up front so validation can read the city and region before any pick. It holds the ids
   * and names that get sent.
   */
  private XTMerchantCityItemModel selectedLocation = new XTMerchantCityItemModel();
  
  /**
   * Full city-list entry for the chosen city; its region list feeds the district picker. It stays
   * null until a city is picked or the edited address's city id is matched.
   */
  private XTMerchantCityItemModel matchedCity;
  
  private String street;
  
  @Override
  protected int getContentResId() {
    return R.layout.activity_add_address;
  }
  
  @Override
  protected void initView() {
    setTitle("添加新地址");
    this.nameEdit = (DLClearEditText)findView(R.id.et_name);
    this.phoneEdit = (DLClearEditText)findView(R.id.et_phone);
    this.areaLayout = (RelativeLayout)findView(R.id.rl_choose_area);
    bindClick(this.areaLayout);
    this.cityLayout = (RelativeLayout)findView(R.id.rl_choose_city);
    bindClick(this.cityLayout);
    this.confirmButton = (Button)findView(R.id.btn_confirm);
    this.confirmButton.setOnClickListener(this);
    this.addressEdit = (EditText)findView(R.id.et_address);
    this.cityText = (TextView)findView(R.id.tv_city);
    this.areaText = (TextView)findView(R.id.tv_area);
  }
  
  @Override
  public void onClick(View view) {
    super.onClick(view);
    if (view.getId() == R.id.btn_confirm) {
      // All three inputs are trimmed, so whitespace alone counts as empty.
      this.consigneeName = this.nameEdit.getText().toString().trim();
      this.consigneePhone = this.phoneEdit.getText().toString().trim();
      this.street = this.addressEdit.getText().toString().trim();
      if (TextUtils.isEmpty(this.consigneeName)) {
        ToastUtils.show("请输入收货人姓名");
      } else if (TextUtils.isEmpty(this.consigneePhone)) {
        ToastUtils.show("请输入联系电话");
      } else if (TextUtils.isEmpty(this.street)) {
        ToastUtils.show("请输入详细地址");
      } else if (this.street.length() < 5) {
        ToastUtils.show("请输入正确的详细地址，不少于五个字");
      } else if (TextUtils.isEmpty(this.selectedLocation.getCityName())) {
        ToastUtils.show("请选择城市");
      } else if (TextUtils.isEmpty(this.selectedLocation.getRegionName())) {
        ToastUtils.show("请选择区");
      } else if (this.editingAddress != null) {
        modifyAddress();
      } else {
        addAddress();
      } 
    } else if (view.getId() == R.id.rl_choose_city) {
      // Without a cached, non-empty city list, the tap does nothing.
      if (XTAppManager.getInstance().getAppData().getCitysBean() != null && (XTAppManager.getInstance().getAppData().getCitysBean().getList()).size() > 0) {
        final DLPickerDataSource picker = new DLPickerDataSource();
        picker.setPickComponentsCount(1);
        picker.getFirstArray().addAll(XTAppManager.getInstance().getAppData().getCitysBean().getList());
        if (picker.getFirstArray().size() > 0) {
          XTMerchantCityItemModel firstItem = (XTMerchantCityItemModel)picker.getFirstArray().get(0);
          // A leading entry with city id "-1" is dropped from the picker, so it never shows among
          // the choices.
          if (firstItem != null && firstItem.getCityId().equals("-1"))
            picker.getFirstArray().remove(0); 
        } 
        // Reopening the picker preselects, by name, the city chosen or prefilled earlier.
        if (StringUtils.isNotEmpty(this.selectedLocation.getCityName()))
          picker.setDefaultData(this.selectedLocation.getCityName(), null, null); 
        ConfirmDialogHelper.getInstance().show(this.mContext, "选择城市", picker, new ConfirmDialogHelper.PickerCallback() {
              @Override
              public void onPicked(Object result) {
                if ((DLPickerDataSource)result != null && picker.getFirstResult() != null) {
                  // the picker index is offset by one against the full city list
                  AddAddressActivity.this.matchedCity = (XTMerchantCityItemModel)XTAppManager.getInstance().getAppData().getCitysBean().getList().get(picker.getFirstIndex() + 1);
                  // Choosing a different city clears the district, because the old district came
                  // from another city's region list. Picking the same city keeps it.
                  if (!TextUtils.equals(picker.getFirstResult().getPickId(), AddAddressActivity.this.selectedLocation.getCityId())) {
                    AddAddressActivity.this.selectedLocation.setRegionId(null);
                    AddAddressActivity.this.selectedLocation.setRegionName(null);
                    AddAddressActivity.this.areaText.setText("");
                  }
                  AddAddressActivity.this.selectedLocation.setCityId(picker.getFirstResult().getPickId());
                  AddAddressActivity.this.selectedLocation.setCityName(picker.getFirstResult().getPickName());
                  AddAddressActivity.this.cityText.setText(picker.getFirstResult().getPickName());
                } 
              }
              
              @Override
              public void onCancelled(Object result) {}
            });
      } 
    } else if (view.getId() == R.id.rl_choose_area) {
      // The district picker needs a matched city with at least one region. Otherwise the user is
      // sent back to pick a city.
      if (this.matchedCity == null || this.matchedCity.getRegionList().size() == 0) {
        ToastUtils.show("请选择城市");
      } else {
        final DLPickerDataSource picker = new DLPickerDataSource();
        picker.setPickComponentsCount(1);
        picker.getFirstArray().addAll(this.matchedCity.getRegionList());
        if (picker.getFirstArray().size() > 0) {
          XTMerchantCityItemModel firstItem = (XTMerchantCityItemModel)picker.getFirstArray().get(0);
          // As with cities, a leading region with id "-1" is left out of the choices.
          if (firstItem != null && firstItem.getRegionId().equals("-1"))
            picker.getFirstArray().remove(0); 
        } 
        if (StringUtils.isNotEmpty(this.selectedLocation.getRegionName()))
          picker.setDefaultData(this.selectedLocation.getRegionName(), null, null); 
        ConfirmDialogHelper.getInstance().show(this.mContext, "选择区", picker, new ConfirmDialogHelper.PickerCallback() {
              @Override
              public void onPicked(Object result) {
                if ((DLPickerDataSource)result != null && picker.getFirstResult() != null) {
                  // Picking a district changes only selectedLocation and its label; matchedCity
                  // stays as it was.
                  AddAddressActivity.this.selectedLocation.setRegionId(picker.getFirstResult().getPickId());
                  AddAddressActivity.this.selectedLocation.setRegionName(picker.getFirstResult().getPickName());
                  AddAddressActivity.this.areaText.setText(picker.getFirstResult().getPickName());
                } 
              }
              
              @Override
              public void onCancelled(Object result) {}
            });
      } 
    } 
  }
  
  /**
   * Sends the form together with the edited address's id through getDeliveryQuery. On success it
   * builds the full address text locally and returns the model as the result.
   */
  private void modifyAddress() {
    showLoadingDialog();
    final XTDeliveryInfoModel deliveryModel = new XTDeliveryInfoModel();
    deliveryModel.setCnee(this.consigneeName);
    deliveryModel.setCity(this.selectedLocation.getCityName());
    deliveryModel.setAreaId(this.selectedLocation.getRegionId());
    deliveryModel.setArea(this.selectedLocation.getRegionName());
    deliveryModel.setCityId(this.selectedLocation.getCityId());
    deliveryModel.setStreet(this.street);
    deliveryModel.setCneePhone(this.consigneePhone);
    deliveryModel.setAddressId(this.editingAddress.getAddressId());
    RequestHelper.getDeliveryQuery(this.mContext, deliveryModel, new ApiCallback() {
          @Override
          public void success(Object result) {
            handleSuccess((XTQueryBean)result);
          }
          
          public void handleSuccess(XTQueryBean bean) {
            super.success(bean);
            // The parts are joined with no separator: city "A", area "B" and street "12345 Rd"
            // give "AB12345 Rd".
            deliveryModel.setFullAddress(deliveryModel.getCity() + deliveryModel.getArea() + deliveryModel.getStreet());
            Intent intent = new Intent();
            intent.putExtra("data", deliveryModel);
            // -1 is Activity.RESULT_OK. The caller gets the model under the "data" extra.
            AddAddressActivity.this.setResult(-1, intent);
            AddAddressActivity.this.finish();
          }
        });
  }
  
  /**
   * Sends the same form fields as modifyAddress but with no address id. The id comes back in the
   * server's response and is set on the model before the model is returned.
   */
  private void addAddress() {
    showLoadingDialog();
    final XTDeliveryInfoModel deliveryModel = new XTDeliveryInfoModel();
    deliveryModel.setCnee(this.consigneeName);
    deliveryModel.setCity(this.selectedLocation.getCityName());
    deliveryModel.setAreaId(this.selectedLocation.getRegionId());
    deliveryModel.setArea(this.selectedLocation.getRegionName());
    deliveryModel.setCityId(this.selectedLocation.getCityId());
    deliveryModel.setStreet(this.street);
    deliveryModel.setCneePhone(this.consigneePhone);
    RequestHelper.getDeliveryInfo(this.mContext, deliveryModel, new ApiCallback() {
          @Override
          public void success(Object result) {
            handleSuccess((XTDeliveryInfoBean)result);
          }
          
          public void handleSuccess(XTDeliveryInfoBean bean) {
            super.success(bean);
            deliveryModel.setAddressId(bean.getModel().getAddressId());
            Intent intent = new Intent();
            intent.putExtra("data", deliveryModel);
            AddAddressActivity.this.setResult(-1, intent);
            AddAddressActivity.this.finish();
          }
        });
  }
  
  @Override
  protected void initData() {
    // A cached city list is reused. Otherwise the list is loaded and stored in the shared app
    // data, and only then is the form prefilled.
    if (XTAppManager.getInstance().getAppData().getCitysBean() != null) {
      fillEditingAddress();
    } else {
      showLoadingDialog();
      RequestHelper.getMerchantCitys(this.mContext, new ApiCallback() {
            @Override
            public void success(Object result) {
              handleSuccess((XTMerchantCitysBean)result);
            }
            
            public void handleSuccess(XTMerchantCitysBean bean) {
              super.success(bean);
              XTAppManager.getInstance().getAppData().setCitysBean(bean);
              AddAddressActivity.this.fillEditingAddress();
            }
          });
    } 
  }
  
  /**
   * Runs only after the city list has been cached, so the search below can look for the edited
   * city.
   */
  private void fillEditingAddress() {
    this.editingAddress = (XTDeliveryInfoModel)getIntent().getSerializableExtra("modify_address");
    if (this.editingAddress != null) {
      this.nameEdit.setText(this.editingAddress.getCnee());
      this.phoneEdit.setText(this.editingAddress.getCneePhone());
      this.addressEdit.setText(this.editingAddress.getStreet());
      this.cityText.setText(this.editingAddress.getCity());
      this.areaText.setText(this.editingAddress.getArea());
      // Copying the stored ids and names into selectedLocation lets an unchanged edit pass
      // validation without reopening the pickers.
      this.selectedLocation.setCityId(this.editingAddress.getCityId());
      this.selectedLocation.setCityName(this.editingAddress.getCity());
      this.selectedLocation.setRegionId(this.editingAddress.getAreaId());
      this.selectedLocation.setRegionName(this.editingAddress.getArea());
      if (XTAppManager.getInstance().getAppData().getCitysBean() != null) {
        int i = 0;
        // Linear search by city id that skips null entries. If nothing matches, matchedCity stays
        // null and the district picker asks for a city first.
        while (i < XTAppManager.getInstance().getAppData().getCitysBean().getList().size()) {
          XTMerchantCityItemModel cityModel = (XTMerchantCityItemModel)XTAppManager.getInstance().getAppData().getCitysBean().getList().get(i);
          if (cityModel == null || !cityModel.getCityId().equals(this.selectedLocation.getCityId())) {
            i++;
            continue;
          } 
          this.matchedCity = cityModel;
          break;
        } 
      } 
    } 
  }
}
