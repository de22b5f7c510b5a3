/*
 * A kinematic cross-shaped turnstile four blocks across that keeps turning. Its physics shape is
 * two crossed boxes built in createCustomShape, and the body gets an angular velocity of 30.
 * Separately, update turns the drawn rotation by 10 per unit of deltaTime.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import de.dalroro.games.labyrinth.LabyrinthAssets;

/**
 * Turnable door that can be used to redirect the player.
 */
public class LabyrinthRevolvingDoor extends LabyrinthSprite {
	public static final int ID = 14;

	public LabyrinthRevolvingDoor(float x, float y, float blockSize) {
		super(x, y, 4 * blockSize, 4 * blockSize, LabyrinthAssets.revolvingDoor);
		restitution = 0.3f;
		density = 1;
		labyrinthType = ID;
		needsUpdating = true;

		shapeType = ShapeTypes.CUSTOM;

		needsUpdating = true;
		bodyType = BodyDef.BodyType.KinematicBody;
		angularVelocity = 30;
		introType = IntroTypes.WALLS;
	}

	@Override
	protected Shape[] createCustomShape(float scaleFactor) {
		// setAsBox takes half extents: with width 128 and scaleFactor 1, each bar is 128 long and
		// 16 thick (half sizes 64 and 8).
		float width = getWidth() * scaleFactor / 2;
		float height = width / 8;

		PolygonShape polygon1 = new PolygonShape();
		polygon1.setAsBox(width, height);

		PolygonShape polygon2 = new PolygonShape();
		polygon2.setAsBox(height, width);

		// Both boxes share the same centre, so together they form a plus-shaped cross.
		return new Shape[] { polygon1, polygon2 };
	}

	@Override
	public void collide() {

	}

	@Override
	public void update(float deltaTime) {
		// Only the sprite's rotation field changes here, by 10 per unit of deltaTime, apart from
		// the angularVelocity set for the body.
		rotation += 10 * deltaTime;
	}
}
