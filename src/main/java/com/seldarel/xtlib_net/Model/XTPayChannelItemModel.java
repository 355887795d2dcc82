/*
 * Holds one payment channel read from JSON, with a channel code, name and icon link, plus a check
 * flag set only through setCheck. parseJson never touches check, so parsing into a reused item
 * keeps its earlier checked state.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTPayChannelItemModel extends XTBaseModel {
    private String channel;
    private String name;
    private String icon;
    /**
     * False on a new item until setCheck marks it.
     */
    private boolean check;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setChannel(JsonUtils.getString(json, "channel"));
            setName(JsonUtils.getString(json, "name"));
            setIcon(JsonUtils.getString(json, "icon"));
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
