package com.seldarel.xtapp_merchant;

/**
 * Binding variable ids of the merchant module: adapter_merchant and adapter_type take their model as
 * variable 5 (AdapterMerchantBinding/AdapterTypeBinding.setVariable), whichever name the caller uses.
 */
public class DataBindingIds {
    public static final int model = 5;
    public static final int viewModel = 5;
}
