/*
 * Solid static wall one block square; each instance picks one of two wall images at random,
 * bounces a little more (0.35) than the base default, and does nothing on collide.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

public class LabyrinthWall extends LabyrinthSprite {

	public final static int ID = 2;

	public LabyrinthWall(float x, float y, float blockSize) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.rand.nextBoolean() ? LabyrinthAssets.wallElement
				: LabyrinthAssets.wallElement02);
		restitution = 0.35f;
		density = 1;
		labyrinthType = ID;
		shapeType = ShapeTypes.RECTANGLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.WALLS;
	}
	
	@Override
	public void collide() {

	}

}
