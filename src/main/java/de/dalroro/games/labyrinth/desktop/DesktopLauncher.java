package de.dalroro.games.labyrinth.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import de.dalroro.games.labyrinth.IWantMyCheese;

/**
 * Desktop start: a 480x800 window with the desktop stand-ins for the game services, the tracker
 * and the accelerometer.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Labyrinth";
		config.width = IWantMyCheese.renderWidth;
		config.height = IWantMyCheese.renderHeight;
		new LwjglApplication(new IWantMyCheese(IWantMyCheese.AppStore.GOOGLE_PLAY, new DesktopPlayHelper(),
				new DesktopTracker()), config);
		Gdx.input = KeyboardAccelerometer.wrap(Gdx.input);
	}
}
