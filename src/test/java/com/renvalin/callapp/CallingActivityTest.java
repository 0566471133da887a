/*
 * Runs CallingActivity, the ringing screen, under Robolectric and holds two helpers that
 * AnswerringActivityTest reuses. setUp registers media info, builds the activity and keeps its
 * ringtone player. Accept must release that player and open AnswerringActivity, while decline and
 * back end the call. dropLoadedAd and assertCallEnds are static and take any Activity, so both
 * call screens are held to one ending. That ending is the call audio in END, a new player started
 * on call_end, then EndActivity after two seconds of looper time.
 */
package com.renvalin.callapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class CallingActivityTest {

    private CallingActivity activity;
    private MediaPlayer ring;

    @Before
    public void setUp() {
        // The host's part: tells Robolectric's MediaPlayer that each raw resource is playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup() runs create, start and resume, so the ringtone is already playing when each test
        // begins.
        activity = Robolectric.buildActivity(CallingActivity.class).setup().get();
        // Kept now because declining puts the end-tone player in mPlayer in its place.
        ring = activity.mPlayer;
    }

    @Test
    public void ringsLoopingUntilAccepted() {
        assertEquals(R.raw.ring, shadowOf(ring).getSourceResId());
        assertEquals(State.STARTED, shadowOf(ring).getState());
        assertTrue(ring.isLooping());
        activity.accept.performClick();
        assertEquals(State.END, shadowOf(ring).getState());
        assertEquals(AnswerringActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineWithTheAdShownPlaysTheEndToneThenEnds() {
        activity.decline.performClick();
        assertCallEnds(activity, ring, activity.mPlayer);
    }

    @Test
    public void declineWithoutALoadedAdEndsStraightFromTheClick() throws Exception {
        dropLoadedAd(activity);
        activity.decline.performClick();
        assertCallEnds(activity, ring, activity.mPlayer);
    }

    /** Replaces the activity's interstitial with one that has not loaded, as when no ad came. */
    static void dropLoadedAd(Activity activity) throws Exception {
        // getDeclaredField only sees fields that the runtime class declares itself, not inherited
        // ones, and throws NoSuchFieldException otherwise, which the caller passes on as a test
        // error.
        Field ad = activity.getClass().getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        // A new InterstitialAd has never had loadAd called on it, so isLoaded() returns false and
        // the close path cannot show an ad.
        ad.set(activity, new InterstitialAd(activity));
    }

    /** The end of a call: the call's audio released, the end tone on, EndActivity 2 s later. */
    static void assertCallEnds(Activity activity, MediaPlayer callAudio, MediaPlayer endTone) {
        assertEquals(State.END, shadowOf(callAudio).getState());
        assertEquals(R.raw.call_end, shadowOf(endTone).getSourceResId());
        assertEquals(State.STARTED, shadowOf(endTone).getState());
        // Runs what the main looper has queued for the next two seconds, which must include
        // starting EndActivity; if nothing started it, getNextStartedActivity returns null and the
        // next line throws a NullPointerException.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(EndActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAndReleasesTheRingtone() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Unlike the answering screen's test, the ringtone must be released by onBackPressed
        // itself, with no lifecycle steps in between.
        assertEquals(State.END, shadowOf(ring).getState());
    }
}
