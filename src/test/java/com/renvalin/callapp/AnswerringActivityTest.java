/*
 * Runs AnswerringActivity under Robolectric and checks its looping talk audio, its call timer and
 * the ways of leaving it. setUp builds the activity once per test with windows marked visible,
 * then keeps its first MediaPlayer in talk. Each test can then compare that player with whatever
 * mPlayer holds once the call is over. Closing is checked twice, with the activity's own
 * interstitial and with an unloaded one swapped in. Both paths must end as
 * CallingActivityTest.assertCallEnds describes.
 */
package com.renvalin.callapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class AnswerringActivityTest {

    private ActivityController<AnswerringActivity> controller;
    private AnswerringActivity activity;
    private MediaPlayer talk;

    @Before
    public void setUp() {
        // Each data source gets empty media info, so the shadow MediaPlayer accepts the raw
        // resources the activity plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The Chronometer ticks only in a window that is visible.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            controller = Robolectric.buildActivity(AnswerringActivity.class).setup();
        } finally {
            // Cleared in finally so the property never carries over into later tests, even when
            // setup throws.
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        activity = controller.get();
        // Read before any click, because ending the call leaves a different player, the end tone,
        // in mPlayer.
        talk = activity.mPlayer;
    }

    @Test
    public void talkLoopsAndTheTimerRunsUntilTheCallIsClosed() {
        assertEquals(R.raw.talk, shadowOf(talk).getSourceResId());
        assertEquals(State.STARTED, shadowOf(talk).getState());
        assertTrue(talk.isLooping());
        // Two seconds of main-looper time move the Chronometer on to 00:02 in mm:ss form.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:02", activity.chronometer.getText().toString());
        activity.callClose.performClick();
        CallingActivityTest.assertCallEnds(activity, talk, activity.mPlayer);
    }

    @Test
    public void closeWithoutALoadedAdEndsStraightFromTheClick() throws Exception {
        CallingActivityTest.dropLoadedAd(activity);
        activity.callClose.performClick();
        CallingActivityTest.assertCallEnds(activity, talk, activity.mPlayer);
    }

    @Test
    public void backReleasesTheTalkAudio() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The talk player is only expected to reach END after pause, stop and destroy, so its
        // release may happen anywhere up to onDestroy.
        controller.pause().stop().destroy();
        assertEquals(State.END, shadowOf(talk).getState());
    }
}
