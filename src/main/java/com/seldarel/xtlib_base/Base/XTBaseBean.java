/*
 * Base for response beans. parseJson reads a JSON string, fills the shared code, message and
 * timestamp fields from an object, and hands the object or array to the subclass's parseObject or
 * parseArray. newClass builds a bean by reflection and parses into it in one step.
 */
package com.seldarel.xtlib_base.Base;

import android.databinding.BaseObservable;

import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class XTBaseBean extends BaseObservable implements Serializable {

    private int code;
    private String message;
    private String timestamp;

    public XTBaseBean(){}

    public XTBaseBean(int code, String message){
        setCode(code);
        setMessage(message);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    /**
     * Whatever this returns is what parseObject receives, so an override can pass on a different
     * object; a null input skips the header fields.
     */
    public JSONObject parseJsonObject(JSONObject jsonObject){
       if (jsonObject != null){
           setCode(JsonUtils.getInt(jsonObject,"code"));
           setMessage(JsonUtils.getString(jsonObject,"message"));
           setTimestamp(JsonUtils.getString(jsonObject,"timestamp"));
       }
        return jsonObject;
    }


    public JSONArray parseJsonArray(JSONArray jsonArray){
        return jsonArray;
    }

    public abstract void parseObject(JSONObject jsonObject);

    public abstract void parseArray(JSONArray jsonArray);

    /**
     * c needs an accessible no-argument constructor; if it cannot be built the error is logged and
     * null returned. A class that is not an XTBaseBean fails the cast with an uncaught
     * ClassCastException.
     */
    public static <T> T newClass(Class<T> c,String json){
        T t = null;
        try {
            t = c.newInstance();
            XTBaseBean bean = (XTBaseBean) t;
            bean.parseJson(json);
        } catch (InstantiationException|IllegalAccessException e) {
            LogUtils.e(e);
        }
        return t;
    }

    public void parseJson(String json){
        try {
            JSONTokener jsonTokener = new JSONTokener(json);
            // Only the first JSON value is read. An object such as {"code":200,"message":"ok"}
            // sets code 200 and message "ok" before parseObject; an array goes to parseArray; any
            // other value is ignored. Malformed text is logged and leaves the fields as they were.
            Object next = jsonTokener.nextValue();
            if (next instanceof JSONObject){
                JSONObject jsonObject = parseJsonObject((JSONObject) next);
                parseObject(jsonObject);
            }else if (next instanceof JSONArray){
                JSONArray jsonArray = parseJsonArray((JSONArray) next);
                parseArray(jsonArray);
            }
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
