/*
 * Observable, serializable base whose subclasses fill themselves from a JSONObject through
 * parseJson; it has no shared header fields.
 */
package com.seldarel.xtlib_base.Base;

import android.databinding.BaseObservable;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class XTBaseModel extends BaseObservable implements Serializable {
    public abstract void parseJson(JSONObject jsonObject);
}
