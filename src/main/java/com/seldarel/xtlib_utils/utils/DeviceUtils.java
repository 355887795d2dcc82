/*
 * Reads the app's version code and name from the package manager, and picks a device id. Both
 * version getters share packageInfo and map its null to a default.
 */
package com.seldarel.xtlib_utils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The version code is 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string rather than null when the package info is unreadable or the name
        // is unset.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The phone's device id when the permission was granted and the system gives it, else ANDROID_ID; never null. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context, boolean permissionGranted) {
        String id = null;
        // The telephony id is tried only when the caller reports the permission as granted. A
        // thrown exception and a null result both fall through to ANDROID_ID.
        if (permissionGranted) {
            try {
                id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                id = null;
            }
        }
        // An empty id is treated like a missing one, so "" from telephony also switches to
        // ANDROID_ID.
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic package fields. Any failure yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
