/*
 * A static, one-block rectangular killer wall that shows the spiked-wall texture. It is turned to
 * face up, down, left or right by its type id. Its collide does nothing.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Killer wall which can be put around the game field.
 * 
 */
public class LabyrinthSpikedWall extends LabyrinthSprite {
	public static final int ID_UP = 23;
	public static final int ID_DOWN = 24;
	public static final int ID_LEFT = 25;
	public static final int ID_RIGHT = 26;

	public LabyrinthSpikedWall(float x, float y, float blockSize, int type) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.spikedWall);

		restitution = 0.3f;
		density = 1;
		labyrinthType = type;

		// Ids 23 to 26 map to 0, 180, 90 and -90 degrees; any other id leaves rotation as it was
		// before this switch.
		switch (type) {
		case ID_UP:
			rotation = 0;
			break;
		case ID_DOWN:
			rotation = 180;
			break;
		case ID_LEFT:
			rotation = 90;
			break;
		case ID_RIGHT:
			rotation = -90;
			break;
		}

		shapeType = ShapeTypes.RECTANGLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.KILLERS;
	}

	@Override
	public void collide() {

	}
}
