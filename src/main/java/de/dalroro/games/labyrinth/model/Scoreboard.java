/*
 * Holds one run's score, time, stars and solve flags; clone copies all but isFirstSolve, which
 * stays false in the copy.
 */
package de.dalroro.games.labyrinth.model;

public class Scoreboard {
	public int score = 0;
	public float runningTime = 0;
	public int stars = 0;
	public boolean solved = false;
	public boolean isFirstSolve = false;

	@Override
	public Scoreboard clone() {
		Scoreboard scoreBoard = new Scoreboard();
		scoreBoard.score = this.score;
		scoreBoard.runningTime = this.runningTime;
		scoreBoard.stars = this.stars;
		scoreBoard.solved = this.solved;

		return scoreBoard;
	}
}
