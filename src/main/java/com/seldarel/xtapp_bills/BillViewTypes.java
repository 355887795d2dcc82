package com.seldarel.xtapp_bills;

/**
 * Binding variable ids of the bills module: the row model of adapter_bill (XTBillInfoModel) and of
 * adapter_billdetails (LBillDetailItemModel).
 */
public class BillViewTypes {
    public static final int item = 1;
}
