/*
 * Finds the registration form's views by id. It keeps three independent focus flags, for phone,
 * code and password, as plain fields that no view reads here.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.seldarel.xtapp_dataengine.view.DLCodeButton;
import com.seldarel.xtapp_login.R;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

/** Binding of fragment_lreg (LRegFragment): phone, SMS code and password, with their highlight flags. */
public class FragmentLregBinding extends LoginFormBinding {
    public final View tvButton;
    public final DLCodeButton tvCode;
    public final View llProtocol;
    public final View tvBack;
    public final DLClearEditText etPhone;
    public final DLClearEditText etCode;
    public final DLClearEditText etPwd;
    /**
     * The root's id here is root_layout, unlike the layout_root of the other login forms.
     */
    public final View rootLayout;
    /**
     * All three flags start false. Setting one does not clear the others.
     */
    private boolean phoneFocused;
    private boolean codeFocused;
    private boolean pwdFocused;

    public FragmentLregBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvButton = find(R.id.tv_button);
        tvCode = find(R.id.tv_code);
        llProtocol = find(R.id.ll_protocol);
        tvBack = find(R.id.tv_back);
        etPhone = find(R.id.et_phone);
        etCode = find(R.id.et_code);
        etPwd = find(R.id.et_pwd);
        rootLayout = find(R.id.root_layout);
    }

    public boolean getPhoneFocused() {
        return phoneFocused;
    }

    public void setPhoneFocused(boolean phoneFocused) {
        this.phoneFocused = phoneFocused;
    }

    public boolean getCodeFocused() {
        return codeFocused;
    }

    public void setCodeFocused(boolean codeFocused) {
        this.codeFocused = codeFocused;
    }

    public boolean getPwdFocused() {
        return pwdFocused;
    }

    public void setPwdFocused(boolean pwdFocused) {
        this.pwdFocused = pwdFocused;
    }
}
