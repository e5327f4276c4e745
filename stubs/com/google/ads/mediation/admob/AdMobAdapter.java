// Stand-in for Google's AdMob mediation adapter (an ad service, not rebuilt here).
package com.google.ads.mediation.admob;

/**
 * The class an ad request's AdMob extras (such as npa) are keyed by.
 */
public class AdMobAdapter {
}
