package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob adapter class, which names the network of an ad request's extras.
 */
public class AdMobAdapter {
}
