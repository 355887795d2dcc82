/*
 * Caches the six views of a code-entry layout: root, top view, phone text, code field, code button
 * and next button. No variables or expressions are bound, so the dirty-flag cycle only sets and
 * clears one bit. Callers work with the public view fields directly.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.view.DLCodeButton;
import com.seldarel.xtapp_login.R;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

public class ForgotLoginPwdToCodeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final View topView;
    @NonNull
    public final DLClearEditText codeEdit;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final DLCodeButton codeButton;
    @NonNull
    public final TextView phoneText;
    private long dirtyFlags = -1L;

    static {
        // These five views are found by id into slots 1 to 5. Slot 0 is the root, so mapBindings
        // is given a count of 6.
        sparseIds.put(R.id.topview, 1);
        sparseIds.put(com.seldarel.xtlib_net.R.id.tv_phone, 2);
        sparseIds.put(R.id.et_code, 3);
        sparseIds.put(com.seldarel.xtapp_main.R.id.tv_code, 4);
        sparseIds.put(com.seldarel.xtapp_main.R.id.tv_button, 5);
    }

    public ForgotLoginPwdToCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sparseIds);
        this.codeEdit = (com.seldarel.xtlib_base.View.view.DLClearEditText) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root has its binding tag cleared; the id-found views are left as they are.
        this.rootLayout.setTag(null);
        this.topView = (android.view.View) bindings[1];
        this.nextButton = (android.widget.Button) bindings[5];
        this.codeButton = (com.seldarel.xtapp_dataengine.view.DLCodeButton) bindings[4];
        this.phoneText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single all-dirty bit and schedules a pass. That pass only clears the bit, so no
     * view changes.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between invalidateAll() and the next executeBindings().
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so this always returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // This pass only clears the flags, since no view expressions exist. hasPendingBindings() returns false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ForgotLoginPwdToCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's tag, and puts the found tag in the
        // exception message.
        if (!"layout/activity_l_forgot_login_pwd_to_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ForgotLoginPwdToCodeBinding(bindingComponent, view);
    }
}
