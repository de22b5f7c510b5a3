/*
 * Declares the platform operations for sign-in, achievements, scores, leaderboards and related
 * screens, to be implemented separately for each platform.
 */
package de.dalroro.libgdx.platforms;

public interface IPlayHelper {
public abstract boolean isEnabled();
	public abstract void signIn();
	public abstract void submitAchievement(String achievementId);
	public abstract void submitScore(int score);
	public abstract void showAchievements();
	public abstract void showLeaderboard();
	public abstract void showMoreGames();
	public abstract void loadDragon();
	public abstract boolean isSignedIn();
}
