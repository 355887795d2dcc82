/*
 * Checks PermissionHelper's runtime-permission flow on a Robolectric FragmentActivity for the
 * storage and phone-state permissions. The helper either reports already held permissions at once
 * or asks the system. The test answers by feeding results into onRequestPermissionsResult, and
 * each outcome lands in heard in order. Whether a denial counts as plain or forever follows the
 * package manager's rationale flag.
 */
package com.seldarel.xtpermissionlib.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // library classes, no app start
public class PermissionHelperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    private FragmentActivity activity;
    private final List<String> heard = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        public void onGranted(String p) { heard.add("granted " + p); }
        public void onDenied(String p) { heard.add("denied " + p); }
        public void onDeniedForever(String p) { heard.add("forever " + p); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Requests, then answers the system dialog with the given results. */
    private void requestAndAnswer(int... results) {
        // The request may be posted, so the looper is idled before the shadow's last request is
        // read.
        PermissionHelper.getInstance().with(activity).request(listener, STORAGE, PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Answers go back in the order the permissions were requested, so results[i] belongs to
        // requestedPermissions[i].
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void alreadyGrantedPermissionsAreReportedWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE, PHONE);
        PermissionHelper.getInstance().with(activity).request(listener, STORAGE, PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("granted " + STORAGE, "granted " + PHONE), heard);
        // No system request is made when every permission is already held.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void eachAnswerIsReportedOnce() {
        // With a rationale shown, a denial is reported as a plain denial.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        requestAndAnswer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(java.util.Arrays.asList("granted " + STORAGE, "denied " + PHONE), heard);
    }

    @Test
    public void denialWithoutRationaleIsForever() {
        // Without a rationale, a denial is reported as forever.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        PermissionHelper.getInstance().with(activity).request(listener, STORAGE, PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only the permission not yet held is asked for.
        assertEquals(java.util.Arrays.asList(PHONE), java.util.Arrays.asList(asked.requestedPermissions));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The held permission is reported as granted ahead of the answered one.
        assertEquals(java.util.Arrays.asList("granted " + STORAGE, "forever " + PHONE), heard);
    }
}
