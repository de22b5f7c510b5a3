/*
 * Taps from the start screen onward and tilts the device until the level-end screen shows. It then
 * checks the solved level, its time, and the views and win event reported to the tracker mock.
 */
package de.dalroro.games.labyrinth;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.model.LevelVO;
import de.dalroro.games.labyrinth.screens.LabyrinthLevelEndScreen;

import org.junit.Test;

public class TrackingTest extends GameTestBase {

	@Test
	public void screenViewsAndLevelEndsReachTheTracker() {
		LabyrinthModel model = LabyrinthModel.getInstance();
		// Stars 3 and 1 are saved, so locks are recomputed from a total of 4.
		model.getWorldVO(0).levelVOs[0].setMaxStars(3);
		model.getWorldVO(0).levelVOs[1].setMaxStars(1);
		model.saveProgress();
		verify(tracker).trackView("LabyrinthStartScreen");

		tap(240, 340);
		verify(tracker).trackView("LevelsScreen");
		render(1.5f);
		tilt(-9.8f, 0);
		tap(54, 640);
		render(5);
		tilt(0, -9.8f);
		renderUntil(LabyrinthLevelEndScreen.class, 5);

		LevelVO level = model.getWorldVO(1).levelVOs[0];
		assertTrue(level.isSolved());
		assertTrue(level.getFastestSolve() > 1);
		// label world.level, whole seconds
		verify(tracker).trackEvent("gamePlay", "win", "1.0", (long) level.getFastestSolve());
	}
}
