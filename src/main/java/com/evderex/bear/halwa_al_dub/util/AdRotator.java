/*
 * Wraps one private SharedPreferences file with a getter and setter for each of three keys. Every
 * instance opens the same file, so a value set through one is read by the next. Each setter writes
 * with apply, which returns before the write reaches disk.
 */
package com.evderex.bear.halwa_al_dub.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept across launches in SharedPreferences: the splash launch count, the index of the
 * next Facebook interstitial placement, and the player's large-text flag.
 */
public class AdRotator {

    private static final String PREFERENCES_NAME = "ad_rotator";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_INTERSTITIAL_INDEX = "interstitial_index";
    private static final String KEY_LARGE_TEXT = "large_text";

    private final SharedPreferences preferences;

    public AdRotator(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        // Zero before anything is stored, so after the first splash creation the tests read 1.
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
    }

    public int getInterstitialIndex() {
        // The placement index defaults to 1, not 0, when nothing is stored yet.
        return preferences.getInt(KEY_INTERSTITIAL_INDEX, 1);
    }

    public void setInterstitialIndex(int interstitialIndex) {
        preferences.edit().putInt(KEY_INTERSTITIAL_INDEX, interstitialIndex).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean(KEY_LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        preferences.edit().putBoolean(KEY_LARGE_TEXT, largeText).apply();
    }
}
