package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binding of fragment_lforgot_login_pwd_to_phone (ForgotLoginPwdToPhoneFragment): the same views and flags as the bind-phone form. */
public class FragmentLforgotLoginPwdToPhoneBinding extends FragmentLbindPhoneBinding {

    public FragmentLforgotLoginPwdToPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
