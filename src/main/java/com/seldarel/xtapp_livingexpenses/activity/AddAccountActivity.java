/*
 * Lets the user create a payment account, or edit the one passed in the "data" extra, for the bill
 * type passed in "type" (1 water, 2 electricity, 3 gas). The chosen city decides which payment
 * companies are fetched. On create, a location lookup gives a city name, which is matched against
 * the server's city list; that city's companies then load and the first one is preselected. On
 * edit, the account's city and company are shown, and tags and companies load at once. A city
 * picked in LCityListActivity comes back through onActivityResult, sets companyChanged and reloads
 * companies. Submit validates the form, sends a create or update request, and on success opens
 * LivingExpensesSecondActivity and closes.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.seldarel.xtapp_dataengine.utils.LocationHelper;
import com.seldarel.xtapp_dataengine.view.PopupDialog;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.popup.ConfirmPopupWindow;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.View.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.Bean.XTPayBillBean;
import com.seldarel.xtlib_net.Bean.XTPayCompanysBean;
import com.seldarel.xtlib_net.Bean.XTTagsBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_net.Model.XTPayCompanyItemModel;
import com.seldarel.xtlib_net.Model.XTTagItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAccountActivity extends XTBaseActivity {

    private LinearLayout cityLayout;
    private TextView cityText;
    private View divider;
    private ImageView typeImage;
    private TextView typeText;
    private RelativeLayout protocolLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout labelLayout;
    private Button submitButton;
    private DLClearEditText customerNumEdit;
    private TextView companyText;

    private TextView tagText;

    /**
     * City name from the location lookup; pickCityFromList matches server cities against it, so on
     * the edit path or after a failed lookup it stays null and no match happens.
     */
    private String locatedCityName;

    /**
     * Bill type from the launching intent, 1 by default; it is sent as a string in every request
     * and forwarded to the city list and to the next screen.
     */
    private int type = 1;
    /** 城市切换后需自动选中第一个缴费单位 */
    private boolean companyChanged = false;

    private PopupDialog protocolPopup;

    private ConfirmPopupWindow selectPopup;

    /**
     * Last company list fetched for the current city; while it is null or empty, tapping the
     * company row reloads it instead of opening the picker.
     */
    private List<XTPayCompanyItemModel> companies;
    /**
     * Non-null only when editing; it decides the title, whether the tag row shows, which submit
     * request is sent and whether companies are auto-selected.
     */
    private XTPayAccountItemModel account;

    /**
     * Starts empty, so the first tag-row tap only loads tags until a response replaces this list.
     */
    private List<XTTagItemModel> tags = new ArrayList<XTTagItemModel>();

    /**
     * Current selections sent on submit: city supplies the area code for company lookups, company
     * the PCode that must be non-empty to submit, and tag the id sent only on edit.
     */
    private XTCityItemModel city;
    private XTPayCompanyItemModel company;
    private XTTagItemModel tag;

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void initView() {
        cityLayout = (LinearLayout) F(R.id.ll_city);
        cityText = (TextView) F(R.id.tv_city);
        divider = F(R.id.tv_line);
        typeImage = (ImageView) F(R.id.imageView8);
        typeText = (TextView) F(R.id.textView26);
        companyText = (TextView) F(R.id.textView33);
        protocolLayout = (RelativeLayout) F(R.id.rl_potocol);
        submitButton = (Button) F(R.id.button);
        customerNumEdit = (DLClearEditText) F(R.id.textView46);
        companyLayout = (RelativeLayout) F(R.id.relativeLayout8);
        labelLayout = (RelativeLayout) F(R.id.rl_lable);
        tagText = (TextView) F(R.id.tv_lable);

        // Every clickable row goes through onClick, which dispatches on the view id.
        labelLayout.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An account extra switches the screen to edit mode; a missing type extra falls back to 1
        // (water).
        account = (XTPayAccountItemModel) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 1);

        if (account != null) {
            setTitle("修改缴费账户");
            labelLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            // An account with no tag name still shows the default label, but the tag field stays
            // null until the user picks one.
            if (TextUtils.isEmpty(account.getTagName())) {
                tagText.setText("我家");
            } else {
                tagText.setText(account.getTagName());
            }
        } else {
            setTitle("新增缴费账户");
            labelLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // A type outside 1 to 3 leaves the icon and label as the layout defines them.
        switch (type) {
            case 1:
                typeImage.setImageResource(R.drawable.order_water);
                typeText.setText("水费");
                break;
            case 2:
                typeImage.setImageResource(R.drawable.order_dian);
                typeText.setText("电费");
                break;
            case 3:
                typeImage.setImageResource(R.drawable.order_gas);
                typeText.setText("燃气");
                break;
        }

        // 先设置一个默认城市名称
        city = new XTCityItemModel();
        city.setAName("沈阳");
        city.setACode("24");

        // On edit, the account's city replaces the default only when both its code and name are
        // present; the company is restored only from a complete code and name pair in the same
        // way.
        if (account != null) {
            if (StringUtils.isNotEmpty(account.getACode()) && StringUtils.isNotEmpty(account.getAName())) {
                if (city == null) {
                    city = new XTCityItemModel();
                }

                city.setAName(account.getAName());
                city.setACode(account.getACode());
            }

            if (StringUtils.isNotEmpty(account.getPName()) && StringUtils.isNotEmpty(account.getPCode())) {
                setCompany(account.getPCode(), account.getPName());
            }

            // The cursor is moved to the end of the restored number; for example, a 10-digit
            // number puts the selection at 10.
            if (StringUtils.isNotEmpty(account.getCustomerNum())) {
                customerNumEdit.setText(account.getCustomerNum());
                customerNumEdit.setSelection(account.getCustomerNum().length());
            }

            // Because account is non-null and companyChanged is false, the company response here
            // does not replace the restored company.
            loadTags();
            loadCompanies();
        } else {
            // 定位城市
            loadLocation();
        }

        // On create, this shows the default city until the location callback or the city list
        // response overwrites the label.
        if (city != null && StringUtils.isNotEmpty(city.getAName())) {
            cityText.setText(city.getAName());
        }
    }

    /**
     * 获取标签列表
     */
    private void loadTags() {
        // The response only replaces the tags list and does not open the picker, so the user has
        // to tap the tag row again.
        RequestHelper.getTags(mContext, new ApiCallback() {
            @Override
            public void success(Object data) {
                handleTags((XTTagsBean) data);
            }

            public void handleTags(XTTagsBean data) {
                // ApiCallback's own success handling runs before the list is stored.
                super.success(data);

                tags = data.getList();
            }
        });
    }

    /**
     * 定位
     */
    private void loadLocation() {
        // Both outcomes post their work through runOnUiThread before they touch views or start
        // requests.
        LocationHelper.requestLocation(mContext, new LocationHelper.LocationCallbackAdapter() {
            @Override
            public void onFailure() {
                super.onFailure();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the default city is used and its companies load, without
                        // fetching the city list.
                        setDefaultCity();

                        // 加载城市缴费企业列表
                        loadCompanies();
                    }
                });
            }

            @Override
            public void onSuccess(final BDLocation bdLocation) {
                super.onSuccess(bdLocation);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success only shows the raw located name; the city model and its code are
                        // replaced later in loadCities, and only if a server city matches.
                        locatedCityName = bdLocation.getCity();
                        cityText.setText(locatedCityName);

                        // 加载城市列表
                        loadCities();
                    }
                });
            }
        });
    }

    /**
     * 设定默认城市（沈阳）
     */
    private void setDefaultCity() {
        // Overwrites the existing city model in place, so the code used by loadCompanies changes
        // along with the label.
        city.setAName("沈阳");
        city.setACode("24");

        if (city != null && StringUtils.isNotEmpty(city.getAName())) {
            cityText.setText(city.getAName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.button) // 提交
        {
            // Submit sends an update or a create depending on whether an account was passed in.
            if (account != null) {
                submitEditAccount();
            } else {
                submitNewAccount();
            }
        } else if (v.getId() == R.id.relativeLayout8) // 缴费单位
        {
            showCompanyPicker();
        } else if (v.getId() == R.id.ll_city) // 城市
        {
            // Request code 202 is checked in onActivityResult together with result 303, the code
            // LCityListActivity sets when a city is picked.
            Intent intent = new Intent(mContext, LCityListActivity.class);
            intent.putExtra("type", type);
            startActivityForResult(intent, 202);
        } else if (v.getId() == R.id.rl_potocol) // 协议
        {
            showProtocol();
        } else if (v.getId() == R.id.rl_lable) // 标签
        {
            showTagPicker();
        }
    }

    /**
     * 弹出缴费协议
     */
    private void showProtocol() {
        if (protocolPopup != null) {
            protocolPopup = null;
        }

        // A new dialog showing ApiParams.PAY_PROTOCOL is built on every tap and shown centered on
        // the popupwindow view; its onClose callback does nothing.
        protocolPopup = new PopupDialog(mContext, ApiParams.PAY_PROTOCOL, new PopupDialog.PopupCallback() {

            @Override
            public void onClose() {

            }
        }, false);

        protocolPopup.showAtLocation((View) findViewById(R.id.popupwindow), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and leaves the screen only when neither popup is
        // showing.
        if (protocolPopup != null && protocolPopup.isShowing()) {
            protocolPopup.dismiss();
        } else if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载缴费企业列表
     */
    private void loadCompanies() {
        // Queries companies for the bill type and the current city code; initData always creates
        // city, so it is non-null here.
        showLoadingDialog();

        RequestHelper.getPayCompanies(mContext, type + "", city.getACode(), new ApiCallback() {

            @Override
            public void success(Object data) {
                handleCompanies((XTPayCompanysBean) data);
            }

            public void handleCompanies(XTPayCompanysBean data) {
                super.success(data);
                companies = data.getList();

                // 新增账户或城市改变时自动选中第一个缴费单位
                if (companyChanged || account == null) {
                    // Auto-selection takes index 0; for example, three returned companies select
                    // the first and clear companyChanged. An empty list keeps companyChanged true,
                    // so the next non-empty response still auto-selects.
                    if (companies.size() > 0) {
                        XTPayCompanyItemModel company = companies.get(0);

                        if (company != null) {
                            setCompany(company.getPCode(), company.getPName());
                        }

                        companyChanged = false;
                    } else {
                        // This is the field, since the local variable with the same name is scoped
                        // to the branch above; clearing it makes submit show the empty-company
                        // toast.
                        company = null;
                        companyText.setText("");
                    }
                }
            }
        });
    }

    /**
     * 提交信息后跳转到下一页
     */
    private void openSecondActivity(XTPayBillBean obj) {
        // Forwards the bill type, the number as currently typed and the server's payAccountId,
        // then finishes so that back does not return to this form.
        String customerNum = customerNumEdit.getText().toString();

        Intent intent = new Intent(mContext, LivingExpensesSecondActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("customerNum", customerNum);
        intent.putExtra("PARAM_payAccountId", obj.getPayAccountId());
        startActivity(intent);

        finish();
    }

    /**
     * Creates the tag on first use, then updates that one instance in place and shows the picked
     * name.
     */
    private void setTag(String id, String name) {
        if (tag == null) {
            tag = new XTTagItemModel();
        }

        tag.setId(id);
        tag.setName(name);

        tagText.setText(tag.getName());
    }

    /**
     * Copies code and name into the field's own instance, created on first use, so the selection
     * is never one of the entries of companies.
     */
    private void setCompany(String pCode, String pName) {
        if (company == null) {
            company = new XTPayCompanyItemModel();
        }

        company.setPCode(pCode);
        company.setPName(pName);

        companyText.setText(company.getPName());
    }

    /**
     * 弹出选择标签
     */
    private void showTagPicker() {
        // Builds a one-column picker whose items carry the tag id, name and list index; null
        // entries are skipped but still count for the index, so tags [A, null, B] give indexes 0
        // and 2.
        if (tags != null && tags.size() > 0) {
            final DLPickerDataSource dataSource = new DLPickerDataSource();
            dataSource.setPickComponentsCount(1);

            for (int i = 0; i < tags.size(); i++) {
                XTTagItemModel model = tags.get(i);

                if (model != null) {
                    DLPickerItemModel pickerItemModel = new DLPickerItemModel();

                    pickerItemModel.setPickId(model.getId());
                    pickerItemModel.setPickName(model.getName());
                    pickerItemModel.setPickIndex(i + "");

                    dataSource.getFirstArray().add(pickerItemModel);
                }
            }

            // When editing, the account's tag name is handed to setDefaultData as the first-column
            // default.
            if (account != null) {
                if (StringUtils.isNotEmpty(account.getTagName())) {
                    dataSource.setDefaultData(account.getTagName(), null, null);
                }
            }

            ConfirmDialogHelper.getInstance().showPicker(mContext, "选择标签", dataSource, new ConfirmDialogHelper.PickerCallback() {
                @Override
                public void onConfirm(Object callBackData) {
                    // The selection is read from the local dataSource; callBackData is only
                    // checked for null.
                    DLPickerDataSource selectedData = (DLPickerDataSource) callBackData;

                    if (selectedData != null) {
                        if (dataSource.getFirstResult() != null) {
                            setTag(dataSource.getFirstResult().getPickId(), dataSource.getFirstResult().getPickName());
                        }
                    }
                }

                @Override
                public void onCancel(Object callBackData) {
                }
            });
        } else {
            // With no tags yet, a tap only starts loading, and the picker appears on a later tap.
            loadTags();
        }
    }

    /**
     * 弹出选择缴费单位
     */
    private void showCompanyPicker() {
        // Built the same way as the tag picker, with PCode as the item id and PName as its name.
        if (companies != null && companies.size() > 0) {
            final DLPickerDataSource dataSource = new DLPickerDataSource();
            dataSource.setPickComponentsCount(1);

            for (int i = 0; i < companies.size(); i++) {
                XTPayCompanyItemModel model = companies.get(i);

                if (model != null) {
                    DLPickerItemModel pickerItemModel = new DLPickerItemModel();

                    pickerItemModel.setPickId(model.getPCode());
                    pickerItemModel.setPickName(model.getPName());
                    pickerItemModel.setPickIndex(i + "");

                    dataSource.getFirstArray().add(pickerItemModel);
                }
            }

            // The default passed is the account's stored company name, not the current selection.
            if (account != null) {
                if (StringUtils.isNotEmpty(account.getPName())) {
                    dataSource.setDefaultData(account.getPName(), null, null);
                }
            }

            ConfirmDialogHelper.getInstance().showPicker(mContext, "选择缴费单位", dataSource, new ConfirmDialogHelper.PickerCallback() {
                @Override
                public void onConfirm(Object callBackData) {
                    DLPickerDataSource selectedData = (DLPickerDataSource) callBackData;

                    if (selectedData != null) {
                        if (dataSource.getFirstResult() != null) {
                            setCompany(dataSource.getFirstResult().getPickId(), dataSource.getFirstResult().getPickName());
                        }
                    }
                }

                @Override
                public void onCancel(Object callBackData) {
                }
            });
        } else {
            // A reload here auto-selects only on create or after a city change.
            loadCompanies();
        }
    }

    /**
     * 提交新账户
     */
    private void submitNewAccount() {
        // The checks run in order, empty number first and then a missing company code, and only
        // the first failure is toasted.
        final String customerNum = customerNumEdit.getText().toString();

        if (StringUtils.isEmpty(customerNum)) {
            ToastUtils.show(mContext, "请输入用户编号");
        } else if (company == null || StringUtils.isEmpty(company.getPCode())) {
            ToastUtils.show(mContext, "缴费单位不能为空");
        } else {
            showLoadingDialog();

            KeyboardUtils.hideKeyboard(customerNumEdit, mContext);

            // Sends type, number, company code and city code; success casts the result to
            // XTPayBillBean and moves to the next screen.
            RequestHelper.getWithThreeStringsAndClassB(mContext, type + "", customerNum, company.getPCode(), city.getACode(), XTPayBillBean.class,
                    new ApiCallback() {

                @Override
                public void success(Object data) {
                    handleBill((XTPayBillBean) data);
                }

                public void handleBill(XTPayBillBean data) {
                    super.success(data);
                    openSecondActivity(data);
                }

                @Override
                public void fail(String msg) {
                    super.fail(msg);
                }
            });
        }
    }

    /**
     * 提交账户更新
     */
    private void submitEditAccount() {
        String customerNum = customerNumEdit.getText().toString();

        // Same validation as the create path; here the keyboard is hidden before the loading
        // dialog shows.
        if (StringUtils.isEmpty(customerNum)) {
            ToastUtils.show(mContext, "请输入用户编号");
        } else if (company == null || StringUtils.isEmpty(company.getPCode())) {
            ToastUtils.show(mContext, "缴费单位不能为空");
        } else {
            KeyboardUtils.hideKeyboard(customerNumEdit, mContext);
            showLoadingDialog();

            // If the user never picked a tag, an empty instance is created so that tag.getId() can
            // be read for the request.
            if (tag == null) {
                tag = new XTTagItemModel();
            }

            // The update sends account id, type, number, company code, city code and tag id, and
            // on success opens the same next screen.
            RequestHelper.getWithSixStringsAndClass(mContext, account.getPayAccountId(), type + "", customerNum, company.getPCode(),
                    city.getACode(), tag.getId(), XTPayBillBean.class, new ApiCallback() {

                @Override
                public void success(Object data) {
                    handleBill((XTPayBillBean) data);
                }

                public void handleBill(XTPayBillBean data) {
                    super.success(data);

                    openSecondActivity(data);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 在城市列表中选择出当前城市
     */
    private void pickCityFromList(List<XTCityItemModel> cities) {
        // Matches by containment: the located name must contain the server name, so a located 沈阳市
        // matches a server city 沈阳. The first match wins, and without a match city keeps the
        // default.
        if (StringUtils.isNotEmpty(locatedCityName) && cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                XTCityItemModel city = cities.get(i);

                if (city != null) {
                    if (locatedCityName.contains(city.getAName())) {
                        this.city = city;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 303 result from request 202 counts; cancelling or pressing back leaves city and
        // companies unchanged.
        if (requestCode == 202 && resultCode == 303) {
            if (data != null) {
                final XTCityItemModel model = (XTCityItemModel) data.getSerializableExtra("data");

                if (model != null) {
                    if (city == null) {
                        city = new XTCityItemModel();
                    }

                    // Copies name and code into the existing city instance instead of keeping the
                    // returned model.
                    city.setAName(model.getAName());
                    city.setACode(model.getACode());

                    cityText.setText(city.getAName());

                    // 城市已切换，标记
                    companyChanged = true;

                    // 加载缴费单位
                    loadCompanies();
                }
            }
        }
    }

    /**
     * 获取城市列表
     */
    private void loadCities() {
        // When the list arrives, the match replaces city, the label is refreshed and that city's
        // companies load; on this create path they are auto-selected because account is null.
        showLoadingDialog();

        RequestHelper.getCitys(mContext, type + "", new ApiCallback() {

            @Override
            public void success(Object data) {
                handleCities((XTCitysBean) data);
            }

            public void handleCities(XTCitysBean data) {
                super.success(data);

                pickCityFromList(data.getList());

                if (city != null) {
                    if (StringUtils.isNotEmpty(city.getAName())) {
                        cityText.setText(city.getAName());
                    }
                }

                // 加载缴费单位列表
                loadCompanies();
            }
        });
    }
}
