package com.seldarel.xtapp_payment;

/** Variable ids of the payment module's bindings. */
public class PaymentResIds {
    /** item_pay_card's card variable (PayCardItemBinding). */
    public static final int cardVariableId = 1;
}
