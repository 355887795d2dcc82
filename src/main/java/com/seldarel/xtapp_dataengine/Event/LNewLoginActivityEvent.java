/*
 * Event for the login screen that names an action by a string type and can carry a Fragment. The
 * EVENT_ constants are the named type values declared here, and both setters return this so a
 * sender can set type and fragment in one chain.
 */
package com.seldarel.xtapp_dataengine.Event;

import android.support.v4.app.Fragment;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @类描述:登录界面的事件
 */

public class LNewLoginActivityEvent implements XTIEvent {

    /**
     * Named type values; type is a plain String, so setType accepts any other value, including
     * null, without a check.
     */
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_REG = "reg";
    public static final String EVENT_BINDPHONE = "bindphone";
    public static final String EVENT_TOREG = "toreg";
    public static final String EVENT_FORGETLOGINPWD_PHONE = "forgetloginpwd_phone";
    public static final String EVENT_FORGETLOGINPWD_RESET = "forgetloginpwd_reset";
    public static final String EVENT_LOGINCODE = "logincode";

    private Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }

    public LNewLoginActivityEvent setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public String getType() {
        return type;
    }

    public LNewLoginActivityEvent setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Declared after its accessors but still null until setType runs, so getType on a new event
     * returns null.
     */
    private String type = null;
}
