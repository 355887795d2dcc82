/*
 * Finds the card choice sheet's content layout and card ListView once under the given root, so the
 * sheet's code can fill the list and reach the content area through these two fields.
 */
package com.seldarel.xtapp_payment.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ListView;

import com.seldarel.xtapp_payment.R;

/** Binding of dialog_pay (the cashier's card choice sheet). */
public class PayDialogBinding extends PaymentBinding {
    public final View layoutContent;
    public final ListView lvCards;

    public PayDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutContent = find(R.id.layout_content);
        lvCards = find(R.id.lv_cards);
    }
}
