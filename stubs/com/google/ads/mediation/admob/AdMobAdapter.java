package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad network's adapter class, which no registry here serves: the class is only
 * the key under which an ad request keeps its extras.
 */
public class AdMobAdapter {
}
