/*
 * Checks SchedulingActivity, the launcher screen where a call is scheduled. It has six delay
 * buttons from 10 to 35 seconds, a Now button, a mm:ss countdown that idles at 00:10, and two ad
 * views. A delay click shows a toast, disables every button and counts down on the main looper
 * until CallingActivity starts and the display resets. JUnit makes a new test instance per method,
 * so the field initializer gives each test a fresh activity.
 */
package com.renvalin.callapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchedulingActivityTest {

    private final SchedulingActivity activity =
            Robolectric.buildActivity(SchedulingActivity.class).setup().get();

    private static Button[] buttons(SchedulingActivity a) {
        // Index order follows the delays: btn1 is 10 s, each next button 5 s more, and btnNow
        // comes last at index 6.
        return new Button[] {a.btn1, a.btn2, a.btn3, a.btn4, a.btn5, a.btn6, a.btnNow};
    }

    @Test
    public void launcherOpensIdleWithEveryButtonEnabledAndTheAds() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher intent, so this fails if any other activity is marked
        // as the launcher.
        assertEquals(SchedulingActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertEquals("00:10", activity.countdown.getText().toString());
        for (Button button : buttons(activity)) {
            assertTrue(button.isEnabled());
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertTrue(activity.findViewById(R.id.nativeExpressAdView) instanceof NativeExpressAdView);
    }

    @Test
    public void eachDelayButtonSchedulesItsTimeAndCountsDownToTheCall() {
        SchedulingActivity a = activity;
        for (int i = 0; i < 6; i++) {
            a = i == 0 ? a : Robolectric.buildActivity(SchedulingActivity.class).setup().get();
            // A fresh activity serves each button after the first, since one click disables every
            // button on its screen; a ends on the btn6 screen with 35 s.
            buttons(a)[i].performClick();
            // For i = 2, btn3 is expected to toast 20 seconds and show 00:20.
            assertEquals("Call Scheduled after " + (10 + 5 * i), ShadowToast.getTextOfLatestToast());
            assertEquals("00:" + (10 + 5 * i), a.countdown.getText().toString());
        }
        // Checked on the last screen only: while a countdown runs, no button, Now included, is
        // enabled.
        for (Button button : buttons(a)) {
            assertFalse(button.isEnabled());
        }
        // One second off 35 gives 00:34, and 34 more reach 00:00. The extra 100 ms give the
        // countdown's finish time to run. After that, CallingActivity has been started, the
        // display is back at 00:10 and the screen finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:34", a.countdown.getText().toString());
        ShadowLooper.idleMainLooper(34, TimeUnit.SECONDS);
        assertEquals("00:00", a.countdown.getText().toString());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(CallingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("00:10", a.countdown.getText().toString());
        assertTrue(a.btn6.isEnabled());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nowStartsTheCallAtOnce() {
        activity.btnNow.performClick();
        assertEquals("Call Scheduled Now!", ShadowToast.getTextOfLatestToast());
        assertEquals(CallingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateTimerPadsOneDigitToTwo() {
        // Without padding, 5 would show as 00:5; 35 already has two digits and stays 00:35.
        activity.updateTimer(5);
        assertEquals("00:05", activity.countdown.getText().toString());
        activity.updateTimer(35);
        assertEquals("00:35", activity.countdown.getText().toString());
    }

    @Test
    public void controlTimerResetsWhileACountdownIsActive() {
        // btn2 starts a 15-second countdown, so counterIsActive is true when controlTimer is
        // called directly. That call is expected to clear the flag, restore 00:10 and re-enable
        // the buttons.
        activity.btn2.performClick();
        activity.controlTimer();
        assertEquals("00:10", activity.countdown.getText().toString());
        assertTrue(activity.btnNow.isEnabled());
        assertFalse(activity.counterIsActive);
    }
}
