/*
 * Inflates activity_end when created and does nothing more; it keeps no fields, so there is
 * nothing to save or release.
 */
package com.renvalin.callapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * End-of-call screen that both call screens open once the end tone has played.
 */
public class EndActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
    }
}
