/*
 * A one-block collectible drawn with the star image; it is a static body with zero density and a
 * small circle sensor, so it detects contact without blocking, and its first collide call marks it
 * VANISHED.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

public class LabyrinthStar extends LabyrinthSprite {

	public final static int ID = 3;

	public LabyrinthStar(float x, float y, float blockSize) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.levelStar);
		density = 0;
		labyrinthType = ID;
		shapeType = ShapeTypes.SENSOR_CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		isSensor = true;
		introType = IntroTypes.STARS;
	}

	@Override
	public void collide() {
		state = CheeseStates.VANISHED;
	}

}
