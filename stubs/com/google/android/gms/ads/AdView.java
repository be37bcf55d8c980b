// Stand-in for Google Mobile Ads (ad network, not served): no ads are fetched; a load succeeds at
// once and show() stands for the ad being watched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place on the screen; it stays empty. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
