/*
 * Describes one level: create builds it from a world's level entry holding only id and path, and
 * loadLevelFile later reads that path's JSON to fill the grid size, items and power-up counts, at
 * most once per object. Play statistics live in a LevelProgress that setProgress can swap in and
 * dumpProgress hands out. Most setters raise its hasChanged flag only when the stored value really
 * differs. fillDefaultPowerups needs loadLevelFile to have run first, since it reads both power-up
 * arrays.
 */
package de.dalroro.games.labyrinth.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.File;

public class LevelVO {
	public static final String WORLD_REL_COL = "worldRel";
	public static final String ID_COL = "levelId";
	public static final String FASTEST_SOLVE_COL = "fastestSolve";
	public static final String MIN_KOALAS_USED_COL = "minKoalasUsed";
	public static final String NUM_ABORTS_COL = "numAborts";
	public static final String NUM_ATTEMPTS_COL = "numAttempts";
	public static final String NUM_FAILS_COL = "numFails";
	public static final String NUM_SOLVES_COL = "numSolves";
	public static final String HIGHSCORE_COL = "highscore";
	public static final String MAX_COMBO_COL = "maxCombo";
	public static final String MAX_STARS_COL = "maxStars";
	public static final String SOLVED_COL = "solved";
	public static final String ACHIEVMENT_0_COL = "achieved0";
	public static final String ACHIEVMENT_1_COL = "achieved1";
	public static final String ACHIEVMENT_2_COL = "achieved2";
	/**
	 * All 15 keys above, with levelId first and worldRel second.
	 */
	public static final String[] COLUMNS = { ID_COL, WORLD_REL_COL,
			FASTEST_SOLVE_COL, MIN_KOALAS_USED_COL, HIGHSCORE_COL,
			MAX_COMBO_COL, NUM_ATTEMPTS_COL, NUM_FAILS_COL, NUM_ABORTS_COL,
			NUM_SOLVES_COL, SOLVED_COL, MAX_STARS_COL, ACHIEVMENT_0_COL,
			ACHIEVMENT_1_COL, ACHIEVMENT_2_COL };
	private static final String folder = "worlds";
	public String path;
	public int id;
	public BubbleVO[] bubbleVOs;
	public PowerUpVO[] defaultPowerUpVOs; // contains values and types
	public PowerUpVO[] purchasedPowerUpVOs; // contains values and types
	public int powerTutorial;
	public int maxRows;
	public int maxCols;
	/**
	 * Starts with fresh defaults; setProgress may replace the whole object, so code still holding
	 * the old reference no longer sees this level's changes.
	 */
	public LevelProgress progress = new LevelProgress();
	/**
	 * Guards loadLevelFile so the level file is parsed at most once per object.
	 */
	public boolean loaded;

	public static class LevelProgress {
		public int highscore;
		public boolean locked;
		/**
		 * Raised by the LevelVO setters when a value really changes; nothing in this class clears
		 * it.
		 */
		public boolean hasChanged;
		public int maxCombo;
		public int maxStars;
		/**
		 * Starts at the largest value, so any real solve time or bubble count compares as lower.
		 */
		public float fastestSolve = Float.MAX_VALUE;
		public int minBubblesUsed = Integer.MAX_VALUE;
		public int numAttempts;
		public int numFails;
		public int numAborts;
		public int numSolves;
		public boolean solved;
	}

	public void loadLevelFile() {
		if (!loaded) {
			// Set before parsing, so if the read or parse throws, later calls still return without
			// retrying.
			loaded = true;
			// Reads the internal asset at folder, separator and path, so a path of "a.json" gives
			// "worlds/a.json" on a '/' system.
			JsonValue levelJson = new JsonReader().parse(Gdx.files.internal(
					folder + File.separator + path).readString());
			
			// Both sizes are required; JsonValue.getInt throws if the key is absent.
			this.maxRows = levelJson.getInt("maxRows");
			this.maxCols = levelJson.getInt("maxCols");

			JsonValue koalaJSONArray = levelJson.get("items");
			int len = koalaJSONArray.size;
			this.bubbleVOs = new BubbleVO[len];

			int i;
			for (i = 0; i < len; i++) {
				// One BubbleVO per element of items, in file order.
				this.bubbleVOs[i] = BubbleVO.create(koalaJSONArray.get(i));
			}

			if (levelJson.has("powerTutorial")) {
				this.powerTutorial = levelJson.getInt("powerTutorial");
			} else {
				this.powerTutorial = -1;
			}

			// One zero-valued entry per type; because LIST[i] equals i, the array can be indexed
			// directly by type code.
			len = PowerUpVO.LIST.length;
			this.defaultPowerUpVOs = new PowerUpVO[len];
			for (i = 0; i < len; i++) {
				this.defaultPowerUpVOs[i] = new PowerUpVO(PowerUpVO.LIST[i], 0);
			}

			if (levelJson.has("powerups")) {
				JsonValue powerUpsJSONArray = levelJson.get("powerups");
				len = powerUpsJSONArray.size;

				PowerUpVO temp;
				for (i = 0; i < len; i++) {
					temp = PowerUpVO.create(powerUpsJSONArray.get(i));
					// Overwrites by type: {"type":1,"num":3} sets the BOMB count to 3. A repeated
					// type keeps the last value, and a type outside 0 to 4 throws
					// ArrayIndexOutOfBoundsException.
					this.defaultPowerUpVOs[temp.type].value = temp.value;
				}
			}

			len = PowerUpVO.LIST.length;
			// Purchased counts all start at 0 until fillDefaultPowerups copies the defaults into
			// them.
			this.purchasedPowerUpVOs = new PowerUpVO[len];
			for (i = 0; i < len; i++) {
				this.purchasedPowerUpVOs[i] = new PowerUpVO(PowerUpVO.LIST[i],
						0);
			}
		}
	}

