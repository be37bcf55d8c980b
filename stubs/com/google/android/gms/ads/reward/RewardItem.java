// Stand-in for Google Mobile Ads (ad network, not served): no ads are fetched; a load succeeds at
// once and show() stands for the ad being watched.
package com.google.android.gms.ads.reward;

/** The reward of one watched ad. */
public class RewardItem {
}
