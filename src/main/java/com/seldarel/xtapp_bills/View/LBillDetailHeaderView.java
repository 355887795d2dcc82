package com.seldarel.xtapp_bills.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.databinding.BillDetailsHeaderBinding;
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;

/**
 * Header of the bill detail page: the bill's icon, merchant name and amount.
 */
public class LBillDetailHeaderView extends LinearLayout {
    private final BillDetailsHeaderBinding binding;

    public LBillDetailHeaderView(Context context) {
        super(context);
        // the header spans the list it heads, so its centred content sits in the middle
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_billdetails_header, this, false);
        addView(binding.getRoot());
    }

    public void setBillInfo(XTBillInfoModel billInfo) {
        XTBindingConverters.billImage(binding.ivIcon, billInfo.getImgUrl());
        binding.tvMecName.setText(billInfo.getMerchantName());
        binding.tvPrice.setText(billInfo.getAmount());
    }
}
