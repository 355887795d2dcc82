// Stand-in for com.zaaach.toprightmenu.MenuItem (TopRightMenu library, not served by Maven Central):
// one entry of the popup menu, an icon and a text.
package com.zaaach.toprightmenu;

public class MenuItem {
    private final int icon;
    private final String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
