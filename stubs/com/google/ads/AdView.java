// Stand-in for the AdMob SDK's banner view: the ad service is not rebuilt here, so this view
// takes the calls the game makes and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String unit_id) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
