// Stand-in for the ad SDK (no registry here serves it): a full-screen ad that is ready once
// loaded, shows nothing and is closed at once, which uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once in this stub; the SDK calls onAdClosed only when the user dismisses the ad.
     */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
