/*
 * Dynamic circular body drawn with the murmel image at 90% of a block (28.8 for a block of 32),
 * with a no-op update.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

public class MainActor extends LabyrinthSprite {

	public final static int ID = 0;

	public MainActor(float x, float y, float blockSize) {
		super(x, y, blockSize * 0.9f, blockSize * 0.9f, LabyrinthAssets.murmel);
		labyrinthType = ID;
		shapeType = ShapeTypes.CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.DynamicBody;
	}

	@Override
	public void update(float deltaTime) {

	}

}
