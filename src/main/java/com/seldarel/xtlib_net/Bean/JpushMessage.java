/*
 * Carries a push message's title, content and link fields, filled through setters or from a JSON
 * string by jsonData. jsonData copies each of the four link keys that is present and not JSON
 * null. When link_type is "3", it also parses link_extras into an XTRotationPayCode and stores
 * that as extras. A malformed string is silently ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushMessage implements Serializable {
    private String title;
    private String content;
    private String link_url;
    private String link_app_page;
    private String link_type;
    private String link_extras;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_app_page() {
        return link_app_page;
    }

    public void setLink_app_page(String link_app_page) {
        this.link_app_page = link_app_page;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    /**
     * Absent or null keys leave the current field values untouched, so calling this on a filled
     * object merges the new values in rather than resetting the object.
     */
    public void jsonData(String jsonString) {
        JSONObject json;
        try {
            // A JSONException goes to the empty catch. The message then keeps whatever values it
            // held before the call.
            json = new JSONObject(jsonString);
            if (null != json) {
                if (!json.isNull("link_url")) {
                    this.link_url = json.getString("link_url");
                }

                if (!json.isNull("link_app_page")) {
                    link_app_page = json.getString("link_app_page");
                }
                if (!json.isNull("link_type")) {
                    link_type = json.getString("link_type");
                }
                if (!json.isNull("link_extras")) {
                    link_extras = json.getString("link_extras");
                }

                // The isNotEmpty guard runs before the string comparison. For example, link_type
                // "3" puts a new XTRotationPayCode in extras, while link_type "2" leaves extras as
                // it was. Here link_extras may still hold an earlier value, or null, and it is
                // passed to parseJson as is.
                if (StringUtils.isNotEmpty(link_type) && link_type.equals("3")) {
                    XTRotationPayCode payCode = new XTRotationPayCode();
                    payCode.parseJson(link_extras);
                    setExtras(payCode);
                }

            }
        } catch (JSONException e) {
        }
    }

    public String getLink_extras() {
        return link_extras;
    }

    public void setLink_extras(String link_extras) {
        this.link_extras = link_extras;
    }

    /**
     * Typed Object, so callers must cast it. After jsonData sees link_type "3", it holds an
     * XTRotationPayCode.
     */
    private Object extras;

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }
}
