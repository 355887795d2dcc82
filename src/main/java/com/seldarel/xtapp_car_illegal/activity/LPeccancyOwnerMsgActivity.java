/*
 * Collects a vehicle owner's name, phone and ID number, checks them when confirm is tapped, and
 * sends them with the card number through RequestHelper.getPeccancyOwner. initView finds the
 * fields and restricts what the ID field accepts. initData then prefills all three fields from
 * intent extras, so it depends on initView having run first. On a successful request the returned
 * owner bean is posted as a PeccancyEvent and the screen finishes, so the subscribing
 * LPeccancyPayActivity refreshes its owner header.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_dataengine.Event.PeccancyEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 车主信息
 */

public class LPeccancyOwnerMsgActivity extends XTBaseActivity {

    private DLClearEditText nameEdit,phoneEdit,idCardEdit;
    private Button confirmButton;
    private String cardNum,name,phone,idCard;
    private boolean enabled=true;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_owner_msg;
    }

    @Override
    protected void initView() {
        setTitle("车主信息");
        nameEdit=(DLClearEditText) findView(R.id.et_name);
        phoneEdit=(DLClearEditText) findView(R.id.et_phone);
        idCardEdit=(DLClearEditText) findView(R.id.et_idcard);
        confirmButton=(Button) findView(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // Allowed ID characters, stored as one-character strings so each typed char can be matched
        // with String.valueOf.
        final List imageList= Arrays.asList("1","2","3","4","5","6","7","8","9","0","x","X");
        // only digits are allowed; x/X only as the 18th character
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Returning "" drops the whole inserted chunk and returning null keeps it
                // unchanged. Typing 'a' is rejected. Typing 'X' while the field already holds 10
                // characters is rejected because 10 < 17. With 17 characters present, 'X' is
                // accepted.
                for (int j = 0; j < charSequence.toString().length(); j++) {
                    if (imageList.contains(String.valueOf(charSequence.charAt(j)))){
                        if (idCardEdit.getText().toString().length()<17&&("x".equals(String.valueOf(charSequence.charAt(j)))||"X".equals(String.valueOf(charSequence.charAt(j))))){
                            return "";
                        }
                    }else{
                        return "";
                    }
                }
                return null;
            }
        };
        // LengthFilter runs first and caps the field at 18 characters; the character filter then
        // checks whatever text passes.
        idCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18),filter});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.btn_confirm){
            // Fields are read again on every tap, which overwrites the values loaded from the
            // intent.
            name=nameEdit.getText().toString().trim();
            phone=phoneEdit.getText().toString().trim();
            idCard=idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)){
                ToastUtils.show("请输入正确的车主姓名");
            }else if (!StringUtils.isPhone(phone)||TextUtils.isEmpty(phone)){
                ToastUtils.show("请输入正确的电话号码");
            }else if (TextUtils.isEmpty(idCard)||!(CommonUtils.isNumeric(idCard)||idCard.matches("\\d{17}[xX]"))){
                ToastUtils.show(mContext,"您输入的身份证号不合法，请重新输入");
            }else {
                // Keyboards are closed before the loading dialog appears over the form.
                KeyboardUtils.hideKeyboard(nameEdit,mContext);
                KeyboardUtils.hideKeyboard(phoneEdit,mContext);
                KeyboardUtils.hideKeyboard(idCardEdit,mContext);
                showLoadingDialog();
                // cardNum comes only from the "CARDNUM" extra. Only success is overridden, so
                // failures fall to ApiCallback's own handling and the screen stays open.
                RequestHelper.getPeccancyOwner(mContext, cardNum, name, phone, idCard, new ApiCallback() {
                    @Override
                    public void success(Object bean) {
                        super.success(bean);
                        // The cast assumes the request returns an XTPeccancyOwnerBean; the event
                        // carries it back to the list screen before this one closes.
                        postEvent(new PeccancyEvent().setXtPeccancyOwnerBean((XTPeccancyOwnerBean)bean));
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {
        fillFromIntent();
    }

    private void fillFromIntent(){
        // Keys must match those written in LPeccancyPayActivity.openOwnerMsg. In add mode only
        // "CARDNUM" is sent, so the other three values are null and those fields stay empty.
        name=getIntent().getStringExtra("NAME");
        phone=getIntent().getStringExtra("PAGEKEY_RESULT_PHONE");
        idCard=getIntent().getStringExtra("IDCARD");
        cardNum=getIntent().getStringExtra("CARDNUM");
        nameEdit.setText(name);
        phoneEdit.setText(phone);
        idCardEdit.setText(idCard);
    }
}
