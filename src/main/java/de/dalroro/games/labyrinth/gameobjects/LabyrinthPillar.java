/*
 * A static circular obstacle one block across, drawn with the moonRock texture, with restitution
 * 0.3. Its collide does nothing.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Static round pillar.
 */
public class LabyrinthPillar extends LabyrinthSprite {
	public static final int ID = 1;
	
	public LabyrinthPillar(float x, float y, float blockSize) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.moonRock);
		
		restitution = 0.3f;
		density = 1;
		labyrinthType = ID;
		shapeType = ShapeTypes.CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.WALLS;
	}

	@Override
	public void collide() {
		
	}
}
