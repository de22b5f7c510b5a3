/*
 * Shows a row of up to three star sprites that start empty and fill one at a time.
 * getNextFlyToPosition hands out the position of each slot in turn. receiveStar schedules three
 * things on the shared tween manager: a shrink of the next star, an elastic grow, and, 0.2 later,
 * a coin sound that swaps in the filled texture. Four counters advance independently. posCounter
 * moves per position request and numStars per receiveStar call, while numStarted and numTurned
 * move only when the delayed callbacks actually fire.
 */
package de.dalroro.games.labyrinth.gameobjects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.GameObjectAccessor;

public class GameStars extends GameObject {
	public static final int MAX_STARS = 3;

	private DalroroSprite[] stars;
	private int numStars;
	private int numStarted;
	private int numTurned;
	private int posCounter;
	private float mSuperScale;
	
	
	private TweenCallback soundCallback;
	private TweenCallback startCallback;
	
	public GameStars(float x, float y, float superScale) {
		super(x, y);
		
		mSuperScale = superScale;
		
		stars = new DalroroSprite[MAX_STARS];
		
		for(int i=0; i<MAX_STARS; i++) {
			// Star i sits 33 * superScale * i to the right; with superScale 2 the slots are at x =
			// 0, 66 and 132, drawn at 0.3 * superScale while empty.
			stars[i] = new DalroroSprite(mSuperScale * 33f * i, 0, LabyrinthAssets.levelStarEmpty, false);
			stars[i].setScale(mSuperScale * 0.3f);
			addChild(stars[i]);
		}
		
		// turns the next star into a filled one and plays the coin sound
		soundCallback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
            	LabyrinthAssets.playSound(LabyrinthAssets.coinSound);
            	// numTurned picks the star to fill, so stars are filled in the order the callbacks
            	// fire, which can differ from call order when delays differ.
            	stars[numTurned].setTextureRegion(LabyrinthAssets.levelStar);
            	numTurned++;
            }
        };
        
        // shrinks the next star before it pops up
        startCallback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
            	// The star drops to 0.1 * superScale so the following elastic tween visibly pops
            	// it up to 0.35 * superScale.
            	stars[numStarted].setScale(mSuperScale * 0.1f);
            	numStarted++;
            }
        };
	}
	
	/**
	 * Returns a copy of this object's position shifted by the same 33 * superScale step as the
	 * star slots, so successive calls yield slots 0, 1, 2; nothing here resets posCounter.
	 */
	public Vector2 getNextFlyToPosition() {
		Vector2 nextPos = new Vector2(getPosition());
		nextPos.x += mSuperScale * posCounter * 33;
		posCounter++;
		return nextPos;
	}
	
	public void receiveStar(float delay) {
			
		Tween.call(startCallback)
			.delay(delay)
			.start(LabyrinthAssets.tweenManager);
		
		Tween.call(soundCallback)
			.delay(0.2f + delay)
			.start(LabyrinthAssets.tweenManager);
		
		// The grow starts with the same delay as the shrink callback and takes 0.6, overshooting
		// with Elastic.OUT before settling at 0.35 * superScale.
		Tween.to(stars[numStars], GameObjectAccessor.SCALE, 0.6f)
		    .target(mSuperScale * 0.35f)
		    .delay(delay)
		    .ease(Elastic.OUT)
		    .start(LabyrinthAssets.tweenManager);
		numStars++;
	}
}
