package de.dalroro.libgdx.input;

import com.badlogic.gdx.math.Vector2;

import de.dalroro.libgdx.GameObject;

/**
 * Receives the touches SpriteContainer finds; type 0 is down, 1 up and 2 dragged. Returning true
 * stops the search for objects beneath.
 */
public interface ITouchListener {
	public boolean touch(GameObject gameObject, int type, Vector2 point);
}
