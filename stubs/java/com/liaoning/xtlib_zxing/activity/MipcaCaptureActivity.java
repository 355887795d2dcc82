package com.liaoning.xtlib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the camera QR scanner of the app's xtlib_zxing module (not served by any registry). A scan
 * answers result code 161 with the text under "qr_scan_result"; with no camera here nothing is read, so the
 * screen returns at once, cancelled.
 */
public class MipcaCaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
