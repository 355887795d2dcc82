/*
 * Finds the SMS-code login form's views by id. The focus and non-empty flags come from
 * LoginPwdFocusBinding.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.seldarel.xtapp_dataengine.view.DLCodeButton;
import com.seldarel.xtapp_login.R;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

/** Binding of fragment_llogin_code (LoginCodeFragment). */
public class FragmentLloginCodeBinding extends LoginPwdFocusBinding {
    public final View tvButton;
    public final View tvTologin;
    public final DLCodeButton tvCode;
    public final DLClearEditText etPhone;
    public final DLClearEditText etCode;
    public final View layoutRoot;

    public FragmentLloginCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvButton = find(R.id.tv_button);
        tvTologin = find(R.id.tv_tologin);
        // The cast to DLCodeButton is checked when this field is assigned.
        tvCode = find(R.id.tv_code);
        etPhone = find(R.id.et_phone);
        etCode = find(R.id.et_code);
        layoutRoot = find(R.id.layout_root);
    }
}
