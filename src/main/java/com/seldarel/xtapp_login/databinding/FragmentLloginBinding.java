/*
 * Finds the password-login form's views by id. setIsHidePwd is the only setter here that acts on a
 * view: it switches the password field between masked and plain display. The focus flags are
 * inherited.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.seldarel.xtapp_login.R;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

/** Binding of fragment_llogin (LoginFragment); isHidePwd masks the password field. */
public class FragmentLloginBinding extends LoginPwdFocusBinding {
    public final View tvWechatlogin;
    public final View tvButton;
    public final View tvTocodelogin;
    public final View tvForgotpwd;
    public final View ivPwdStatus;
    public final DLClearEditText etPhone;
    public final DLClearEditText etPwd;
    public final View layoutRoot;
    /**
     * Starts false, but no transformation is applied until the first setIsHidePwd call, so the
     * field shows what its layout sets until then.
     */
    private boolean isHidePwd;

    public FragmentLloginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvWechatlogin = find(R.id.tv_wechatlogin);
        tvButton = find(R.id.tv_button);
        tvTocodelogin = find(R.id.tv_tocodelogin);
        tvForgotpwd = find(R.id.tv_forgotpwd);
        ivPwdStatus = find(R.id.iv_pwd_status);
        etPhone = find(R.id.et_phone);
        etPwd = find(R.id.et_pwd);
        layoutRoot = find(R.id.layout_root);
    }

    public boolean getIsHidePwd() {
        return isHidePwd;
    }

    public void setIsHidePwd(boolean isHidePwd) {
        this.isHidePwd = isHidePwd;
        // True masks each character. False uses HideReturnsTransformationMethod, which shows the
        // text as typed.
        etPwd.setTransformationMethod(isHidePwd ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
    }
}
