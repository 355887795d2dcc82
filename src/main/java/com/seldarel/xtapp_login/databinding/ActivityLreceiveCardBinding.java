/*
 * Finds the receive-card screen's button and protocol row by id once, at construction, through the
 * base class's find. The fields keep those views for the binding's life.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.seldarel.xtapp_login.R;

/** Binding of activity_lreceive_card (LReceiveCardActivity). */
public class ActivityLreceiveCardBinding extends LoginFormBinding {
    public final View tvButton;
    public final View llProtocol;

    public ActivityLreceiveCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvButton = find(R.id.tv_button);
        llProtocol = find(R.id.ll_protocol);
    }
}
