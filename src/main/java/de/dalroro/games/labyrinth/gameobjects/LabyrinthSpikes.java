/*
 * A static one-block rectangular sensor drawn with the hole texture and placed in the KILLERS
 * intro group. As a Box2D sensor it reports contacts but does not push bodies back. Its collide
 * does nothing.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Deadly spikes which kill the player on touch.
 * 
 */
public class LabyrinthSpikes extends LabyrinthSprite {
	public static final int ID = 4;

	public LabyrinthSpikes(float x, float y, float blockSize) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.hole);

		restitution = 0.3f;
		density = 1;
		labyrinthType = ID;
		shapeType = ShapeTypes.SENSOR_RECTANGLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		isSensor = true;
		introType = IntroTypes.KILLERS;
	}

	@Override
	public void collide() {}

}
