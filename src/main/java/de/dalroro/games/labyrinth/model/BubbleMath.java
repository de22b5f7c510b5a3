package de.dalroro.games.labyrinth.model;

public class BubbleMath {

	/**
	 * The speeds of the world list are used as they are.
	 */
	public static int adapt(int value) {
		return value;
	}
}
