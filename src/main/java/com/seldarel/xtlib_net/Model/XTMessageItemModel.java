/*
 * Holds one message read from JSON: id, title, body text, type, publish time and read flag, each
 * kept as the string the object carries. parseJson copies each key through its setter in turn, and
 * a null object leaves every field unchanged. Nothing is converted or checked here, so msgType and
 * readFlag must be compared as text and publishTime parsed by whatever reads them.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTMessageItemModel extends XTBaseModel {
    private String msgId;
    private String msgTitle;
    private String msgContext;
    private String msgType;
    /**
     * Raw text from JSON. Sorting by it orders by characters, not by time, unless the format sorts
     * the same way.
     */
    private String publishTime;
    /**
     * Stored as a string, so any value in the response, not only a yes or no, is kept as it came.
     */
    private String readFlag;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setMsgId(JsonUtils.getString(json, "msgId"));
            setMsgTitle(JsonUtils.getString(json, "msgTitle"));
            setMsgContext(JsonUtils.getString(json, "msgContext"));
            setMsgType(JsonUtils.getString(json, "msgType"));
            setPublishTime(JsonUtils.getString(json, "publishTime"));
            setReadFlag(JsonUtils.getString(json, "readFlag"));
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
