package com.seldarel.xtapp_bills.Model;

/**
 * One entry of a BillPopupMenu: its text and whether it shows as checked.
 */
public class XTBillTopMenuModel {
    private String text;
    private boolean check;

    public XTBillTopMenuModel(String text, boolean check) {
        this.text = text;
        this.check = check;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
