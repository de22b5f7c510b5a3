/*
 * Same dynamic circle at 90% of a block as MainActor, drawn with the shade image, and it shares ID
 * 0, so labyrinthType cannot tell the two apart.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

public class MainActorShade extends LabyrinthSprite {

	public final static int ID = 0;

	public MainActorShade(float x, float y, float blockSize) {
		super(x, y, blockSize * 0.9f, blockSize * 0.9f, LabyrinthAssets.murmelShade);
		labyrinthType = ID;
		shapeType = ShapeTypes.CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.DynamicBody;
	}

	@Override
	public void update(float deltaTime) {

	}

}
