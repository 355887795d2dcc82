/*
 * Checks the DLCodeButton countdown on Robolectric's main-looper clock. Starting it disables the
 * button and shows "60s". After 59 seconds it shows "1s" and is still disabled. One more second
 * brings back both the text set before the countdown and the enabled state.
 */
package com.seldarel.xtapp_dataengine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldarel.xtlib_base.Base.XTBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class DLCodeButtonTest {

    @Test
    public void countdownLocksTheButtonForSixtySecondsThenGivesItBack() {
        // The text is set before startCountdown because that is the text the button must show
        // again once the countdown ends.
        DLCodeButton button = new DLCodeButton(RuntimeEnvironment.getApplication());
        button.setText("code");

        button.startCountdown();
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());

        // idleFor advances the looper clock. A step from 60s to 1s over 59 seconds means the label
        // drops by one each second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", button.getText().toString());
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals("code", button.getText().toString());
    }
}
