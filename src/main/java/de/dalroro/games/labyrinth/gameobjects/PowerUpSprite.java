/*
 * Power-up icon that switches between the filled and empty texture for its type; the constructor
 * starts from a generic texture and then immediately switches to the filled one.
 */
package de.dalroro.games.labyrinth.gameobjects;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.DalroroSprite;

public class PowerUpSprite extends DalroroSprite {

	private int powerupType;

	public PowerUpSprite(float x, float y, int powerupType) {
		super(x, y, LabyrinthAssets.powerUpColorful, false);
		this.powerupType = powerupType;
		setFilled(true);
	}

	public void setFilled(boolean value) {
		if (value) {
			setTextureRegion(LabyrinthAssets.getPowerUp(powerupType));
		} else {
			setTextureRegion(LabyrinthAssets.getPowerUpEmpty(powerupType));
		}
	}
}
