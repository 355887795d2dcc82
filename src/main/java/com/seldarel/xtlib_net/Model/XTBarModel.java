/*
 * Carries a byte array and a code that only the setters fill; parseJson ignores its input.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import org.json.JSONObject;

public class XTBarModel extends XTBaseModel {
    private byte[] bar_images;
    private String code;

    @Override
    public void parseJson(JSONObject json) {
    }

    public byte[] getBar_images() {
        return bar_images;
    }

    /**
     * Keeps the caller's array reference itself, so later writes to that array show through
     * getBar_images.
     */
    public void setBar_images(byte[] bar_images) {
        this.bar_images = bar_images;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
