package com.seldarel.xtapp_dataengine.screenView;

import android.graphics.Rect;

/**
 * One chip of LScreenView: its text, id, checked state and the area it was last drawn in.
 */
public class LScreenItemModel {
    private String name;
    private int id;
    private boolean check;
    private Rect rect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
