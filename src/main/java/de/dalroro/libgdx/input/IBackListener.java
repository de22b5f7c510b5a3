package de.dalroro.libgdx.input;

/**
 * Receives the back key (Escape on desktop).
 */
public interface IBackListener {
	public void backPressed();
}
