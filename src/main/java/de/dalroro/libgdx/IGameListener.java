package de.dalroro.libgdx;

/**
 * Told by a game screen how a level ends.
 */
public interface IGameListener {
	public void fail();
	public void success();
}
