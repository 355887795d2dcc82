/*
 * Base for the payment bindings: subclasses look up views by id under the root, and
 * ViewDataBinding's generated update cycle is switched off. These overrides report nothing
 * pending, accept no variable by default and run no bindings, so views change only when code sets
 * them.
 */
package com.seldarel.xtapp_payment.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Base of the payment module's bindings: views found by id, values set on them as they are given. */
public abstract class PaymentBinding extends ViewDataBinding {

    PaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T find(int id) {
        // The cast is unchecked: the field being assigned decides T, so a wrong view type throws
        // ClassCastException at that assignment.
        return (T) getRoot().findViewById(id);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
