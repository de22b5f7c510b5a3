package de.dalroro.games.labyrinth.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.platforms.IPlayHelper;
import de.dalroro.libgdx.tools.Vibrator;

/**
 * The game's state: the worlds and their levels, which ones are selected, the player's progress
 * and the settings, all kept in libGDX Preferences.
 */
public class LabyrinthModel {
	private static final String PREFERENCES_NAME = "labyrinth";
	private static final String WORLDS_FILE = "worlds/worlds.json";
	private static final String PROGRESS_KEY = "progress";
	private static final String ACHIEVEMENT_PREFIX = "world";
	private static final String MUSIC_KEY = "music";
	private static final String SOUND_KEY = "sound";
	private static final String VIBRATION_KEY = "vibration";
	private static final String AXIS_INVERTED_KEY = "axisInverted";
	private static final String X_INVERTED_KEY = "xInverted";
	private static final String Y_INVERTED_KEY = "yInverted";
	private static final String AD_FREE_KEY = "adFree";

	private static LabyrinthModel instance;

	public IPlayHelper playHelper;
	public boolean hasNewHighscore;
	public boolean hasNewAchievement;

	private final Preferences preferences;
	private final Json json = new Json();
	private WorldVO[] worldVOs;
	private int selectedWorldIndex;
	private int selectedLevelIndex;
	private int totalStars;

	private LabyrinthModel() {
		preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
	}

	public static LabyrinthModel getInstance() {
		if (instance == null) {
			instance = new LabyrinthModel();
		}
		return instance;
	}

	/**
	 * Reads the world list, then the saved progress of each world, and the settings.
	 */
	public void load() {
		JsonValue worldsJson = new JsonReader().parse(Gdx.files.internal(WORLDS_FILE));
		worldVOs = new WorldVO[worldsJson.size];
		for (int i = 0; i < worldVOs.length; i++) {
			worldVOs[i] = WorldVO.create(worldsJson.get(i));
			String progress = preferences.getString(PROGRESS_KEY + worldVOs[i].id, null);
			if (progress != null) {
				worldVOs[i].setProgress(json.fromJson(WorldVO.WorldProgress.class, progress));
			}
		}
		updateLocks(false);
		totalStars = getTotalStars();
		Vibrator.setEnabled(isVibrationEnabled());
	}

	/**
	 * Keeps every world's progress. Higher total stars are submitted as the score, and a newly
	 * solved world as an achievement.
	 */
	public void saveProgress() {
		for (WorldVO worldVO : worldVOs) {
			preferences.putString(PROGRESS_KEY + worldVO.id, json.toJson(worldVO.dumpProgress(), WorldVO.WorldProgress.class));
		}
		preferences.flush();
		updateLocks(true);

		int stars = getTotalStars();
		if (stars > totalStars) {
			totalStars = stars;
			playHelper.submitScore(stars);
			hasNewHighscore = true;
		}
	}

	/**
	 * A world's first level is open and each next one once the one before is solved; a world is
	 * locked while the total stars are below its unlock, and solved when all its levels are.
	 */
	private void updateLocks(boolean announceSolvedWorlds) {
		int stars = getTotalStars();
		for (WorldVO worldVO : worldVOs) {
			worldVO.setLocked(stars < worldVO.unlock);
			boolean solved = true;
			for (int i = 0; i < worldVO.levelVOs.length; i++) {
				worldVO.levelVOs[i].setLocked(i > 0 && !worldVO.levelVOs[i - 1].isSolved());
				solved = solved && worldVO.levelVOs[i].isSolved();
			}
			if (announceSolvedWorlds && solved && !worldVO.isSolved()) {
				playHelper.submitAchievement(ACHIEVEMENT_PREFIX + worldVO.id);
				hasNewAchievement = true;
			}
			worldVO.setSolved(solved);
		}
	}

	public int getNumWorlds() {
		return worldVOs.length;
	}

	public WorldVO getWorldVO(int index) {
		return worldVOs[index];
	}

	/**
	 * Kept within the first and the last world.
	 */
	public void selectWorld(int index) {
		selectedWorldIndex = Math.max(0, Math.min(index, worldVOs.length - 1));
	}

	public int getSelectedWorldIndex() {
		return selectedWorldIndex;
	}

	public WorldVO getSelectedWorldVO() {
		return worldVOs[selectedWorldIndex];
	}

	public int getTotalStars() {
		int stars = 0;
		for (WorldVO worldVO : worldVOs) {
			for (LevelVO levelVO : worldVO.levelVOs) {
				stars += levelVO.getMaxStars();
			}
		}
		return stars;
	}

	/**
	 * Selects a level of the selected world and loads its file.
	 */
	public void selectLevel(int index) {
		selectedLevelIndex = index;
		getSelectedLevelVO().loadLevelFile();
	}

	public LevelVO getSelectedLevelVO() {
		return getSelectedWorldVO().levelVOs[selectedLevelIndex];
	}

	public int getSelectedLevelIndex() {
		return selectedLevelIndex;
	}

	/**
	 * The next level of the world, else the first level of the next world if that world is open.
	 */
	public boolean hasNextLevel() {
		return selectedLevelIndex + 1 < getSelectedWorldVO().levelVOs.length
				|| (selectedWorldIndex + 1 < worldVOs.length && !worldVOs[selectedWorldIndex + 1].isLocked());
	}

	public void selectNextLevel() {
		if (selectedLevelIndex + 1 < getSelectedWorldVO().levelVOs.length) {
			selectLevel(selectedLevelIndex + 1);
		} else {
			selectWorld(selectedWorldIndex + 1);
			selectLevel(0);
		}
	}

	public boolean isMusicEnabled() {
		return preferences.getBoolean(MUSIC_KEY, true);
	}

	/**
	 * The music stops or starts at once.
	 */
	public void setMusicEnabled(boolean enabled) {
		saveBoolean(MUSIC_KEY, enabled);
		LabyrinthAssets.updateMusicState();
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean(SOUND_KEY, true);
	}

	public void setSoundEnabled(boolean enabled) {
		saveBoolean(SOUND_KEY, enabled);
	}

	public boolean isVibrationEnabled() {
		return preferences.getBoolean(VIBRATION_KEY, true);
	}

	public void setVibrationEnabled(boolean enabled) {
		saveBoolean(VIBRATION_KEY, enabled);
		Vibrator.setEnabled(enabled);
	}

	public boolean getAxisAreInverted() {
		return preferences.getBoolean(AXIS_INVERTED_KEY, false);
	}

	public void setAxisAreInverted(boolean inverted) {
		saveBoolean(AXIS_INVERTED_KEY, inverted);
	}

	public boolean getIsXInverted() {
		return preferences.getBoolean(X_INVERTED_KEY, false);
	}

	public void setIsXInverted(boolean inverted) {
		saveBoolean(X_INVERTED_KEY, inverted);
	}

	public boolean getIsYInverted() {
		return preferences.getBoolean(Y_INVERTED_KEY, false);
	}

	public void setIsYInverted(boolean inverted) {
		saveBoolean(Y_INVERTED_KEY, inverted);
	}

	public boolean isAdFree() {
		return preferences.getBoolean(AD_FREE_KEY, false);
	}

	public void setAdFree(boolean adFree) {
		saveBoolean(AD_FREE_KEY, adFree);
	}

	public int getSetting(String key, int defaultValue) {
		return preferences.getInteger(key, defaultValue);
	}

	public void saveSetting(String key, int value) {
		preferences.putInteger(key, value);
		preferences.flush();
	}

	private void saveBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
		preferences.flush();
	}
}
