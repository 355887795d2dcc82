/*
 * Finds the reset form's button, back view, both password fields and root by id. Its focus and
 * non-empty flags come from LoginPwdFocusBinding.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.seldarel.xtapp_login.R;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

/** Binding of fragment_lforgot_login_pwd_to_reset (ForgotLoginPwdToResetFragment). */
public class FragmentLforgotLoginPwdToResetBinding extends LoginPwdFocusBinding {
    public final View tvButton;
    public final View tvBack;
    public final DLClearEditText etPwd;
    /**
     * This is the second password entry, kept beside etPwd.
     */
    public final DLClearEditText etTwopwd;
    public final View layoutRoot;

    public FragmentLforgotLoginPwdToResetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvButton = find(R.id.tv_button);
        tvBack = find(R.id.tv_back);
        etPwd = find(R.id.et_pwd);
        etTwopwd = find(R.id.et_twopwd);
        layoutRoot = find(R.id.layout_root);
    }
}
