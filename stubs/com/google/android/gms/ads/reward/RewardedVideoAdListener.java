// Stand-in for Google Mobile Ads (ad network, not served): no ads are fetched; a load succeeds at
// once and show() stands for the ad being watched.
package com.google.android.gms.ads.reward;

/**
 * r_() hears that an ad has loaded, onRewarded that it was watched to the end, d() that it was
 * closed; the stand-in raises no other event.
 */
public interface RewardedVideoAdListener {

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void d();

    void p_();

    void q_();

    void r_();

    void s_();
}
