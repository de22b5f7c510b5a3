/*
 * Level-select button that decorates itself from a LevelVO: a lock when the level is locked,
 * otherwise a check mark and three stars when it is solved, and nothing extra for an open unsolved
 * level.
 */
package de.dalroro.games.labyrinth.gameobjects;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.model.LevelVO;
import de.dalroro.libgdx.DalroroSprite;

public class LevelButton extends KoalaButton {

	private LevelVO levelVO;
	private DalroroSprite lock;
	private DalroroSprite check;

	public LevelButton(float x, float y, LevelVO levelVO, String label, int worldIndex) {
		super(x, y, label, levelVO.isLocked(), worldIndex);
		this.levelVO = levelVO;

		if (levelVO.isLocked()) {
			lock = new DalroroSprite(24, 24, LabyrinthAssets.levelLock, false);
			addChild(lock);
		} else if (levelVO.isSolved()) {
			check = new DalroroSprite(40, 40, LabyrinthAssets.levelCheck, false);
			check.setScale(0.7f);
			addChild(check);

			int startX = 10;
			DalroroSprite star;

			for (int i = 0; i < 3; i++) {
				star = new DalroroSprite(startX, 3, LabyrinthAssets.levelStar, false);
				star.setScale(0.2f);
				// Stars beyond the best result use the empty image: maxStars 2 fills the stars at
				// x 10 and 30 and leaves the one at 50 empty.
				if (levelVO.getMaxStars() < i + 1) {
					star.setTextureRegion(LabyrinthAssets.levelStarEmpty);
				}
				addChild(star);
				startX += 20;
			}
		}
	}

	@Override
	public void setIsTouched(boolean isTouched) {

		super.setIsTouched(isTouched);

		final float targetScale = isTouched ? 1.1f : 1f;

		// lock exists only for buttons built as locked, so this relies on isLocked returning the
		// same value as at construction.
		if (levelVO.isLocked()) {
			lock.setScale(targetScale);
		}

	}
}
