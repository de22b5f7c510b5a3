/*
 * The exit side of a portal: a static circular sensor one block across that plays the portal-out
 * animation. Its animation has no random start phase. Collisions show a warp animation and also
 * restart the portal's own animation.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.DalroroSprite;

/**
 * Part of a portal which teleports the player to another location.
 */
public class LabyrinthPortalOut extends LabyrinthSprite {

	public static final int ID = 6;

	private DalroroSprite warpAnimation;

	public LabyrinthPortalOut(float x, float y, float blockSize) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.portalOutAnimation);

		restitution = 0.3f;
		density = 1;
		labyrinthType = ID;
		shapeType = ShapeTypes.SENSOR_CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		isSensor = true;
		introType = IntroTypes.PORTALS;
	}

	@Override
	public void collide() {
		// The warp sprite is built once, at twice this sprite's size and centred at half its width
		// and height, then reused.
		if (warpAnimation == null) {
			warpAnimation = new DalroroSprite(getWidth() / 2, getHeight() / 2, getWidth() * 2, getHeight() * 2,
					LabyrinthAssets.woolSolveAnimation, false);
			addChild(warpAnimation);
		}

		warpAnimation.setStateTime(0);
		// Unlike the entry side, the exit also rewinds its own animation, so both play from their
		// first frame on each arrival.
		this.setStateTime(0);
		warpAnimation.visible = true;
	}

}
