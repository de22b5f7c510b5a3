/*
 * Point-in-rectangle test; Rectangle.contains counts points on the edges as inside.
 */
package de.dalroro.libgdx.math;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class CollisionDetector {

	public static boolean detect(Rectangle bounds, Vector2 point) {
		return bounds.contains(point.x, point.y);
	}
}
