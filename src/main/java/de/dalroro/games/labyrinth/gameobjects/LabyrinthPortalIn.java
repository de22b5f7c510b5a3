/*
 * The entry side of a portal: a static circular sensor one block across that plays the portal-in
 * animation. Its start phase is randomised so that several portals do not animate in step.
 * Collisions show a warp animation on top of it.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.DalroroSprite;

/**
 * Part of a portal which teleports the player to another location.
 */
public class LabyrinthPortalIn extends LabyrinthSprite {

	public static final int ID = 5;

	private DalroroSprite warpAnimation;

	public LabyrinthPortalIn(float x, float y, float blockSize) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.portalInAnimation);

		restitution = 0.3f;
		density = 1;
		labyrinthType = ID;
		shapeType = ShapeTypes.SENSOR_CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		isSensor = true;
		// nextFloat() is in [0, 1), so each portal starts somewhere within its first 2 time units
		// of animation.
		this.setStateTime(LabyrinthAssets.rand.nextFloat() * 2);
		introType = IntroTypes.PORTALS;
	}

	@Override
	public void collide() {
		// The warp sprite is made on the first collision only, centred at half width and height at
		// twice this sprite's size, and later hits reuse it.
		if (warpAnimation == null) {
			warpAnimation = new DalroroSprite(getWidth() / 2, getHeight() / 2, getWidth() * 2, getHeight() * 2,
					LabyrinthAssets.woolSolveAnimation, false);
			addChild(warpAnimation);
		}

		// Rewinding and showing it again replays the warp effect on every collision.
		warpAnimation.setStateTime(0);
		warpAnimation.visible = true;
	}

}
