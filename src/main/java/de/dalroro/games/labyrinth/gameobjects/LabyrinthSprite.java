/*
 * Base for labyrinth game objects that pairs a sprite with Box2D settings and turns those settings
 * into fixture definitions. Subclass constructors assign the public fields (shape kind, body type,
 * density, friction, restitution, sensor flag) and may override collide, update and
 * createCustomShape. createFixtureDef then picks a shape builder from shapeType and copies the
 * shared material values onto one FixtureDef per shape.
 */
package de.dalroro.games.labyrinth.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import de.dalroro.libgdx.DalroroSprite;

public class LabyrinthSprite extends DalroroSprite {

	public enum ShapeTypes {
		RECTANGLE, CIRCLE, SENSOR_CIRCLE, SENSOR_RECTANGLE, CUSTOM
	}

	public enum CheeseStates {
		RUNNING, JUMPING, CROUCHING, DEAD, IDLE, VANISHED
	}

	public enum IntroTypes {
		WALLS, SPRINGS, DOORS, PORTALS, KILLERS, STARS, SPECIAL
	}

	public float restitution = 0.3f;

	public int density = 1;

	public float friction = 0.3f;

	public boolean needsUpdating = false;

	public ShapeTypes shapeType;

	public BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;

	public boolean isSensor = false;

	public float angularVelocity = 0;

	/**
	 * Null until a subclass sets it; LabyrinthStar sets VANISHED in collide.
	 */
	protected CheeseStates state;

	public final Vector2 coords = new Vector2();

	public int labyrinthType;

	public IntroTypes introType;

	public LabyrinthSprite(float x, float y, float width, float height, Animation animation) {
		super(x, y, width, height, animation, false);
	}

	public LabyrinthSprite(float x, float y, float width, float height, TextureRegion texRegion) {
		super(x, y, width, height, texRegion, false);
	}

	public LabyrinthSprite(float x, float y, TextureRegion texRegion) {
		super(x, y, texRegion, false);
	}

	public void collide() {
	}

	public void update(float deltaTime) {

	}

	public CheeseStates getState() {
		return state;
	}

	/**
	 * sf scales the sprite size to physics units; shapeType must be set first, since switching on
	 * a null enum throws NullPointerException.
	 */
	public FixtureDef[] createFixtureDef(float sf) {

		Shape[] shape;

		switch (shapeType) {
		case CIRCLE:
			shape = createCircleShape(sf);
			break;
		case SENSOR_CIRCLE:
			shape = createSensorCircleShape(sf);
			break;
		case SENSOR_RECTANGLE:
			shape = createSensorRectangleShape(sf);
			break;
		case RECTANGLE:
			shape = createRectangleShape(sf);
			break;
		// CUSTOM needs an override of createCustomShape that returns a non-null array, or reading
		// shape.length below throws.
		case CUSTOM:
			shape = createCustomShape(sf);
			break;
		default:
			return null;
		}

		final int len = shape.length;
		FixtureDef[] fixDef = new FixtureDef[len];

		// Every fixture of one object gets the same density, friction, restitution and sensor
		// flag.
		for (int i = 0; i < len; i++) {
			fixDef[i] = new FixtureDef();
			fixDef[i].shape = shape[i];
			fixDef[i].density = density;
			fixDef[i].friction = friction;
			fixDef[i].restitution = restitution;
			fixDef[i].isSensor = isSensor;
		}

		return fixDef;
	}

	protected Shape[] createCustomShape(float sf) {
		return null;
	}

	private Shape[] createSensorCircleShape(float sf) {
		CircleShape circle = new CircleShape();
		// A third of the full circle's radius: width 32 with sf 0.1 gives about 0.53 instead of
		// 1.6.
		circle.setRadius(getWidth() * sf / 6);
		return new Shape[] { circle };
	}

	private Shape[] createSensorRectangleShape(float sf) {
		PolygonShape polygon = new PolygonShape();
		// setAsBox takes half extents, so this box is 70% of the scaled sprite: width 32 with sf
		// 0.1 gives a half-width of 1.12 instead of 1.6.
		polygon.setAsBox(0.7f * sf * getWidth() / 2, 0.7f * sf * getHeight() / 2);
		return new Shape[] { polygon };
	}

	private Shape[] createCircleShape(float sf) {
		CircleShape circle = new CircleShape();
		circle.setRadius(1f / 2f * getWidth() * sf);
		return new Shape[] { circle };
	}

	private Shape[] createRectangleShape(float sf) {
		PolygonShape polygon = new PolygonShape();
		polygon.setAsBox(getWidth() * sf / 2, getHeight() * sf / 2);
		return new Shape[] { polygon };
	}
}
