/*
 * Carries feedback text and an int channel. Both are set only through the setters, because
 * parseJson does nothing.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import org.json.JSONObject;

public class XTFeedbackBodyModel extends XTBaseModel {
    private String content;
    /**
     * A primitive int, so it is 0 until setChannel is called.
     */
    private int channel;

    @Override
    public void parseJson(JSONObject json) {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
