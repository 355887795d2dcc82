/*
 * Opens the contacts phone picker and hands the chosen name and digits-only number to a listener.
 * pick stores the activity and listener in the shared instance. The host must forward its
 * onActivityResult, which clears both before reading the row, so each pick reports at most once.
 */
package com.seldarel.xtlib_base.View.contact;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 从通讯录选一个号码
 */
public class ContactPicker {
    private static final int REQUEST_CODE = 0x7c01;
    private static final ContactPicker instance = new ContactPicker();
    private Activity activity;
    private OnContactSelectedListener listener;

    public interface OnContactSelectedListener {
        void onContactSelected(String name, String phone);
    }

    public interface OnContactListener extends OnContactSelectedListener {}

    public static ContactPicker getInstance() {
        return instance;
    }

    public void pick(Activity activity, OnContactSelectedListener l) {
        this.activity = activity;
        this.listener = l;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CODE);
    }

    public void pickContact(Activity activity, OnContactListener l) {
        pick(activity, l);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes leave the pending pick in place.
        if (requestCode != REQUEST_CODE) return;
        Activity activity = this.activity;
        OnContactSelectedListener listener = this.listener;
        this.activity = null;
        this.listener = null;
        // A cancelled or empty pick still ends the pending one, since the fields were cleared
        // above.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || listener == null) return;
        try (Cursor c = activity.getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                // Every non-digit is stripped, so "+1 (555) 010-2345" becomes "15550102345"; a
                // null number stays null.
                listener.onContactSelected(c.getString(0), c.getString(1) == null ? null : c.getString(1).replaceAll("[^0-9]", ""));
            }
        }
    }
}
