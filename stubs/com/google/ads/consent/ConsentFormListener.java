// Stand-in for Google's consent SDK (part of an ad service, not rebuilt here): a plain local form, no server.
package com.google.ads.consent;

/**
 * Hears what happens to a consent form.
 */
public interface ConsentFormListener {

    void onConsentFormLoaded();

    void onConsentFormError(String error);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormOpened();
}
