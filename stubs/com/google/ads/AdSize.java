// Stand-in for the AdMob SDK's banner sizes: only the size the game asks for.
package com.google.ads;

/**
 * No width or height here, unlike the SDK's BANNER, which is 320 x 50.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
