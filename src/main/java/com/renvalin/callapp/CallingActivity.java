/*
 * Shows an incoming-call screen that loops a ring sound until the user answers or declines.
 * Answering releases the ring and hands over to AnswerringActivity. Declining disables both
 * buttons, releases the ring, then either shows a loaded interstitial ad, whose close callback
 * plays the end tone, or plays the end tone directly. In both cases a 2000 ms delayed task
 * releases that tone, opens EndActivity and finishes this screen. The mPlayer field is shared
 * across these paths, holding the ring first and the end tone later.
 */
package com.renvalin.callapp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class CallingActivity extends AppCompatActivity {

    Button accept, decline;
    /**
     * Shared between the ring and end-tone phases; each phase releases the previous player before
     * a new one is assigned.
     */
    MediaPlayer mPlayer;
    private InterstitialAd mInterstitialAd;
    private NativeExpressAdView mAdViewNative;
    private AdView mAdViewBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);

        //MediaPlayer for the looping ringtone
        mPlayer = MediaPlayer.create(this, R.raw.ring);
        mPlayer.setLooping(true);
        mPlayer.start();

        //Call buttons
        accept = findViewById(R.id.accept);
        decline = findViewById(R.id.decline);

        //Admob banner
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
            // Reached only after decline shows the interstitial; a new ad request is issued first,
            // then the end sequence mirrors the no-ad decline branch.
            @Override
            public void onAdClosed() {

                AdRequest adRequestInter = new AdRequest.Builder().build();

                mInterstitialAd.loadAd(adRequestInter);

                if(mPlayer!=null)
                    mPlayer.release();

                mPlayer = MediaPlayer.create(CallingActivity.this,R.raw.call_end);
                mPlayer.start();

                Handler handlerEnd = new Handler();
                // Waiting 2000 ms lets the end tone play before this screen is replaced by
                // EndActivity.
                handlerEnd.postDelayed(new Runnable() {
                    public void run() {
                        if(mPlayer != null)
                            mPlayer.release();

                        Intent i = new Intent(CallingActivity.this, EndActivity.class);
                        startActivity(i);
                        finish();

                    }
                }, 2000);
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Released before leaving so the ring does not keep sounding under the
                // answered-call screen.
                if(mPlayer!=null)
                    mPlayer.release();

                Intent i = new Intent(CallingActivity.this, AnswerringActivity.class);
                startActivity(i);
                finish();
            }
        });

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Another tap on either button would open a second screen after this one.
                decline.setEnabled(false);
                accept.setEnabled(false);
                if(mPlayer!=null)
                    mPlayer.release();

                // The ring was already released above, so the no-ad branch can assign the end tone
                // directly.
                if(mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }else {
                    mPlayer = MediaPlayer.create(CallingActivity.this,R.raw.call_end);
                    mPlayer.start();

                    Handler handlerEnd = new Handler();
                    handlerEnd.postDelayed(new Runnable() {
                        public void run() {
                            if(mPlayer != null)
                                mPlayer.release();

                            Intent i = new Intent(CallingActivity.this, EndActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen without either button being tapped, so the ring is released here.
        super.onBackPressed();

        if(mPlayer!=null)
            mPlayer.release();
    }
}
