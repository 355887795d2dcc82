package com.seldarel.xtlib_net.Model;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's own number and SIM operator, from TelephonyManager.
 */
public class PhoneInfo {
    private TelephonyManager telephonyManager;

    public PhoneInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Null when the phone-state permission is not granted. */
    public String getNativePhoneNumber() {
        try {
            return telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getProvidersName() {
        return telephonyManager.getSimOperatorName();
    }
}
