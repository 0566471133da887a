/*
 * Lets the user pick a delay from a fixed set of seconds, counts it down on screen, then opens
 * CallingActivity and finishes. Each delay button stores its value in currentTime, shows it
 * through updateTimer and calls controlTimer, which disables every button and starts a
 * CountDownTimer whose ticks redraw the label. The call-now button skips the countdown and opens
 * the call screen at once. counterIsActive records whether a countdown is running, and resetTimer
 * restores the label, the buttons and that flag together.
 */
package com.renvalin.callapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

//scheduling time to call
public class SchedulingActivity extends AppCompatActivity {

    TextView countdown;
    Button btn1, btn2, btn3, btn4, btn5, btn6, btnNow;
    /**
     * Seconds for the next countdown; the starting value of 10 matches times[0] and the label text
     * that resetTimer writes.
     */
    int currentTime = 10;
    /**
     * Delay choices in seconds, indexed 0 to 5 by the six delay buttons in order; every value is
     * below 60, which the fixed "00:" minutes in updateTimer relies on.
     */
    int[] times = {10,15,20,25,30,35};
    CountDownTimer countDownTimer;
    /**
     * True from the moment a countdown starts until resetTimer runs; controlTimer reads it to
     * choose between starting a countdown and resetting.
     */
    Boolean counterIsActive = false;
    private static PowerManager.WakeLock partialWakeLock, fullWakeLock;

    //admob
    private InterstitialAd mInterstitialAd;
    private NativeExpressAdView mAdViewNative;
    private AdView mAdViewBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduling);

        //This will show the call app when it is locked
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //admob banner
        mAdViewBanner = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequestBanner);

        //admob native ad
        mAdViewNative = findViewById(R.id.nativeExpressAdView);
        AdRequest adRequestNative = new AdRequest.Builder().build();
        mAdViewNative.loadAd(adRequestNative);

        //Buttons and other
        countdown = findViewById(R.id.countdown);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btnNow = findViewById(R.id.btnNow);

        //setting the timer after btn1 click on the phone
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before controlTimer so the timer it builds uses this button's value, and the
                // label shows it at once instead of waiting for the first tick.
                currentTime = times[0];
                updateTimer(currentTime);
                Toast.makeText(SchedulingActivity.this, "Call Scheduled after "+times[0], Toast.LENGTH_LONG).show();
                controlTimer();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTime = times[1];
                updateTimer(currentTime);
                Toast.makeText(SchedulingActivity.this, "Call Scheduled after "+times[1], Toast.LENGTH_LONG).show();
                controlTimer();
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTime = times[2];
                updateTimer(currentTime);
                Toast.makeText(SchedulingActivity.this, "Call Scheduled after "+times[2], Toast.LENGTH_LONG).show();
                controlTimer();
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTime = times[3];
                updateTimer(currentTime);
                Toast.makeText(SchedulingActivity.this, "Call Scheduled after "+times[3], Toast.LENGTH_LONG).show();
                controlTimer();
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTime = times[4];
                updateTimer(currentTime);
                Toast.makeText(SchedulingActivity.this, "Call Scheduled after "+times[4], Toast.LENGTH_LONG).show();
                controlTimer();
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the other delay buttons, using the last entry, 35 seconds.
                currentTime = times[5];
                updateTimer(currentTime);
                Toast.makeText(SchedulingActivity.this, "Call Scheduled after "+times[5], Toast.LENGTH_LONG).show();
                controlTimer();
            }
        });

        btnNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SchedulingActivity.this, "Call Scheduled Now!", Toast.LENGTH_LONG).show();
                // Opens the call screen with no countdown; resetTimer then clears the state before
                // this screen finishes.
                startActivity(new Intent(SchedulingActivity.this, CallingActivity.class));
                resetTimer();
                finish();
            }
        });
    }

    /**
     * Returns the screen to its idle state: default "00:10" label, all seven buttons enabled and
     * the active flag cleared.
     */
    public void resetTimer() {
        countdown.setText("00:10");
        btn1.setEnabled(true);
        btn2.setEnabled(true);
        btn3.setEnabled(true);
        btn4.setEnabled(true);
        btn5.setEnabled(true);
        btn6.setEnabled(true);
        btnNow.setEnabled(true);
        counterIsActive = false;
    }

    public void controlTimer() {

        // The buttons are disabled as soon as a countdown starts, so the else branch only runs
        // when controlTimer is reached with the flag already set.
        if (!counterIsActive) {

            counterIsActive = true;
            btn1.setEnabled(false);
            btn2.setEnabled(false);
            btn3.setEnabled(false);
            btn4.setEnabled(false);
            btn5.setEnabled(false);
            btn6.setEnabled(false);
            btnNow.setEnabled(false);

            //count down timer
            countDownTimer = new CountDownTimer(currentTime*1000 + 100, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // The int cast applies before the division, and integer division floors, so
                    // 6999 ms left shows as 6.
                    updateTimer((int)millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {

                    // The label is zeroed here rather than by a tick, then the call screen opens
                    // and the state is reset before this screen finishes.
                    countdown.setText("00:00");
                    startActivity(new Intent(SchedulingActivity.this, CallingActivity.class));
                    resetTimer();
                    finish();
                }
            }.start();
        }

        else {

            resetTimer();
        }
    }

    /**
     * Formats a seconds count as "00:SS", padding single digits with a leading zero: 7 becomes
     * "00:07" and 25 becomes "00:25".
     */
    public void updateTimer(int secondsLeft) {

        String secondsString = Integer.toString(secondsLeft);

        if (secondsLeft < 10) {

            secondsString = "0" + secondsString;
        }

        countdown.setText("00:" + secondsString);
    }
}
