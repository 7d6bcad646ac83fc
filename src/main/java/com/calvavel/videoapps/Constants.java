package com.calvavel.videoapps;

/**
 * Interstitial frequency shared by the screens: an ad is offered when count is a multiple of
 * ad_show.
 */
public class Constants {

    public static int count = 0;
    public static int ad_show = 2;
}
