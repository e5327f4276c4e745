// Stand-in for Google's consent SDK (part of an ad service, not rebuilt here): a plain local form, no server.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's consent status, kept in SharedPreferences.
 */
public class ConsentInformation {

    private static final String PREFERENCES_NAME = "consent_information";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Whether the user is in the EEA or the location is unknown: no location service exists here, so always. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** The stored status, UNKNOWN until the form stores a choice. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }
}
