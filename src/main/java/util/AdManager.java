package util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mk.chalisa.R;

/**
 * Banner ad of a screen: placed in the given container; a screen that gives none shows no ad.
 */
public class AdManager {

	AdView adView;

	/**
	 * With a null container no AdView is made, so later load and resume calls do nothing.
	 */
	public void init(Activity activity, FrameLayout container) {
		if (container != null) {
			adView = new AdView(activity);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
			container.addView(adView);
		}
	}

	/**
	 * Does nothing before init, or when init got no container.
	 */
	public void load() {
		if (adView != null) {
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	public void resume() {
		if (adView != null) {
			adView.resume();
		}
	}
}
