package de.dalroro.games.labyrinth.manager;

import com.badlogic.gdx.assets.AssetManager;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Loads what LabyrinthAssets queues, step by step, while the loading screen draws its bar.
 */
public class LabyrinthLoadManager {

	private static AssetManager assetManager;
	private static boolean hasLoaded;

	public static void init() {
		assetManager = new AssetManager();
		hasLoaded = false;
		LabyrinthAssets.addAssetsToLoad(assetManager);
	}

	public static void keepLoading() {
		assetManager.update();
	}

	public static float getLoadProgress() {
		return assetManager.getProgress();
	}

	public static boolean hasLoaded() {
		return hasLoaded;
	}

	/**
	 * Builds the loaded assets once loading is done.
	 */
	public static void processLoad() {
		if (!hasLoaded) {
			LabyrinthAssets.initLoadedAssets(assetManager);
			hasLoaded = true;
		}
	}

	public static void unload() {
		assetManager.dispose();
		hasLoaded = false;
	}
}
