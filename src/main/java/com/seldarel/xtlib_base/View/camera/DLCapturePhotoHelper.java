/*
 * Starts the camera or the gallery picker from the given activity and, once the activity forwards
 * its result, reports a decoded Bitmap with the file path. takePhoto has the camera write to a new
 * file in the external cache. A gallery pick returns a uri that onActivityResult turns into a path
 * through the media store's DATA column. The listener must be set before the result arrives.
 */
package com.seldarel.xtlib_base.View.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.seldarel.xtlib_utils.utils.FileUtils;

import java.io.File;

/**
 * 拍照或从相册选图，结果以 Bitmap 和文件路径回调
 */
public class DLCapturePhotoHelper {
    private static final int REQUEST_TAKE = 0x7c02, REQUEST_PICK = 0x7c03;
    private final Activity activity;
    private OnCaptureListener listener;
    private File photoFile;

    public enum TCaptureType { EPhoto_Image }

    public interface OnCaptureListener {
        void onPhotoCaptured(Bitmap bitmap, String path);
        void onMediaCaptured(Bitmap bitmap, String speexPath, String amrPath);
    }

    public DLCapturePhotoHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnCaptureListener(OnCaptureListener l) {
        listener = l;
    }

    public void takePhoto() {
        // The camera result carries no path, so the file is kept here for onActivityResult; the
        // timestamp gives each capture its own name.
        photoFile = new File(activity.getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uriForOtherApps(activity, photoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE);
    }

    public void pickPhoto(TCaptureType type) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || listener == null) return;
        String path = null;
        if (requestCode == REQUEST_TAKE && photoFile != null) {
            path = photoFile.getAbsolutePath();
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            try (Cursor c = activity.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) path = c.getString(0);
            }
        }
        // decodeFile returns null when the file can't be decoded, so the bitmap may be null while
        // the path is set.
        if (path != null) listener.onPhotoCaptured(BitmapFactory.decodeFile(path), path);
    }
}
