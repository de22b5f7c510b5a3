/*
 * Plays levels through LabyrinthGameScreen with simulated tilt and checks the ball, the walls, and
 * what a finished, reset or aborted run records. The ball does not move during the intro, so most
 * tests render INTRO before judging movement. Results are read from the model's LevelVO, the
 * screen's scoreboard, the mocked tracker and the mocked sounds.
 */
package de.dalroro.games.labyrinth.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.JsonReader;

import de.dalroro.games.labyrinth.GameTestBase;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.model.BubbleVO;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.model.LevelVO;
import de.dalroro.games.labyrinth.model.Scoreboard;
import de.dalroro.libgdx.GameObject;

import org.junit.Test;

import java.util.Arrays;

public class LabyrinthGameScreenTest extends GameTestBase {
	/**
	 * UP and RIGHT share a value but act on different axes: tilt takes x first and y second, so UP
	 * goes in the y place and RIGHT and LEFT in the x place.
	 */
	private static final float UP = -9.8f;
	private static final float RIGHT = -9.8f;
	private static final float LEFT = 9.8f;
	/**
	 * Seconds of intro during which the ball waits at its start.
	 */
	private static final float INTRO = 4.5f;

	private LabyrinthModel model() {
		return LabyrinthModel.getInstance();
	}

	private void startLevel(int world, int level) {
		model().selectWorld(world);
		model().selectLevel(level);
		game.setScreen(new LabyrinthGameScreen(game));
	}

	/**
	 * The rolling ball is the screen field named cheese.
	 */
	private GameObject ball() {
		return screenField("cheese");
	}

	@Test
	public void tiltRollsTheBallThroughPortalAndStarsToTheGoalAndSavesTheRecords() {
		tap(240, 340);
		render(1.5f);
		tap(54, 640);
		renderUntil(LabyrinthGameScreen.class, 1);
		tilt(0, UP);

		render(1);
		// Still at its start y of 90 after one second.
		assertEquals("the ball waits for the intro", 90, ball().getY(), 0);
		render(INTRO);
		assertTrue(ball().getY() > 90);

		// A straight roll up reaches the goal with all 3 stars within 8 s, and solving unlocks
		// level 1.
		renderUntil(LabyrinthLevelEndScreen.class, 8);
		LevelVO level = model().getWorldVO(0).levelVOs[0];
		assertTrue(level.isSolved());
		assertEquals(3, level.getMaxStars());
		assertEquals(1, level.getNumSolves());
		assertTrue(level.getFastestSolve() < 8);
		assertFalse(model().getWorldVO(0).levelVOs[1].isLocked());
	}

	@Test
	public void pauseSlidesThePanelAndResumeResetAndAbortWork() {
		startLevel(0, 0);
		render(INTRO);
		pressBack();
		render(0.5f);
		GameObject pausePanel = screenField("pauseMenu");
		// Half a second after back, the panel has slid to x 0.
		assertEquals(0, pausePanel.getX(), 0);

		tap(240, 450);
		render(0.5f);
		assertFalse(pausePanel.visible);
		tilt(0, UP);
		render(0.2f);
		assertTrue("running again", ball().getY() > 90);
		tilt(0, 0);

		tap(430, 50);
		render(0.5f);
		// The managed shader status is captured before reset, so an equal status afterwards shows
		// the left screen's shader was released.
		Screen paused = game.getScreen();
		String shaders = ShaderProgram.getManagedStatus();
		tap(160, 320);
		assertNotSame(paused, game.getScreen());
		assertEquals("the left level's renderer is released", shaders, ShaderProgram.getManagedStatus());
		// The reset counts as an abort of this level.
		assertEquals(1, model().getSelectedLevelVO().getNumAborts());
		verify(tracker).trackEvent(eq("gamePlay"), eq("reset"), eq("0.0"), anyLong());

		render(INTRO);
		pressBack();
		render(0.5f);
		tap(320, 320);
		assertTrue(game.getScreen() instanceof LabyrinthLevelsScreen);
		verify(tracker).trackEvent(eq("gamePlay"), eq("abort"), eq("0.0"), anyLong());
		restart();
		// Reset and abort each added one abort, and both survive the restart.
		assertEquals(2, model().getWorldVO(0).levelVOs[0].getNumAborts());
	}

