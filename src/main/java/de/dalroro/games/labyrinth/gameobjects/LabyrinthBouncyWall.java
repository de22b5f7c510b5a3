/*
 * A static, one-block rectangular wall that plays the bouncy-wall animation. Its type id sets the
 * rotation so it faces up, down, left or right. Each collision rewinds the animation to its start.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Wall which restarts its animation on collision.
 * 
 */
public class LabyrinthBouncyWall extends LabyrinthSprite {
	public static final int ID = 15;
	public static final int ID_UP = 27;
	public static final int ID_DOWN = 28;
	public static final int ID_LEFT = 29;
	public static final int ID_RIGHT = 30;
	
	public LabyrinthBouncyWall(float x, float y, float blockSize, int type) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.bouncyWallAnimation);

		restitution = 0.3f;
		density = 1;
		labyrinthType = type;
		
		// The direction ids 27 to 30 map to 0, 180, 90 and -90 degrees; any other id, such as ID
		// (15), leaves rotation as it was before this switch.
		switch(type) {
			case ID_UP: rotation = 0; break;
			case ID_DOWN: rotation = 180; break;
			case ID_LEFT: rotation = 90; break;
			case ID_RIGHT: rotation = -90; break;
		}
		
		shapeType = ShapeTypes.RECTANGLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.SPRINGS;
		
	}

	@Override
	public void collide() {
		// Resetting the state time replays the animation from its first frame on every hit.
		setStateTime(0);
	}
}
