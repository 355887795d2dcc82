package com.seldarel.xtpermissionlib.core;

/** The outcome of one requested permission. */
public interface PermissionListener {

    void onGranted(String permission);

    /** Refused; the app may ask again. */
    void onDenied(String permission);

    /** Refused with "don't ask again" (or by policy): asking again shows nothing. */
    void onDeniedForever(String permission);
}
