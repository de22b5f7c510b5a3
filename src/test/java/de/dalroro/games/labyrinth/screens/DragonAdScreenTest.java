/*
 * Checks the ad screen reached by back on the start screen: a tap at y 600 does nothing, a tap at
 * y 200 calls loadDragon, and a second back exits the app with hasLoaded reading false.
 */
package de.dalroro.games.labyrinth.screens;

import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;

import de.dalroro.games.labyrinth.GameTestBase;
import de.dalroro.games.labyrinth.manager.LabyrinthLoadManager;

import org.junit.Test;

public class DragonAdScreenTest extends GameTestBase {

	@Test
	public void tapOnLowerHalfLoadsDragonAndBackQuits() {
		pressBack();
		renderUntil(DragonAdScreen.class, 0);

		tap(240, 600);
		verify(playHelper, never()).loadDragon();
		tap(240, 200);
		verify(playHelper).loadDragon();

		pressBack();
		verify(Gdx.app).exit();
		assertFalse(LabyrinthLoadManager.hasLoaded());
	}
}
