/*
 * A sliding door one and a half blocks long that sits three quarters of a block from the given
 * point, toward the side named by doorposition. activate jumps it one more block outward to
 * openPos, and deactivate jumps it back to closedPos. Both positions are computed once in the
 * constructor from the initial position. The id picks the red or blue texture, and the side picks
 * between two variants.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Sliding door which opens when activated.
 * 
 */
public class LabyrinthDoor extends LabyrinthSprite implements IActivator {
	public static final int ID_DOOR_RED_VERTICAL = 18;
	public static final int ID_DOOR_RED_HORIZONTAL = 17;
	public static final int ID_DOOR_BLUE_VERTICAL = 20;
	public static final int ID_DOOR_BLUE_HORIZONTAL = 19;

	public static enum DoorPosition {
		UP, DOWN, LEFT, RIGHT
	}

	public DoorPosition doorposition;
	public Vector2 closedPos;
	public Vector2 openPos;

	private boolean isActive;

	public LabyrinthDoor(float x, float y, float blockSize, int id, DoorPosition doorposition) {
		// The blue texture here is only a starting value; the switch below replaces it for the
		// four door ids.
		super(x, y, 1.5f * blockSize, blockSize, LabyrinthAssets.doorBlue_01);

		this.doorposition = doorposition;

		restitution = 0.3f;
		density = 1;
		labyrinthType = id;
		bodyType = BodyDef.BodyType.KinematicBody;

		// With blockSize 32 the offset is 24, so an UP door given (100, 100) gets closedPos (100,
		// 124) and openPos (100, 156).
		float offset = 3 * blockSize / 4;
		switch (id) {
		case ID_DOOR_RED_HORIZONTAL:
		case ID_DOOR_RED_VERTICAL:
			// UP and LEFT doors use the _01 texture, DOWN and RIGHT the _02 one; ids outside the
			// four constants keep the blue _01 texture.
			if (doorposition == DoorPosition.UP || doorposition == DoorPosition.LEFT) {
				setTextureRegion(LabyrinthAssets.doorRed_01);
			} else {
				setTextureRegion(LabyrinthAssets.doorRed_02);
			}
			break;
		case ID_DOOR_BLUE_HORIZONTAL:
		case ID_DOOR_BLUE_VERTICAL:
			if (doorposition == DoorPosition.UP || doorposition == DoorPosition.LEFT) {
				setTextureRegion(LabyrinthAssets.doorBlue_01);
			} else {
				setTextureRegion(LabyrinthAssets.doorBlue_02);
			}
			break;
		}

		// Copies keep closedPos and openPos independent of the position the door later moves to.
		closedPos = new Vector2(this.getPosition());
		openPos = new Vector2(this.getPosition());
		switch (doorposition) {
		case UP:
			// Only UP and DOWN doors are turned 90 degrees; LEFT and RIGHT keep the unrotated
			// orientation.
			this.rotation = 90;

			closedPos.add(0, offset);
			openPos.add(0, offset + blockSize);
			break;
		case DOWN:
			this.rotation = 90;
			closedPos.add(0, -offset);
			openPos.add(0, -offset - blockSize);
			break;
		case LEFT:
			closedPos.add(-offset, 0);
			openPos.add(-offset - blockSize, 0);
			break;
		case RIGHT:
			closedPos.add(offset, 0);
			openPos.add(offset + blockSize, 0);
			break;
		}

		// The door starts closed, and isActive starts false to match.
		this.setPosition(closedPos);

		shapeType = ShapeTypes.RECTANGLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.DOORS;
	}

	/**
	 * Opening is an instant jump with no tween; isActive mirrors whether the door is at openPos.
	 */
	@Override
	public void activate() {
		this.setPosition(openPos);
		isActive = true;
	}

	@Override
	public void deactivate() {
		this.setPosition(closedPos);
		isActive = false;
	}

	@Override
	public boolean isActive() {
		return isActive;
	}
}
