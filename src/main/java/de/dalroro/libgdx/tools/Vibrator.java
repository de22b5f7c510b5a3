/*
 * Static switch in front of Gdx.input.vibrate; it starts enabled, and each type carries its own
 * duration, BUTTON being 30 ms.
 */
package de.dalroro.libgdx.tools;

import com.badlogic.gdx.Gdx;

/**
 * Vibrates the device unless vibration has been switched off.
 */
public class Vibrator {

	public enum VibrationType {
		BUTTON(30);

		private final int milliseconds;

		VibrationType(int milliseconds) {
			this.milliseconds = milliseconds;
		}
	}

	private static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		Vibrator.enabled = enabled;
	}

	public static void vibrate(VibrationType type) {
		if (enabled) {
			Gdx.input.vibrate(type.milliseconds);
		}
	}
}
