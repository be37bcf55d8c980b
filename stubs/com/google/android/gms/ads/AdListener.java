// Stand-in for Google Mobile Ads (ad network, not served): no ads are fetched; a load succeeds at
// once and show() stands for the ad being watched.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
