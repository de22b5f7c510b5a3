/*
 * Entry game class. The constructor takes the store kind and the platform services. create hands
 * them to the shared model and assets, sets up the one tween manager and shows the loading screen.
 * Each render then advances tweens before the current screen draws. create must run before render,
 * since render reads the tween manager that create builds.
 */
package de.dalroro.games.labyrinth;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.screens.LabyrinthLoadingScreen;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.GameObjectAccessor;
import de.dalroro.libgdx.platforms.IPlayHelper;
import de.dalroro.libgdx.platforms.ITracker;

/**
 * The game class. The platform hands in its store, game-services helper and tracker.
 */
public class IWantMyCheese extends Game {

	public enum AppStore {
		GOOGLE_PLAY, GOOGLE_PLAY_AD_FREE, IOS
	}

	public static int renderWidth = 480;
	public static int renderHeight = 800;
	/**
	 * Static, so it is overwritten by every construction of the game.
	 */
	public static AppStore appStore;

	private final IPlayHelper playHelper;
	private final ITracker tracker;

	public IWantMyCheese(AppStore appStore, IPlayHelper playHelper, ITracker tracker) {
		IWantMyCheese.appStore = appStore;
		this.playHelper = playHelper;
		this.tracker = tracker;
	}

	@Override
	public void create() {
		LabyrinthModel.getInstance().playHelper = playHelper;
		LabyrinthAssets.setTracker(tracker);
		LabyrinthAssets.tweenManager = new TweenManager();
		Tween.registerAccessor(GameObject.class, new GameObjectAccessor());
		Gdx.input.setCatchBackKey(true);
		setScreen(new LabyrinthLoadingScreen(this));
	}

	@Override
	public void render() {
		LabyrinthAssets.tweenManager.update(Gdx.graphics.getDeltaTime());
		super.render();
	}
}
