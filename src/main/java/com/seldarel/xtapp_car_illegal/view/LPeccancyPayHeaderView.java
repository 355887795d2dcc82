/*
 * Inflates the owner header into itself and keeps it in one of two states, chosen in setOwner.
 * Either the owner block is visible with the add button hidden, or the reverse. The add and edit
 * buttons share onClick, which routes by view id to the listener. The constructor starts in the
 * no-owner state.
 */
package com.seldarel.xtapp_car_illegal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * The owner header of the payable violations: name, phone and ID with an edit button, or an add
 * button while no owner is known.
 */
public class LPeccancyPayHeaderView extends LinearLayout implements View.OnClickListener {

    private final View llOwner, ivAddOwner;
    private final TextView tvName, tvPhone, tvIdCard;
    /**
     * Holds whatever setOwner last received, even a bean shown as unknown, and getModel returns it
     * as is.
     */
    private XTPeccancyOwnerBean model;
    private OnOwnerClickListener listener;

    public LPeccancyPayHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_peccancy_pay_header, this);
        llOwner = findViewById(R.id.ll_owner);
        ivAddOwner = findViewById(R.id.iv_add_owner);
        tvName = (TextView) findViewById(R.id.tv_owner_name);
        tvPhone = (TextView) findViewById(R.id.tv_owner_phone);
        tvIdCard = (TextView) findViewById(R.id.tv_owner_idcard);
        ivAddOwner.setOnClickListener(this);
        findViewById(R.id.iv_edit_owner).setOnClickListener(this);
        // Starts with the add button showing and the owner block gone.
        setOwner(null);
    }

    public void setListener(OnOwnerClickListener listener) {
        this.listener = listener;
    }

    public void setOwner(XTPeccancyOwnerBean owner) {
        model = owner;
        // A bean with an empty name counts as unknown. For example, name "" with a phone set still
        // shows only the add button, and the texts are not updated.
        boolean known = owner != null && StringUtils.isNotEmpty(owner.getName());
        llOwner.setVisibility(known ? VISIBLE : GONE);
        ivAddOwner.setVisibility(known ? GONE : VISIBLE);
        if (known) {
            tvName.setText(owner.getName());
            tvPhone.setText(owner.getPhone());
            tvIdCard.setText(owner.getIdCard());
        }
    }

    public XTPeccancyOwnerBean getModel() {
        return model;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (listener == null) {
            return;
        }
        // Only iv_add_owner and iv_edit_owner use this listener, so any other id is the edit
        // button.
        if (v.getId() == R.id.iv_add_owner) {
            listener.onAddOwner();
        } else {
            listener.onEditOwner();
        }
    }

    public interface OnOwnerClickListener {
        void onAddOwner();

        void onEditOwner();
    }
}
