/*
 * One segment of a thin wall. It is a static rectangle a quarter block wide and half a block long,
 * shifted from (x, y) by offset in quarter-block steps. It is turned to lie across the offset
 * direction, and diagonal segments are lengthened to bridge the longer gap.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Part of a small thin wall which has multiples of the block size.
 * 
 */
public class LabyrinthPartialThinWall extends LabyrinthSprite {

	public LabyrinthPartialThinWall(float x, float y, float blockSize, Vector2 offset) {
		super(x, y, blockSize / 2, blockSize / 2, LabyrinthAssets.thinWall);

		restitution = 0.3f;
		density = 1;
		
		setWidth(blockSize/4);
		// With blockSize 32 and offset (1, 0) the piece moves 8 right and Vector2.angle() gives 0,
		// so rotation is 90; offset (1, 1) gives 135 degrees and height 1.4 * 16 = 22.4.
		addToPosition(offset.x*blockSize/4, offset.y*blockSize/4);
		rotation = offset.angle() + 90;
		
		if(rotation % 90 != 0) {
			setHeight(1.4f * blockSize/2);
		}

		shapeType = ShapeTypes.RECTANGLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.WALLS;
	}
}
