package com.evderex.bear.halwa_al_dub.config;

/**
 * Ad settings shared by the screens.
 */
public class AdConfig {

    /**
     * Ids of the devices that get test ads; registered with the Facebook SDK before each load.
     */
    public static final String[] deviceIds = {};
}
