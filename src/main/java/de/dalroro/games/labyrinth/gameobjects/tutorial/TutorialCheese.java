package de.dalroro.games.labyrinth.gameobjects.tutorial;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.DalroroSprite;

/**
 * The ball of the tilt calibration. update rolls it by accelX and accelY and keeps it on the
 * screen.
 */
public class TutorialCheese extends DalroroSprite {

	public float accelX;
	public float accelY;

	public TutorialCheese(float x, float y) {
		super(x, y, LabyrinthAssets.murmel, false);
	}

	public void update(float deltaTime) {
		velocity.add(accelX * deltaTime, accelY * deltaTime);
		float halfWidth = getWidth() / 2;
		float halfHeight = getHeight() / 2;
		float x = getX() + velocity.x * deltaTime;
		float y = getY() + velocity.y * deltaTime;
		// At an edge the ball stops there.
		if (x < halfWidth || x > IWantMyCheese.renderWidth - halfWidth) {
			x = Math.max(halfWidth, Math.min(x, IWantMyCheese.renderWidth - halfWidth));
			velocity.x = 0;
		}
		if (y < halfHeight || y > IWantMyCheese.renderHeight - halfHeight) {
			y = Math.max(halfHeight, Math.min(y, IWantMyCheese.renderHeight - halfHeight));
			velocity.y = 0;
		}
		setPosition(x, y);
	}
}
