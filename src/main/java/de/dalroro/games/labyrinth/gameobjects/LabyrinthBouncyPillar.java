/*
 * A static circular pillar one block across with restitution 1.5, so in Box2D a body leaves it
 * faster than it arrived. Each collision plays a squash-and-wobble scale animation.
 */
package de.dalroro.games.labyrinth.gameobjects;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.physics.box2d.BodyDef;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.GameObjectAccessor;

/**
 * Bouncing pillar which reacts to collisions by changing its scaling.
 * 
 */
public class LabyrinthBouncyPillar extends LabyrinthSprite {
	public static final int ID = 16;

	public LabyrinthBouncyPillar(float x, float y, float blockSize) {
		super(x, y, blockSize, blockSize, LabyrinthAssets.bouncyCircle);
		restitution = 1.5f;
		density = 1;
		labyrinthType = ID;
		shapeType = ShapeTypes.CIRCLE;
		needsUpdating = false;
		bodyType = BodyDef.BodyType.StaticBody;
		introType = IntroTypes.SPRINGS;
	}

	@Override
	public void collide() {
		// Snapping to 0.8 first means every hit restarts the wobble from the same squashed size,
		// then tweens back to 1.0 over 0.5 with an elastic ease.
		setScale(0.8f);
		Tween.to(this, GameObjectAccessor.SCALE, 0.5f)
				.target(1.0f)
				.ease(Elastic.OUT)	
				.start(LabyrinthAssets.tweenManager);
		
	}
}
