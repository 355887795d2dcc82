/*
 * Holds one card row's views and lets data binding fill in the card name. The constructor finds
 * the five views once. setVariable replaces the base version, which accepts nothing. Callers set
 * the number, balance, unavailable and selected views through the fields.
 */
package com.seldarel.xtapp_payment.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_payment.PaymentResIds;
import com.seldarel.xtapp_payment.R;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;

/** Binding of item_pay_card (a row of the card choice sheet); the card variable shows its name. */
public class PayCardItemBinding extends PaymentBinding {
    public final TextView tvCardNo;
    public final TextView tvBalance;
    public final TextView tvCardName;
    public final TextView tvUnavailable;
    public final View ivSelected;

    public PayCardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvCardNo = find(R.id.tv_card_no);
        tvBalance = find(R.id.tv_balance);
        tvCardName = find(R.id.tv_card_name);
        tvUnavailable = find(R.id.tv_unavailable);
        ivSelected = find(R.id.iv_selected);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != PaymentResIds.cardVariableId) {
            return false;
        }
        // A null value clears the name; any other value must be an XTMorecardItemModel, or the
        // cast throws ClassCastException.
        tvCardName.setText(value == null ? null : ((XTMorecardItemModel) value).getCardName());
        return true;
    }
}
