// Stand-in for Google's consent SDK (part of an ad service, not rebuilt here): a plain local form, no server.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
