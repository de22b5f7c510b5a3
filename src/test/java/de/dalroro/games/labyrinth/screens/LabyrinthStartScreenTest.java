/*
 * Tests the start screen after the game has loaded. It covers what loading leaves behind, the
 * buttons to game services, calibration and levels, the back-key path through the ad screen, the
 * sound settings and the hidden promotion button. The app, game services, input and musics are
 * verified as mocks, so the tests check the calls made on them.
 */
package de.dalroro.games.labyrinth.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import de.dalroro.games.labyrinth.GameTestBase;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.manager.LabyrinthLoadManager;
import de.dalroro.games.labyrinth.model.LabyrinthModel;

import org.junit.Test;

public class LabyrinthStartScreenTest extends GameTestBase {

	@Test
	public void startLoadsEveryAssetAndTheModelThenShowsStartScreenWithMenuMusic() {
		// Loading logs its progress under the tag CatsLoadingScreen, and 2 worlds are read into
		// the model.
		verify(Gdx.app, atLeastOnce()).log(eq("CatsLoadingScreen"), startsWith("progress"));
		assertTrue(LabyrinthLoadManager.hasLoaded());
		assertNotNull(LabyrinthAssets.hamsterIdleAnimation.getKeyFrame(0));
		assertNotNull(LabyrinthAssets.rollingSoundLoop);
		assertNotNull(LabyrinthAssets.font);
		assertEquals(2, LabyrinthModel.getInstance().getNumWorlds());
		assertTrue(game.getScreen() instanceof LabyrinthStartScreen);
		verify(musics.get("audio/november-waltz.mp3")).play();
	}

	@Test
	public void buttonsOpenLevelsGameServicesAndCalibration() {
		// Leaderboard at 50, 180, achievements at 50, 100 and more games at 390, 200. Then 390,
		// 100 opens calibration, and back from there returns.
		tap(50, 180);
		verify(playHelper).showLeaderboard();
		tap(50, 100);
		verify(playHelper).showAchievements();
		tap(390, 200);
		verify(playHelper).showMoreGames();

		tap(390, 100);
		renderUntil(LabyrinthConfigurationsScreen.class, 0);
		pressBack();
		renderUntil(LabyrinthStartScreen.class, 0);

		tap(240, 340);
		renderUntil(LabyrinthLevelsScreen.class, 0);
	}

	@Test
	public void backShowsDragonAdFourTimesThenQuits() {
		// Each fresh start screen sends back to the ad screen, four times in all.
		for (int i = 0; i < 4; i++) {
			game.setScreen(new LabyrinthStartScreen(game));
			pressBack();
			renderUntil(DragonAdScreen.class, 0);
		}
		// After a restart the next back quits instead, so the count outlives the restart, and the
		// screen stays the start screen.
		restart();
		pressBack();

		assertTrue(game.getScreen() instanceof LabyrinthStartScreen);
		verify(Gdx.app).exit();
	}

	@Test
	public void settingsToggleAtOnceAndSurviveRestart() {
		Music menuMusic = musics.get("audio/november-waltz.mp3");
		tap(423, 740);
		render(0.5f);
		// After the tap at 423 and half a second, x 353, 283 and 213 on row 740 toggle music,
		// sound and vibration, as the restart checks show.
		tap(353, 740);
		verify(menuMusic).pause();
		// no track: the released one is never played again
		LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_NONE);
		tap(353, 740);
		tap(353, 740);
		// Exactly one play in all, the start-up one: switching music back on adds no call.
		verify(menuMusic).play();
		tap(283, 740);
		tap(213, 740);

		// Sound is off, so playSound skips the clip.
		LabyrinthAssets.playSound(LabyrinthAssets.coinSound);
		verify(LabyrinthAssets.coinSound, never()).play(0.8f);
		// Clearing earlier calls leaves only this tap's possible vibrate to check.
		clearInvocations(input);
		tap(240, 340);
		verify(input, never()).vibrate(anyInt());

		restart();
		assertFalse(LabyrinthModel.getInstance().isMusicEnabled());
		assertFalse(LabyrinthModel.getInstance().isSoundEnabled());
		assertFalse(LabyrinthModel.getInstance().isVibrationEnabled());
	}

	@Test
	public void promotionButtonStaysHiddenAwayFromItsDate() {
		// The button is hidden now, and a tap where it sits keeps the start screen.
		assertEquals(0, countVisible(LabyrinthAssets.appofthedayButton));
		tap(70, 340);
		assertTrue(game.getScreen() instanceof LabyrinthStartScreen);
	}
}
