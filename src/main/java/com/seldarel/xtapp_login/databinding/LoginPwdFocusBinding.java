/*
 * Stores four flags shared by the login, SMS-login and reset forms: focus and non-empty for each
 * of the form's two fields. Each starts false. The setters only store the value and nothing is
 * redrawn, so callers update the views themselves.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** The two-field highlight variables of fragment_llogin, fragment_llogin_code and fragment_lforgot_login_pwd_to_reset. */
public abstract class LoginPwdFocusBinding extends LoginFormBinding {
    private boolean isPwdFocus;
    private boolean isUnPwdFocus;
    private boolean isPwdNotNullValue;
    private boolean isUnPwdNotNullValue;

    protected LoginPwdFocusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public boolean getIsPwdFocus() {
        return isPwdFocus;
    }

    public void setIsPwdFocus(boolean isPwdFocus) {
        this.isPwdFocus = isPwdFocus;
    }

    public boolean getIsUnPwdFocus() {
        return isUnPwdFocus;
    }

    public void setIsUnPwdFocus(boolean isUnPwdFocus) {
        this.isUnPwdFocus = isUnPwdFocus;
    }

    public boolean getIsPwdNotNullValue() {
        return isPwdNotNullValue;
    }

    public void setIsPwdNotNullValue(boolean isPwdNotNullValue) {
        this.isPwdNotNullValue = isPwdNotNullValue;
    }

    public boolean getIsUnPwdNotNullValue() {
        return isUnPwdNotNullValue;
    }

    public void setIsUnPwdNotNullValue(boolean isUnPwdNotNullValue) {
        this.isUnPwdNotNullValue = isUnPwdNotNullValue;
    }
}
