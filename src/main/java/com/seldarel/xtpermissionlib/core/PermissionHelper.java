/*
 * Checks each permission right away and reports the granted ones synchronously. The rest go to a
 * RequestFragment added without a view; it asks the system in onCreate and sorts each answer into
 * granted, denied or denied forever. It then detaches its listener and removes itself. The
 * singleton holds no state, and each Request keeps only its activity.
 */
package com.seldarel.xtpermissionlib.core;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The listener hears once for every permission asked: those already granted at once,
 * the others when the user has answered (a headless fragment asks and receives the activity's result).
 */
public class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public Request with(FragmentActivity activity) {
        return new Request(activity);
    }

    public static class Request {
        private final FragmentActivity activity;

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public void request(PermissionListener listener, String... permissions) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // Granted permissions reach the listener before request returns, ahead of any
                // system dialog.
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    listener.onGranted(permission);
                } else {
                    missing.add(permission);
                }
            }
            // When nothing is missing, no fragment is added and the listener hears only onGranted.
            if (!missing.isEmpty()) {
                RequestFragment fragment = new RequestFragment();
                fragment.listener = listener;
                fragment.permissions = missing.toArray(new String[0]);
                // commitAllowingStateLoss lets the request proceed even after the activity has
                // saved its state.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /** Asks for the permissions once it is added, reports each answer, then removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1;
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // listener and permissions are plain fields, not saved in arguments, so a fragment the
            // system restores arrives with both null.
            if (listener == null) {
                // Re-created by the system without its caller: nothing to report to.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE || listener == null) return;
            for (int i = 0; i < asked.length; i++) {
                // The bounds check guards against a results array shorter than the permissions
                // asked, as on an interrupted request. Such entries fall through to the rationale
                // test.
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    listener.onGranted(asked[i]);
                } else if (shouldShowRequestPermissionRationale(asked[i])) {
                    listener.onDenied(asked[i]);
                } else {
                    listener.onDeniedForever(asked[i]);
                }
            }
            // Clearing the listener makes any later result for this fragment return early at the
            // first check.
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
