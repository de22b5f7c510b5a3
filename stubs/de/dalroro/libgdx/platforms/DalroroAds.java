/*
 * Stand-in for the ad service (banners and interstitials). There is no ad network here, so no
 * interstitial ever loads; every request is only logged.
 */
package de.dalroro.libgdx.platforms;

import com.badlogic.gdx.Gdx;

public class DalroroAds {
	private static final String TAG = "DalroroAds";
	private static DalroroAds instance;

	private AdListener interstitialListener;

	public static DalroroAds getInstance() {
		if (instance == null) {
			instance = new DalroroAds();
		}
		return instance;
	}

	public void showBanner(boolean show) {
		Gdx.app.log(TAG, "showBanner(" + show + ")");
	}

	public void hideBanner() {
		Gdx.app.log(TAG, "hideBanner()");
	}

	public boolean hasInterstitialLoaded() {
		return false;
	}

	public void setInterstitialListener(AdListener listener) {
		interstitialListener = listener;
	}

	public void showInterstitial() {
		Gdx.app.log(TAG, "showInterstitial(): none loaded");
	}

	public void destroy() {
		interstitialListener = null;
		Gdx.app.log(TAG, "destroy()");
	}
}