	/**
	 * Reads only id and path from the level entry; the level file itself is read later by
	 * loadLevelFile.
	 */
	public static LevelVO create(JsonValue levelObject) {
		LevelVO levelVO = new LevelVO();

		levelVO.id = levelObject.getInt("id");
		levelVO.path = levelObject.getString("path");

		levelVO.progress.hasChanged = false;
		levelVO.progress.solved = false;
		return levelVO;
	}

	public int getHighscore() {
		return this.progress.highscore;
	}

	public void setHighscore(int highscore) {
		// Only a real change marks progress as changed: setting 500 over 500 leaves hasChanged as
		// it was.
		if (this.progress.highscore != highscore)
			this.progress.hasChanged = true;
		this.progress.highscore = highscore;
	}

	public int getMaxCombo() {
		return this.progress.maxCombo;
	}

	public void setMaxCombo(int maxCombo) {
		if (this.progress.maxCombo != maxCombo)
			this.progress.hasChanged = true;
		this.progress.maxCombo = maxCombo;
	}

	public int getMaxStars() {
		return this.progress.maxStars;
	}

	public void setMaxStars(int maxStars) {
		if (this.progress.maxStars != maxStars)
			this.progress.hasChanged = true;
		this.progress.maxStars = maxStars;
	}

	public int getNumAttempts() {
		return this.progress.numAttempts;
	}

	public void setNumAttempts(int numAttempts) {
		if (this.progress.numAttempts != numAttempts)
			this.progress.hasChanged = true;
		this.progress.numAttempts = numAttempts;
	}

	/**
	 * Changes the count without touching hasChanged.
	 */
	public void addToNumAttempts(int delta) {
		this.progress.numAttempts += delta;
	}

	public int getNumFails() {
		return this.progress.numFails;
	}

	public void setNumFails(int numFails) {
		if (this.progress.numFails != numFails)
			this.progress.hasChanged = true;
		this.progress.numFails = numFails;
	}

	public void addToNumFails(int delta) {
		// A zero delta leaves hasChanged untouched.
		if (delta != 0)
			this.progress.hasChanged = true;
		this.progress.numFails += delta;
	}

	public int getNumAborts() {
		return this.progress.numAborts;
	}

	public void setNumAborts(int numAborts) {
		if (this.progress.numAborts != numAborts)
			this.progress.hasChanged = true;
		this.progress.numAborts = numAborts;
	}

	public void addToNumAborts(int delta) {
		if (delta != 0)
			this.progress.hasChanged = true;
		this.progress.numAborts += delta;
	}

	public int getNumSolves() {
		return this.progress.numSolves;
	}

	public void setNumSolves(int numSolves) {
		if (this.progress.numSolves != numSolves)
			this.progress.hasChanged = true;
		this.progress.numSolves = numSolves;
	}

	public void addToNumSolves(int delta) {
		if (delta != 0)
			this.progress.hasChanged = true;
		this.progress.numSolves += delta;
	}

	public float getFastestSolve() {
		return this.progress.fastestSolve;
	}

	public void setFastestSolve(float fastestSolve) {
		if (this.progress.fastestSolve != fastestSolve)
			this.progress.hasChanged = true;
		this.progress.fastestSolve = fastestSolve;
	}

	public int getMinBubblesUsed() {
		return this.progress.minBubblesUsed;
	}

	public void setMinBubblesUsed(int minKoalasUsed) {
		if (this.progress.minBubblesUsed != minKoalasUsed)
			this.progress.hasChanged = true;
		this.progress.minBubblesUsed = minKoalasUsed;
	}

	public boolean isSolved() {
		return this.progress.solved;
	}

	public void setSolved(boolean solved) {
		if (this.progress.solved != solved)
			this.progress.hasChanged = true;
		this.progress.solved = solved;
	}

	public boolean isLocked() {
		return this.progress.locked;
	}

	public void setLocked(boolean locked) {
		this.progress.locked = locked;
	}

	/**
	 * Returns the live object, not a copy, so edits through it change this level's progress.
	 */
	public LevelProgress dumpProgress() {
		return this.progress;
	}

	public void setProgress(LevelProgress progress) {
		this.progress = progress;
	}

	/**
	 * Needs loadLevelFile to have run, since both arrays are null before that. Resets each
	 * purchased count to its level default, for example BOMB to 3 after a powerups entry of 3.
	 */
	public void fillDefaultPowerups() {
		int len = PowerUpVO.LIST.length;
		for (int i = 0; i < len; i++) {
			this.purchasedPowerUpVOs[i].value = this.defaultPowerUpVOs[i].value;
		}
	}
}
