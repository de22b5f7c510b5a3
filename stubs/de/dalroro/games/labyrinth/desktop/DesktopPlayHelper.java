/*
 * Stand-in for the game services (sign-in, leaderboard, achievements, store pages) on desktop:
 * never signed in, and every call is only logged with its argument.
 */
package de.dalroro.games.labyrinth.desktop;

import com.badlogic.gdx.Gdx;

import de.dalroro.libgdx.platforms.IPlayHelper;

public class DesktopPlayHelper implements IPlayHelper {
	private static final String TAG = "PlayHelper";

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void signIn() {
		Gdx.app.log(TAG, "signIn()");
	}

	@Override
	public void submitAchievement(String achievementId) {
		Gdx.app.log(TAG, "submitAchievement(" + achievementId + ")");
	}

	@Override
	public void submitScore(int score) {
		Gdx.app.log(TAG, "submitScore(" + score + ")");
	}

	@Override
	public void showAchievements() {
		Gdx.app.log(TAG, "showAchievements()");
	}

	@Override
	public void showLeaderboard() {
		Gdx.app.log(TAG, "showLeaderboard()");
	}

	@Override
	public void showMoreGames() {
		Gdx.app.log(TAG, "showMoreGames()");
	}

	@Override
	public void loadDragon() {
		Gdx.app.log(TAG, "loadDragon()");
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}
}
