/*
 * Holds one bank's row data: name, url and two ints for icon and background. Fields stay null or 0
 * until set.
 */
package com.seldarel.xtapp_main.Model;

/** One bank of the credit-card list: name, application page, icon and row background. */
public class LCreditCardItemModel {
    private String name;
    private String url;
    private int icon;
    private int background;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
