package com.seldarel.xtapp_recharge.Model;

/** A preset recharge amount and whether it is the chosen one. */
public class LRechargePriceModel {
    private String value;
    private boolean check;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
