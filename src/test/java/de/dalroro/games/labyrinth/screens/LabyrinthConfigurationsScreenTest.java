/*
 * Tests axis calibration. After the start tap, each of two phases counts down 3, 2, 1 over about
 * three seconds and then reads the held tilt, first for right and then for up. From the two
 * readings the model stores whether the axes are swapped and whether each is inverted. The compass
 * ball on the result screen then rolls with the stored mapping.
 */
package de.dalroro.games.labyrinth.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dalroro.games.labyrinth.GameTestBase;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.libgdx.GameObject;

import org.junit.Test;

import java.util.Arrays;

public class LabyrinthConfigurationsScreenTest extends GameTestBase {

	private LabyrinthModel model() {
		return LabyrinthModel.getInstance();
	}

	/**
	 * 3.05 s covers one full three-second countdown, so each tilt is read before the next one is
	 * set.
	 */
	private void calibrate(float rightX, float rightY, float upX, float upY) {
		tap(160, 340);
		tilt(rightX, rightY);
		render(3.05f);
		tilt(upX, upY);
		render(3.05f);
	}

	private void assertAxes(boolean swapped, boolean xInverted, boolean yInverted) {
		assertEquals(swapped, model().getAxisAreInverted());
		assertEquals(xInverted, model().getIsXInverted());
		assertEquals(yInverted, model().getIsYInverted());
	}

	@Test
	public void calibrationCountsDownReadsBothTiltsAndTheBallFollowsTheResult() {
		// Set beforehand so the readings below visibly overwrite them.
		model().setAxisAreInverted(true);
		model().setIsXInverted(true);
		tap(390, 100);
		renderUntil(LabyrinthConfigurationsScreen.class, 0);

		tap(160, 340);
		assertTrue(visibleTexts().containsAll(Arrays.asList("TILT RIGHT", "3")));
		tilt(-9.8f, 0);
		render(1.1f);
		assertTrue(visibleTexts().contains("2"));
		render(1.0f);
		assertTrue(visibleTexts().contains("1"));
		render(0.95f);
		assertTrue(visibleTexts().containsAll(Arrays.asList("TILT UP", "3")));
		tilt(0, 9.8f);
		render(3.05f);
		assertTrue(visibleTexts().contains("MOVEMENT CORRECT?"));
		// Right read on -X and up read on +Y is the plain mapping, so all three flags are cleared.
		assertAxes(false, false, false);

		tilt(-9.8f, 0);
		render(0.5f);
		GameObject ball = screenField("compass");
		assertTrue("rolls right", ball.getX() > 110);

		tap(320, 340);
		renderUntil(LabyrinthStartScreen.class, 0);
	}

	@Test
	public void calibrationStoresSwappedAndInvertedAxesFromEachSign() {
		game.setScreen(new LabyrinthConfigurationsScreen(game));
		// Right on +X inverts x and up on -Y inverts y. The next two runs read right on Y, which
		// swaps the axes, and the signs alone decide inversion.
		calibrate(9.8f, 0, 0, -9.8f);
		assertAxes(false, true, true);
		calibrate(0, 9.8f, -9.8f, 0);
		assertAxes(true, true, true);
		calibrate(0, -9.8f, 9.8f, 0);
		assertAxes(true, false, false);

		// a device whose right tilt reads on Y: the ball rolls the way it is tilted
		tilt(0, -9.8f);
		render(0.5f);
		GameObject ball = screenField("compass");
		assertTrue("rolls right", ball.getX() > 110);
	}
}
