/*
 * Plays a looping talk sound and runs an on-screen call timer, then ends the call when the close
 * button is tapped. Ending goes one of two ways: if an interstitial ad has loaded it is shown and
 * its close callback plays the end tone, otherwise the end tone plays at once. Either way a
 * handler waits 2000 ms, releases the player, opens EndActivity and finishes this screen. The
 * single mPlayer field is shared by every path, so each path releases the current player before
 * creating the next one.
 */
package com.renvalin.callapp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AnswerringActivity extends AppCompatActivity {

    /**
     * Holds whichever sound is current, first the looping talk track and then the one-shot end
     * tone; it is reassigned to a new player rather than reused.
     */
    MediaPlayer mPlayer;
    Chronometer chronometer;
    Button callClose;
    private InterstitialAd mInterstitialAd;
    private AdView mAdViewBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answerring);

        mPlayer = MediaPlayer.create(this,R.raw.talk);

        // Looping keeps the talk sound going until one of the close paths releases it.
        mPlayer.setLooping(true);
        mPlayer.start();

        //admob banner
        mAdViewBanner = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequestBanner);

        // Prepare the Interstitial Ad Activity
        mInterstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));

        // Interstitial Ad Request
        AdRequest adRequestInter = new AdRequest.Builder().build();

        //Prepare the Interstitial Ad
        mInterstitialAd.loadAd(adRequestInter);

        //Interstitial listener to catch interaction events
        mInterstitialAd.setAdListener(new AdListener(){
            // Runs only after an interstitial shown from the close button is dismissed; it
            // requests a fresh ad, then performs the same end sequence as the no-ad branch below.
            @Override
            public void onAdClosed() {

                AdRequest adRequestInter = new AdRequest.Builder().build();

                mInterstitialAd.loadAd(adRequestInter);

                if(mPlayer!=null)
                    mPlayer.release();

                mPlayer = MediaPlayer.create(AnswerringActivity.this,R.raw.call_end);
                mPlayer.start();

                Handler handlerEnd = new Handler();
                // The 2000 ms delay gives the end tone time to play before the next screen opens,
                // and the tone is released here because nothing else releases it.
                handlerEnd.postDelayed(new Runnable() {
                    public void run() {
                        if(mPlayer != null)
                            mPlayer.release();

                        Intent i = new Intent(AnswerringActivity.this, EndActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 2000);
            }
        });

        // Base is set to the current elapsed time so the displayed call time starts at 00:00 when
        // this screen opens.
        chronometer = findViewById(R.id.chronometer);
        callClose = findViewById(R.id.callClose);

        //Chronometer counter control
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        //On click the call close
        callClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap would start a second end tone and a second EndActivity.
                callClose.setEnabled(false);

                if(mPlayer!=null)
                    mPlayer.release();

                // Without a loaded ad the end sequence runs here directly instead of from
                // onAdClosed.
                if(mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }else {

                    if(mPlayer!=null)
                        mPlayer.release();

                    mPlayer = MediaPlayer.create(AnswerringActivity.this,R.raw.call_end);
                    mPlayer.start();

                    Handler handlerEnd = new Handler();
                    handlerEnd.postDelayed(new Runnable() {
                        public void run() {
                            if(mPlayer != null)
                                mPlayer.release();

                            Intent i = new Intent(AnswerringActivity.this, EndActivity.class);
                            startActivity(i);
                            finish();

                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Back or the system may close the screen while the talk audio still loops.
        super.onDestroy();

        // Back or the system may close the screen while the talk audio still loops.
        if(mPlayer!=null)
            mPlayer.release();
    }
}
