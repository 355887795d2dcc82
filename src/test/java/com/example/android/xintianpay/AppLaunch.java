/*
 * Runs as one Robolectric test: it starts the local server, drives each screen by hand and renders
 * every screen into a 480x800 PNG. Robolectric only records the activities a screen starts, so the
 * test builds each next screen from the recorded intent. The looper is advanced on purpose: by
 * virtual time for the splash delay, and by repeated idling with real sleeps while network answers
 * arrive. The finally block stops the server even when a step fails.
 */
package com.example.android.xintianpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.android.xintianpay.activity.LGuideActivity;
import com.example.android.xintianpay.activity.MainActivity;
import com.example.android.xintianpay.activity.SplashActivity;
import com.seldarel.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user would, on Robolectric: the local backend, the real Application, the
 * splash screen and its 2-second delay, the first-launch guide, then the main screen and its four
 * tabs. Each screen is saved as a PNG under target/screens/. Run: mvn -B test -Dtest=AppLaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void launch() throws Exception {
        AppTestSupport.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            save(splash, "1-splash");
            // Moves the paused main looper two seconds of virtual time ahead, which runs the
            // splash's delayed work without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // the user allows both permissions the splash asks for
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            // The two GRANTED entries assume the splash asked for exactly two permissions.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();

            // Robolectric records started activities instead of launching them, so the next screen
            // is built from its recorded intent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            LGuideActivity guide = Robolectric.buildActivity(LGuideActivity.class, next).setup().get();
            save(guide, "2-guide");
            ViewPager pages = guide.findViewById(R.id.vp_guide);
            // getCount() - 1 is the last page; for example, three pages select index 2.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            guide.findViewById(R.id.btn_enter).performClick();

            next = shadowOf(guide).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            int[] tabs = {R.id.rb_home, R.id.rb_merchant, R.id.rb_order, R.id.rb_my};
            String[] names = {"3-home", "4-merchant", "5-bills", "6-mine"};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                settle();
                save(main, names[i]);
            }
        } finally {
            LocalServer.stop();
        }
    }

    /** Lets the screen's requests reach the local server and their answers come back on the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling with a 50 ms sleep give the network threads about one second of
        // real time to post their answers.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // An exact 480x800 measure and layout give every screenshot the same size, whatever the
        // default display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(SCREENS, name + ".png"));
    }
}
