/*
 * Holds the display and input settings of one order-form row, on top of what
 * LOrderDetailForHotelItemModel provides. These are hint and submit text, flags for which controls
 * show, a divider offset and keyboard settings for the edit field. Setters store values as given,
 * with no checks.
 */
package com.seldarel.xtapp_hotel.model;

/** A row of the order form (binding variable "item"): room count, an occupant or the phone. */
public class LFillOrderItemModel extends LOrderDetailForHotelItemModel {
    private String id;
    private String edithint;
    private String commitData;
    private int lineLeftOffset;
    private boolean showRightArrow;
    private boolean showEditText;
    private boolean etShowPhone;
    /**
     * Plain text input by default; imeOptions stays 0, which is EditorInfo.IME_NULL.
     */
    private int inputType = android.text.InputType.TYPE_CLASS_TEXT;
    private int imeOptions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEdithint() {
        return edithint;
    }

    public void setEdithint(String edithint) {
        this.edithint = edithint;
    }

    public String getCommitData() {
        return commitData;
    }

    public void setCommitData(String commitData) {
        this.commitData = commitData;
    }

    /** dp */
    public int getLineLeftOffset() {
        return lineLeftOffset;
    }

    public void setLineLeftOffset(int lineLeftOffset) {
        this.lineLeftOffset = lineLeftOffset;
    }

    public boolean isShowRightArrow() {
        return showRightArrow;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public boolean isShowEditText() {
        return showEditText;
    }

    public void setShowEditText(boolean showEditText) {
        this.showEditText = showEditText;
    }

    public boolean isEtShowPhone() {
        return etShowPhone;
    }

    public void setEtShowPhone(boolean etShowPhone) {
        this.etShowPhone = etShowPhone;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getImeOptions() {
        return imeOptions;
    }

    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
    }
}
