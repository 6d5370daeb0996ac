// Stand-in for the AdMob SDK's ad request: the game only creates one and hands it to AdView.loadAd.
package com.google.ads;

/**
 * Empty here; the SDK's request also takes keywords and test devices.
 */
public class AdRequest {
}
