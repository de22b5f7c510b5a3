/*
 * Describes one world that create builds from JSON: the unlock value, three speeds each passed
 * through BubbleMath.adapt, and one LevelVO per entry of levels. Progress goes out through
 * dumpProgress, which gathers each level's live LevelProgress into a reused list. It comes back
 * through setProgress, which hands the entries to the levels by position. setSolved and setLocked
 * raise hasChanged only on a real change.
 */
package de.dalroro.games.labyrinth.model;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

public class WorldVO {
	public static final String ID_COL = "worldId";
	public static final String LOCKED_COL = "locked";
	public static final String SOLVED_COL = "solved";
	public static final String[] COLUMNS = { ID_COL, LOCKED_COL, SOLVED_COL };
	public int id;
	public int unlock;
	public int camHighSpeed;
	public int camSpeed;
	public int bubbleSpeed;
	public LevelVO[] levelVOs;
	private WorldProgress progress = new WorldProgress();
	private boolean solved;
	private boolean locked;
	public boolean hasChanged;

	public static class WorldProgress {
		public ArrayList<LevelVO.LevelProgress> levelList = new ArrayList<LevelVO.LevelProgress>();
		public boolean locked;
		public boolean solved;
	}

	public static WorldVO create(JsonValue worldObject) {
		WorldVO worldVO = new WorldVO();

		worldVO.id = worldObject.getInt("id");
		worldVO.unlock = worldObject.getInt("unlock");
		worldVO.camHighSpeed = BubbleMath.adapt(worldObject
				.getInt("camHighSpeed"));
		worldVO.camSpeed = BubbleMath.adapt(worldObject.getInt("camSpeed"));
		worldVO.bubbleSpeed = BubbleMath.adapt(worldObject.getInt("koalaSpeed"));
		JsonValue levelJsonArray = worldObject.get("levels");

		int len = levelJsonArray.size;
		worldVO.levelVOs = new LevelVO[len];

		for (int i = 0; i < len; i++) {
			worldVO.levelVOs[i] = LevelVO.create(levelJsonArray.get(i));
		}
		return worldVO;
	}

	public boolean isSolved() {
		return this.solved;
	}

	public void setSolved(boolean solved) {
		if (this.solved != solved)
			this.hasChanged = true;
		this.solved = solved;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public void setLocked(boolean locked) {
		if (this.locked != locked)
			this.hasChanged = true;
		this.locked = locked;
	}

	public WorldProgress dumpProgress() {
		// The same WorldProgress is refilled on each call, so an object returned earlier is
		// overwritten too.
		progress.levelList.clear();

		int len = this.levelVOs.length;
		for (int i = 0; i < len; i++) {
			progress.levelList.add(i, this.levelVOs[i].dumpProgress());
		}
		return this.progress;
	}

	public void setProgress(WorldProgress worldProgress) {
		this.progress = worldProgress;

		int len = this.progress.levelList.size();
		int len2 = this.levelVOs.length;

		// Pairs saved entries with levels by index up to the shorter count: 3 saved entries for 5
		// levels update levels 0 to 2 and leave 3 and 4 as they were.
		for (int i = 0; i < len && i < len2; i++) {
			this.levelVOs[i].setProgress(this.progress.levelList.get(i));
		}
	}

	/**
	 * Searches by level id, not array index, and returns the first match or null.
	 */
	public LevelVO getLevelVO(int id) {
		int len = this.levelVOs.length;
		for (int i = 0; i < len; i++) {
			if (this.levelVOs[i].id == id)
				return this.levelVOs[i];
		}
		return null;
	}
}
