// Stand-in for com.wei.android.lib.fingerprintidentify.FingerprintIdentify (FingerprintIdentify library, not
// served by Maven Central): the device it reads is absent here, so it reports no fingerprint hardware, and
// identification, as in the library when nothing is usable, never starts.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    public FingerprintIdentify(Context context, BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    public boolean isHardwareEnable() {
        return false;
    }

    public boolean isRegisteredFingerprint() {
        return false;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
    }

    public void cancelIdentify() {
    }
}
