package de.dalroro.games.labyrinth.gameobjects;

/**
 * Interface for objects which can be activated or deactivated.
 */
public interface IActivator {
	public void activate();
	public void deactivate();
	/**
	 * True after activate() until the next deactivate().
	 */
	public boolean isActive();
}
