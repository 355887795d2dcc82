/*
 * Runs the update flow end to end. UpdateChecker compares a version code and shows a prompt; on
 * confirmation UpdateManager downloads the package from a file URL, saves it, posts a notification
 * and launches the installer. The download runs off the main thread, so the test polls until the
 * listener reports install, idling the main looper between checks. It then inspects the saved
 * file, the started install intent and the finished-download notification.
 */
package com.seldarel.xtlib_base.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.example.android.xintianpay.AppTestSupport;
import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class UpdateTest {

    @Test
    public void newerVersionPromptsThenDownloadsAndInstalls() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.forgetFileRoots();
        // the manager is a singleton that an earlier test may have made, in that test's folders
        UpdateManager.getInstance().saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        // A temporary four-byte file is downloaded through its file URI, so the saved copy can be
        // compared byte for byte.
        File apk = File.createTempFile("served", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3, 4});
        final List<String> events = new ArrayList<>();
        UpdateManager.UpdateListener listener = new UpdateManager.UpdateListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onInstall() { events.add("install"); }
            @Override public void onCancel() { events.add("cancel"); }
        };

        // Version code 0 makes checkUpdate return false with no prompt; 99 makes it return true
        // and show the prompt read on the next line.
        assertFalse(UpdateChecker.checkUpdate(a, 0, apk.toURI().toString(), "m", "1.0", false, listener));
        assertTrue(UpdateChecker.checkUpdate(a, 99, apk.toURI().toString(), "m", "2.0", false, listener));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // tv_left is the prompt's button that starts the download.
        prompt.findViewById(R.id.tv_left).performClick();

        // Polls for at most five seconds, sleeping 20 ms and idling the main looper each round so
        // queued listener calls can run.
        long until = System.currentTimeMillis() + 5000;
        while (!events.contains("install") && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("start", events.get(0));
        assertTrue(events.contains("install"));
        // The saved name carries the version name and code passed to checkUpdate, here 2.0 and 99.
        File saved = new File(UpdateManager.getInstance().saveDir, "exampleapp_v2.0_99.apk");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer and the finished download's notification get a content link (a file link throws from Android 7 on)
        assertEquals("content", install.getData().getScheme());
        Notification done = shadowOf(a.getSystemService(NotificationManager.class)).getNotification(10086);
        // The notification posted under id 10086 must open the same content URI as the installer
        // intent when tapped.
        assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());
    }
}
