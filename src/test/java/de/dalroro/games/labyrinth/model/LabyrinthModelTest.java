/*
 * Tests the singleton model's unlocking, next-level navigation, world clamping, score and
 * achievement submission, and saved progress. Each test reaches the model through getInstance and
 * records results with solve, so locks, star totals and submissions are checked after saveProgress
 * has run.
 */
package de.dalroro.games.labyrinth.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import de.dalroro.games.labyrinth.GameTestBase;

import org.junit.Test;

public class LabyrinthModelTest extends GameTestBase {

	private LabyrinthModel model() {
		return LabyrinthModel.getInstance();
	}

	/**
	 * Marks a level solved with the given stars, then saves. Values set on a LevelVO before a
	 * solve call are saved along with it.
	 */
	private void solve(int world, int level, int stars) {
		LevelVO levelVO = model().getWorldVO(world).levelVOs[level];
		levelVO.setSolved(true);
		levelVO.setMaxStars(stars);
		model().saveProgress();
	}

	@Test
	public void solvedLevelsOpenTheNextAndStarsOpenWorlds() {
		WorldVO first = model().getWorldVO(0);
		WorldVO second = model().getWorldVO(1);
		assertFalse(first.isLocked());
		assertFalse(first.levelVOs[0].isLocked());
		assertTrue(first.levelVOs[1].isLocked());
		assertTrue(second.isLocked());
		// Locks are kept per world: the second world's first level reads unlocked while the world
		// itself is locked.
		assertFalse(second.levelVOs[0].isLocked());

		solve(0, 0, 3);
		assertFalse(first.levelVOs[1].isLocked());
		assertTrue(first.levelVOs[2].isLocked());
		// 3 stars so far, one short of the 4 the second world needs.
		assertTrue("4 stars open the second world", second.isLocked());

		solve(0, 1, 1);
		// 3 plus 1 makes 4, which opens the second world; the first world is not yet solved
		// because level 2 is not.
		assertFalse(second.isLocked());
		assertFalse(first.isSolved());

		solve(0, 2, 0);
		// A world counts as solved once all its levels are, even with 0 stars.
		assertTrue(first.isSolved());
	}

	@Test
	public void nextLevelCrossesIntoTheNextWorldOnlyWhenItIsOpen() {
		model().selectWorld(0);
		model().selectLevel(1);
		// Inside a world a next level exists even while it is locked; from level 2, the last of
		// world 0, it depends on world 1 being open.
		assertTrue(model().hasNextLevel());

		model().selectLevel(2);
		assertFalse(model().hasNextLevel());

		solve(0, 0, 3);
		solve(0, 1, 1);
		// Now 4 stars open world 1, so from the last level the next one is world 1's first, with
		// its level data loaded.
		assertTrue(model().hasNextLevel());
		model().selectNextLevel();
		assertEquals(1, model().getSelectedWorldIndex());
		assertEquals(0, model().getSelectedLevelIndex());
		assertNotNull(model().getSelectedLevelVO().bubbleVOs);
	}

	@Test
	public void selectWorldStaysWithinFirstAndLastWorld() {
		// Indices are clamped to the two worlds: -1 becomes 0 and 2 becomes 1.
		model().selectWorld(-1);
		assertEquals(0, model().getSelectedWorldIndex());
		model().selectWorld(2);
		assertEquals(1, model().getSelectedWorldIndex());
	}

	@Test
	public void moreStarsSubmitScoreAndASolvedWorldAnAchievementOnce() {
		solve(0, 0, 2);
		// A first solve with 2 stars submits 2 and raises the highscore flag.
		verify(playHelper).submitScore(2);
		assertTrue(model().hasNewHighscore);

		// Cleared by hand so the repeat below shows that equal stars neither raise it nor submit
		// again.
		model().hasNewHighscore = false;
		solve(0, 0, 2);
		verify(playHelper, times(1)).submitScore(anyInt());
		assertFalse(model().hasNewHighscore);
		verify(playHelper, never()).submitAchievement(anyString());

		solve(0, 1, 0);
		solve(0, 2, 0);
		// Solving all three levels of world index 0 submits the id world1; the extra save after it
		// must not submit it again.
		verify(playHelper).submitAchievement("world1");
		assertTrue(model().hasNewAchievement);
		model().saveProgress();
		verify(playHelper, times(1)).submitAchievement(anyString());
	}

	@Test
	public void progressAndSettingsSurviveRestart() {
		// Set directly on the LevelVO and saved by the saveProgress inside the solve calls below.
		LevelVO levelVO = model().getWorldVO(0).levelVOs[0];
		levelVO.setFastestSolve(3.5f);
		levelVO.addToNumSolves(2);
		levelVO.setNumAborts(1);
		solve(0, 0, 3);
		solve(0, 1, 1);
		model().setSoundEnabled(false);
		model().setAxisAreInverted(true);
		model().saveSetting("dragon_views", 2);

		restart();

		levelVO = model().getWorldVO(0).levelVOs[0];
		assertTrue(levelVO.isSolved());
		assertEquals(3, levelVO.getMaxStars());
		assertEquals(3.5f, levelVO.getFastestSolve(), 0);
		assertEquals(2, levelVO.getNumSolves());
		assertEquals(1, levelVO.getNumAborts());
		// 3 plus 1 stars. Level 2 is unlocked and world 1 is open because of those two solves, and
		// music keeps its enabled default.
		assertEquals(4, model().getTotalStars());
		assertFalse(model().getWorldVO(0).levelVOs[2].isLocked());
		assertFalse(model().getWorldVO(1).isLocked());
		assertFalse(model().isSoundEnabled());
		assertTrue(model().isMusicEnabled());
		assertTrue(model().getAxisAreInverted());
		assertEquals(2, model().getSetting("dragon_views", 0));
	}
}
