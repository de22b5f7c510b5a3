/*
 * A static circular sensor that marks the level exit. It is two blocks wide and high and shows the
 * hamster idle animation. Its collide does nothing itself.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Goal to escape from levels.
 * 
 */
public class LabyrinthGoal extends LabyrinthSprite {
	public static final int ID = 8;

	public LabyrinthGoal(float x, float y, float blockSize) {
		// Twice a block on each side, so it covers a 2 by 2 area of the grid.
		super(x, y, 2 * blockSize, 2 * blockSize, LabyrinthAssets.hamsterIdleAnimation);

		restitution = 0.3f;
		density = 1;
		labyrinthType = ID;
		shapeType = ShapeTypes.SENSOR_CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		isSensor = true;
		introType = IntroTypes.SPECIAL;
	}

	@Override
	public void collide() {

	}
}
