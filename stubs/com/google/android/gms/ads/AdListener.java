// Stand-in for the ad SDK (no registry here serves it): ad events for the app to override.
package com.google.android.gms.ads;

/**
 * This stub has only onAdClosed, while the SDK's listener has more callbacks.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
