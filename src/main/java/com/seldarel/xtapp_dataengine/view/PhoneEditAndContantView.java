/*
 * Compound row for a phone number that works either as an input field or as a read-only display of
 * the device's own number, chosen once by editMode in the constructor. In edit mode it watches the
 * text and tells the PhoneInputListener when exactly 11 characters are present, or when the text
 * is any other length. In display mode it fills in the number from the device or from the stored
 * user record. showPhoneInfo writes a province and carrier line under the number, in a format
 * chosen by labelShown and an optional one-shot prefix.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTPhoneBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.PhoneInfo;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;

public class PhoneEditAndContantView extends LinearLayout {
    private Context context;
    private DLClearEditText phoneEditText;
    private TextView phoneText;
    private TextView infoText;
    private ImageView mailIcon;

    /**
     * Fixed at construction. It decides which of the two number views is visible and which one
     * getText reads.
     */
    private boolean editMode;

    private PhoneInfo phoneInfo;
    /**
     * Set once the first info line has been shown, or when display mode found no number. After
     * that, showPhoneInfo uses the plain province-plus-carrier format.
     */
    private boolean labelShown;
    private XTPhoneBean phoneBean;
    private PhoneInputListener inputListener;

    /**
     * False only between setInfoPrefix and the next showPhoneInfo call, which uses the prefix once
     * and then resets this flag.
     */
    private boolean plainInfo = true;
    private String infoPrefix;

    public PhoneEditAndContantView(Context context, boolean editMode,PhoneInputListener inputListener) {
        super(context);
        this.inputListener = inputListener;
        this.editMode = editMode;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.phoneeditandcontantview, this, true);
        this.bindViews();
        this.bindListeners();
    }

    /**
     * 数据与view 绑定
     */
    private void bindViews() {
        mailIcon = (ImageView) findViewById(R.id.iv_mail_list);
        infoText = (TextView) findViewById(R.id.tv_phone_info);
        phoneEditText = (DLClearEditText) findViewById(R.id.et_phone);
        phoneText = (TextView) findViewById(R.id.etv_phone);
        if (editMode) {
            phoneEditText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
        } else {
            phoneEditText.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);

        }

        // In edit mode the keyboard opens on the field right after inflation.
        if (editMode) KeyboardUtils.showSoftInput(phoneEditText, context);
    }

    /**
     * 数据与listener 绑定
     */
    private void bindListeners() {
        if (editMode) {
            phoneEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a length of exactly 11 reports a number. Every other length clears the
                    // info line and reports a cleared input, so typing a 12th character also
                    // counts as cleared.
                    if(s.length() == 11){
                        if (inputListener != null){
                            inputListener.onPhoneEntered(phoneEditText.getText().toString());
                        }
                    }else{
                        infoText.setText("");
                        if (inputListener != null){
                            inputListener.onInputCleared();
                        }
                    }
                }
            });
        }
        // Display mode reads the number right away. Edit mode never creates phoneInfo, so
        // hasNativePhone is false there.
        if (!editMode) getInfo();
    }


    private void getInfo() {
        phoneInfo = new PhoneInfo(context);
        if (!hasNativePhone()) {
            // Without a device number, the stored user's phone is used, or "" when no user is
            // stored.
            String phone = XTSharedPrefsUtil.readUser(context) == null ? "" : XTSharedPrefsUtil.readUser(context).getPhone();
            phoneText.setText(phone);
        } else {
            phoneText.setText(CommonUtils.stripCountryCode(phoneInfo.getNativePhoneNumber()));
        }
        // An empty number marks the label as already shown, so the first showPhoneInfo call uses
        // the plain format.
        if(phoneText.getText() == null || phoneText.getText().equals("") || phoneText.getText().toString().equals("")){
            labelShown = true;
        }
    }

    private boolean hasNativePhone(){
        if(phoneInfo != null && phoneInfo.getNativePhoneNumber() != null && !phoneInfo.getNativePhoneNumber().equals("")){
            return true;
        }
        return false;
    }

    /**
     * 手机号格式化
     */
    public void setFormattedPhone(String phone) {
        // CommonUtils strips the country code before display. In edit mode the cursor moves to the
        // end, and the text change runs the watcher, which may report the number.
        if (editMode){
            phoneEditText.setText(CommonUtils.stripCountryCode(phone));
            phoneEditText.setSelection(phoneEditText.getText().length());
        }else{
            phoneText.setText(CommonUtils.stripCountryCode(phone));
        }
    }



    /**
     * 根据模型 给控件赋值
     */
    @SuppressLint("")
    public void showPhoneInfo(XTPhoneBean phoneBean) {
        this.phoneBean = phoneBean;
        infoText.setTextColor(getResources().getColor(R.color.phone_info_text));
        // With a device number, the first line names the carrier reported by the device. Without
        // one, and on later calls, the carrier comes from phoneBean.
        if(plainInfo){
            if(hasNativePhone()){
                if(!labelShown){
                    infoText.setText("" + phoneBean.getProvinceName() + phoneInfo.getProvidersName() + ")");
                    labelShown = true;
                }else{
                    infoText.setText(phoneBean.getProvinceName() + phoneBean.getIsp());
                }
            }else{
                if(!labelShown){
                    infoText.setText("" + phoneBean.getProvinceName() + phoneBean.getIsp() + ")");
                    labelShown = true;
                }else{
                    infoText.setText(phoneBean.getProvinceName() + phoneBean.getIsp());
                }
            }
        }else{
            // Example: after setInfoPrefix("P"), the next call shows P(province carrier) and then
            // returns to the plain format.
            infoText.setText(infoPrefix + "(" + phoneBean.getProvinceName() + phoneBean.getIsp() + ")");
            plainInfo = true;
        }
    }

    public void setInfoPrefix(String prefix){
        infoPrefix = prefix;
        plainInfo = false;
    }

    public void setInfoText(String text) {
        infoText.setText(text);
    }


    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(phoneEditText, context);
    }

    /**
     * 返回model
     */
    public XTPhoneBean getModel() {
        return phoneBean;
    }

    /**
     * 返回输入的电话号码
     */
    public String getText() {
        // Returns the text of whichever view editMode made visible.
        if(editMode){
            return phoneEditText.getText().toString();
        }else{
            return phoneText.getText().toString();
        }
    }

    /**
     * 返回电话下的文字
     */
    public String getInfoText() {
        return infoText.getText().toString();
    }

    public void setMailListener(OnClickListener en) {
        mailIcon.setOnClickListener(en);
    }

    public void setEtvListener(OnClickListener en){
        phoneText.setOnClickListener(en);
    }

    public interface  PhoneInputListener{
        void onPhoneEntered(String phone);
        void onInputCleared();
    }
}
