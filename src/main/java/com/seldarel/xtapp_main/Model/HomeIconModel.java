package com.seldarel.xtapp_main.Model;

/** One shortcut of the home grid: its id (what a tap opens), label, icon and corner badge. */
public class HomeIconModel {
    private int id;
    private String name;
    private boolean showClew;
    private int resourceIcon;
    private int clewId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowClew(boolean showClew) {
        this.showClew = showClew;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(int resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    public void setClewId(int clewId) {
        this.clewId = clewId;
    }
}