	@Test
	public void spikedWallKillsOnlyFromItsSpikedSide() {
		tilt(LEFT, 0);
		startLevel(1, 0);
		render(INTRO);
		// Rolling left, the ball stops at the wall's plain side under x 150, with no sound and no
		// level end.
		assertTrue("against the wall's left, plain side", ball().getX() < 150);
		assertTrue(game.getScreen() instanceof LabyrinthGameScreen);
		verify(LabyrinthAssets.cartoonAhooga, never()).play(anyFloat());

		tilt(0, UP);
		startLevel(1, 0);
		renderUntil(LabyrinthLevelEndScreen.class, 8);
		verify(LabyrinthAssets.cartoonAhooga).play(0.6f);
		verify(tracker).trackEvent(eq("gamePlay"), eq("fail"), eq("1.0"), anyLong());
		assertFalse(model().getSelectedLevelVO().isSolved());

		// two spiked walls on one cell are hit in the same step: one fail
		model().selectLevel(0);
		LevelVO level = model().getSelectedLevelVO();
		// The array is grown by one so the added wall, type 24 at cell 3, 8, joins the level's
		// existing ones.
		level.bubbleVOs = Arrays.copyOf(level.bubbleVOs, level.bubbleVOs.length + 1);
		level.bubbleVOs[level.bubbleVOs.length - 1] = BubbleVO.create(new JsonReader().parse("{\"x\": 3, \"y\": 8, \"type\": 24}"));
		game.setScreen(new LabyrinthGameScreen(game));
		renderUntil(LabyrinthLevelEndScreen.class, 8);
		// Counts are cumulative over both runs, so two in all means one sound and one fail event
		// for this run.
		verify(LabyrinthAssets.cartoonAhooga, times(2)).play(0.6f);
		verify(tracker, times(2)).trackEvent(eq("gamePlay"), eq("fail"), eq("1.0"), anyLong());
	}

	@Test
	public void bouncyWallPushesOnlyFromItsBouncySide() {
		tilt(LEFT, 0);
		startLevel(0, 1);
		render(INTRO);
		assertTrue("against the wall's right, plain side", ball().getX() < 150);
		verify(LabyrinthAssets.cartoonDoink, never()).play(anyFloat());

		tilt(0, 0);
		startLevel(0, 1);
		render(INTRO);
		tilt(RIGHT, 0);
		// minX tracks the leftmost x only after the ball has passed 260, so dropping below 240
		// shows a push back rather than a stop.
		float minX = Float.MAX_VALUE;
		boolean hit = false;
		for (int i = 0; i < 120; i++) {
			render(FRAME);
			hit = hit || ball().getX() > 260;
			minX = hit ? Math.min(minX, ball().getX()) : minX;
		}
		verify(LabyrinthAssets.cartoonDoink, atLeastOnce()).play(0.6f);
		assertTrue("pushed back left, not only bounced", minX < 240);
	}

	@Test
	public void successKeepsOnlyABetterTimeAndMoreStarsAndCountsTheFirstSolveOnce() {
		LevelVO level = model().getWorldVO(0).levelVOs[1];
		// A better time and more stars than this run earns are preset, so the first run must keep
		// them.
		level.setFastestSolve(0.5f);
		level.setMaxStars(2);
		tilt(0, UP);
		startLevel(0, 1);
		render(INTRO);
		Scoreboard first = screenField("scoreBoard");
		// Solved by the end of the intro time as a first solve, while the preset records stay.
		assertTrue(first.solved);
		assertTrue(first.isFirstSolve);
		assertEquals(0.5f, level.getFastestSolve(), 0);
		assertEquals(2, level.getMaxStars());

		// Worse records now, so the replay started from the end screen's button at 65, 45 must
		// overwrite them with its own time and 1 star, and count a second solve.
		level.setFastestSolve(100);
		level.setMaxStars(0);
		renderUntil(LabyrinthLevelEndScreen.class, 3);
		render(2);
		tap(65, 45);
		renderUntil(LabyrinthGameScreen.class, 1);
		render(INTRO);
		Scoreboard second = screenField("scoreBoard");
		assertFalse(second.isFirstSolve);
		assertEquals(second.runningTime, level.getFastestSolve(), 0);
		assertEquals(1, level.getMaxStars());
		assertEquals(2, level.getNumSolves());
	}
}
