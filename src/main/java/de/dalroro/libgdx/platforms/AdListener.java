package de.dalroro.libgdx.platforms;

/**
 * Told when an interstitial ad has been closed.
 */
public interface AdListener {
	public void onAdClosed();
}
