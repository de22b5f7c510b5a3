package de.dalroro.libgdx.platforms;

/**
 * Analytics handed in by the platform.
 */
public interface ITracker {
	public void trackView(String appScreen);
	public void trackEvent(String category, String action, String label, long value);
}
