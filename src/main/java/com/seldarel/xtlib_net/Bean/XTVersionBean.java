/*
 * Holds version data read from a JSON object: versionCode as an Integer and the other four fields
 * as strings. Array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTVersionBean extends XTBaseBean {
    /**
     * Boxed, so it can hold null; comparing it as an int unboxes it and throws on null.
     */
    private Integer versionCode;
    private String versionName;
    private String updateurl;
    private String logs;
    /**
     * Kept as the string read from JSON, not a boolean, so callers must compare it as text.
     */
    private String isForceUpdate;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves every field as it was.
        if (json != null) {
            // Each value goes through its setter, so parsing another object replaces all five
            // fields.
            setVersionCode(JsonUtils.getInteger(json, "versionCode"));
            setVersionName(JsonUtils.getString(json, "versionName"));
            setUpdateurl(JsonUtils.getString(json, "updateurl"));
            setLogs(JsonUtils.getString(json, "logs"));
            setIsForceUpdate(JsonUtils.getString(json, "isForceUpdate"));
        }
    }

    /**
     * No array form is parsed; this bean is filled only from an object.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
