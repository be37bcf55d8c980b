// Stand-in for the AdMob mediation adapter (ad network, not served): names the network whose
// extras an AdRequest carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
