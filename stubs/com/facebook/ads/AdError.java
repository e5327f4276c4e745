// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

/**
 * Why an ad failed; the stand-in never fails.
 */
public class AdError {
}
