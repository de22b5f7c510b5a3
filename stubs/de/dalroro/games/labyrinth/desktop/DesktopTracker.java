/*
 * Stand-in for the analytics service on desktop: logs each view and event.
 */
package de.dalroro.games.labyrinth.desktop;

import com.badlogic.gdx.Gdx;

import de.dalroro.libgdx.platforms.ITracker;

public class DesktopTracker implements ITracker {
	private static final String TAG = "Tracker";

	@Override
	public void trackView(String appScreen) {
		Gdx.app.log(TAG, "view " + appScreen);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value) {
		Gdx.app.log(TAG, "event " + category + " " + action + " " + label + " " + value);
	}
}
