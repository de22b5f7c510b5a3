/*
 * Tests the level end screen for a won run, a lost run and a win on the last open level. showEnd
 * opens the screen directly with a Scoreboard whose only set field is solved, then lets 3 s pass.
 * The first test instead wins level 0 by playing it. Visibility is counted by texture region.
 */
package de.dalroro.games.labyrinth.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dalroro.games.labyrinth.GameTestBase;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.model.Scoreboard;
import de.dalroro.libgdx.DalroroSprite;

import org.junit.Test;

public class LabyrinthLevelEndScreenTest extends GameTestBase {

	private void showEnd(int world, int level, boolean solved) {
		LabyrinthModel.getInstance().selectWorld(world);
		LabyrinthModel.getInstance().selectLevel(level);
		Scoreboard scoreboard = new Scoreboard();
		scoreboard.solved = solved;
		game.setScreen(new LabyrinthLevelEndScreen(game, scoreboard));
		render(3);
	}

	/**
	 * The background sprite's region at time 0 tells the win image from the loss image.
	 */
	private TextureRegion background() {
		return ((DalroroSprite) screenField("background")).getTextureRegion(0);
	}

	@Test
	public void wonLevelFillsStarsOneByOneThenOffersServicesAndNextLevel() {
		tilt(0, -9.8f);
		tap(240, 340);
		render(1.5f);
		tap(54, 640);
		renderUntil(LabyrinthLevelEndScreen.class, 12);
		assertSame(LabyrinthAssets.backgroundWin, background());
		assertEquals(0, countVisible(LabyrinthAssets.playNextButton));

		// Stars fill one by one: one at 1.3 s, all three by 2.5 s, and the buttons follow half a
		// second later.
		render(1.3f);
		assertEquals(1, countVisible(LabyrinthAssets.levelStar));
		render(1.2f);
		assertEquals(3, countVisible(LabyrinthAssets.levelStar));

		render(0.5f);
		assertEquals(1, countVisible(LabyrinthAssets.replaySymbol0));
		assertEquals(1, countVisible(LabyrinthAssets.btnGoogleLeader));
		assertEquals(1, countVisible(LabyrinthAssets.btnGoogleAchievements));
		assertEquals("new highscore badge", 1, countVisible(LabyrinthAssets.btnGoogleServicesNew));

		// Level 1 is open after the win, so the next button at 240, 45 starts it.
		tilt(0, 0);
		tap(240, 45);
		renderUntil(LabyrinthGameScreen.class, 1);
		assertEquals(1, LabyrinthModel.getInstance().getSelectedLevelIndex());
	}

	@Test
	public void lostLevelShowsCryingHamsterAndNoNextButton() {
		showEnd(0, 0, false);
		assertSame(LabyrinthAssets.backgroundLoose, background());
		// The key frame at 3 s, looping, matches the 3 s that showEnd rendered.
		TextureRegion hamsterFrame = LabyrinthAssets.hamsterCryAnimation.getKeyFrame(3, true);
		assertEquals("crying hamster", 1, countVisible(hamsterFrame));
		assertEquals(0, countVisible(LabyrinthAssets.playNextButton));

		tap(415, 45);
		renderUntil(LabyrinthLevelsScreen.class, 1);
	}

	@Test
	public void noNextButtonAfterTheLastOpenLevel() {
		// Level 2 is the last open level while world 1 is locked, and a bare Scoreboard carries no
		// better score.
		showEnd(0, 2, true);
		assertEquals(0, countVisible(LabyrinthAssets.playNextButton));
		assertEquals("no badge without a better score", 0, countVisible(LabyrinthAssets.btnGoogleServicesNew));
	}
}
