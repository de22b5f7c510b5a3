/*
 * Static rectangular wall piece that is narrower than a block, with its size, rotation and
 * visibility chosen by id.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

public class LabyrinthThinWall extends LabyrinthSprite {

	public final static int ID_HORIZONTAL = 9;
	public final static int ID_VERTICAL = 10;
	public final static int ID_TO_RIGHT = 11;
	public final static int ID_TO_LEFT = 12;
	public final static int ID_JOINT = 13;

	public LabyrinthThinWall(float x, float y, float blockSize, int id) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.thinWall);
		restitution = 0.3f;
		density = 1;
		labyrinthType = id;

		// For blockSize 32, every listed id except joint narrows the width to 8, and the two
		// diagonals also stretch the height to 44.8 and tilt by plus or minus 45. Joint keeps a
		// hidden full-block square, and an unknown id leaves a visible, unrotated full block.
		switch (id) {
		case ID_HORIZONTAL:
			setWidth(blockSize/4);
			rotation = 90;
			break;
		case ID_VERTICAL:
			setWidth(blockSize / 4);
			break;
		case ID_TO_RIGHT:
			setWidth(blockSize / 4);
			setHeight(blockSize * 1.4f);
			rotation = 45;
			break;
		case ID_TO_LEFT:
			setWidth(blockSize / 4);
			setHeight(blockSize * 1.4f);
			rotation = -45;
			break;
		case ID_JOINT:
			visible = false;
			break;
		}

		shapeType = ShapeTypes.RECTANGLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.WALLS;
	}

}
