/*
 * A static circular sensor button, red or blue by id, that shows a pressed texture while active.
 * activate and deactivate only swap the texture and set the flag, choosing the texture by
 * labyrinthType. A collision changes only the state field.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Button for IActivator objects.
 * 
 */
public class LabyrinthDoorButton extends LabyrinthSprite implements IActivator {
	public static final int ID_RED = 21;
	public static final int ID_BLUE = 22;

	private boolean isActive;

	public LabyrinthDoorButton(float x, float y, float blockSize, int id) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.buttonBlue);

		density = 0;
		labyrinthType = id;

		// Ids other than ID_RED and ID_BLUE keep the blue texture from the super call, and
		// activate and deactivate then change only the flag.
		switch (id) {
		case ID_RED:
			setTextureRegion(LabyrinthAssets.buttonRed);
			break;
		case ID_BLUE:
			setTextureRegion(LabyrinthAssets.buttonBlue);
			break;
		}

		shapeType = ShapeTypes.SENSOR_CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		isSensor = true;
		introType = IntroTypes.DOORS;
	}

	@Override
	public void collide() {
		// Marks the state as VANISHED; it changes neither isActive nor the texture.
		state = CheeseStates.VANISHED;
	}

	@Override
	public void activate() {

		switch (labyrinthType) {
		case ID_RED:
			this.setTextureRegion(LabyrinthAssets.buttonRed_pressed);
			break;
		case ID_BLUE:
			this.setTextureRegion(LabyrinthAssets.buttonBlue_pressed);
			break;
		}
		isActive = true;
	}

	@Override
	public void deactivate() {

		switch (labyrinthType) {
		case ID_RED:
			this.setTextureRegion(LabyrinthAssets.buttonRed);
			break;
		case ID_BLUE:
			this.setTextureRegion(LabyrinthAssets.buttonBlue);
			break;
		}
		isActive = false;
	}

	@Override
	public boolean isActive() {
		return isActive;
	}
}
