/*
 * Holds views found by id at construction. The two focus flags are plain stored values: setting
 * them changes no view here. The subclass for the forgot-password phone step reuses all of it.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.seldarel.xtapp_dataengine.view.DLCodeButton;
import com.seldarel.xtapp_login.R;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

/** Binding of fragment_lbind_phone (BindPhoneFragment): phone and SMS code, with their highlight flags. */
public class FragmentLbindPhoneBinding extends LoginFormBinding {
    public final View tvButton;
    public final View tvBack;
    /**
     * find's unchecked cast is checked on assignment, so a view of another type under tv_code
     * throws ClassCastException at construction.
     */
    public final DLCodeButton tvCode;
    public final DLClearEditText etPhone;
    public final DLClearEditText etCode;
    public final View layoutRoot;
    /**
     * Both focus flags start false.
     */
    private boolean phoneFocused;
    private boolean codeFocused;

    public FragmentLbindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvButton = find(R.id.tv_button);
        tvBack = find(R.id.tv_back);
        tvCode = find(R.id.tv_code);
        etPhone = find(R.id.et_phone);
        etCode = find(R.id.et_code);
        layoutRoot = find(R.id.layout_root);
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
}
