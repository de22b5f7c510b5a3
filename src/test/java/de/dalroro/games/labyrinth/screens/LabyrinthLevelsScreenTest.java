/*
 * Tests the level select screen: per-world buttons, labels, locks and stars, starting an open
 * level, and changing world by arrow or drag. openLevels taps the start screen's middle button and
 * waits 1.5 s for the page to settle. The second world holds two levels, numbered on from the
 * first world's three.
 */
package de.dalroro.games.labyrinth.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.dalroro.games.labyrinth.GameTestBase;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.gameobjects.KoalaButton;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.model.LevelVO;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;

import org.junit.Test;

import java.util.Arrays;

public class LabyrinthLevelsScreenTest extends GameTestBase {

	private LabyrinthModel model() {
		return LabyrinthModel.getInstance();
	}

	private void openLevels() {
		tap(240, 340);
		renderUntil(LabyrinthLevelsScreen.class, 0);
		render(1.5f);
	}

	@Test
	public void levelsShowEachWorldsButtonsLocksAndStarsAndStartAnOpenLevel() {
		// Level 0 is solved with 2 of 3 stars and saved before the screen builds its buttons.
		LevelVO first = model().getWorldVO(0).levelVOs[0];
		first.setSolved(true);
		first.setMaxStars(2);
		model().saveProgress();
		openLevels();

		// level labels 1 to 3, the total stars and the page
		assertEquals(Arrays.asList("1", "2", "3", "2", "1 / 2"), visibleTexts());
		// One check for level 0, one empty star for its missing third, and one lock on level 2,
		// since level 1 is open.
		assertEquals(1, countVisible(LabyrinthAssets.levelCheck));
		assertEquals(1, countVisible(LabyrinthAssets.levelStarEmpty));
		assertEquals(1, countVisible(LabyrinthAssets.levelLock));

		tap(289, 60);
		render(1);
		// numbered on from the first world, and the stars the world needs
		assertEquals(Arrays.asList("4", "5", "4", "2", "2 / 2"), visibleTexts());
		// 2 stars of 4, so the world shows its lock and ignores the tap on its first level.
		assertEquals(1, countVisible(LabyrinthAssets.worldLock));
		tap(54, 640);
		render(1);
		assertTrue("a locked world starts no level", game.getScreen() instanceof LabyrinthLevelsScreen);

		// Back to world 0 with the left arrow, then the second level, which is open.
		tap(195, 60);
		render(1);
		tap(150, 640);
		renderUntil(LabyrinthGameScreen.class, 1);
		assertEquals(1, model().getSelectedLevelIndex());

		// An unlocked button has two children, the first drawn with levelButton.
		KoalaButton button = new KoalaButton(24, 610, "1", true, 0);
		button.setLocked(false);
		assertEquals(2, button.numChildren());
		assertSame(LabyrinthAssets.levelButton, ((DalroroSprite) button.getChildren().get(0)).getTextureRegion(0));
	}

	@Test
	public void arrowsAndDragChangeWorldButNeverPastEitherEnd() {
		openLevels();
		// pressed below level 1, lifted over it after a drag
		processor.touchDown(70, 300, 0, 0);
		processor.touchDragged(60, 300, 0);
		processor.touchDragged(50, 160, 0);
		processor.touchUp(50, 160, 0, 0);
		render(1);
		assertTrue("a drag starts no level", game.getScreen() instanceof LabyrinthLevelsScreen);
		// The holder returns to x 0 after the drag.
		assertEquals(0, this.<GameObject>screenField("holder").getX(), 0);

		tap(195, 60);
		assertEquals(0, model().getSelectedWorldIndex());
		// At the first world neither the left arrow nor this drag moves it; the reverse drag below
		// goes to world 1.
		drag(100, 400, 400);
		assertEquals(0, model().getSelectedWorldIndex());

		drag(400, 100, 400);
		assertEquals(1, model().getSelectedWorldIndex());
		tap(289, 60);
		// At the last world the right arrow and a further drag keep index 1.
		drag(400, 100, 400);
		assertEquals(1, model().getSelectedWorldIndex());
		render(1);
		assertTrue(visibleTexts().contains("2 / 2"));

		drag(300, 250, 400);
		assertEquals("a short drag snaps back", 1, model().getSelectedWorldIndex());

		pressBack();
		assertTrue(game.getScreen() instanceof LabyrinthStartScreen);
	}
}
