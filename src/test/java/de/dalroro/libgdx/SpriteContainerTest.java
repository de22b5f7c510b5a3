/*
 * Tests GameObject geometry and SpriteContainer rendering and input on their own, without a
 * screen. newContainer gives a container with a 480 by 800 camera, so a touch at screen y maps to
 * world y 800 minus y. The tests cover alignment and scale of bounds and drawBounds, text
 * measuring after a scaled draw, and hit testing through a parent's offset. They also cover edge
 * cases that must not fail, the back keys and animation timing.
 */
package de.dalroro.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;

import de.dalroro.games.labyrinth.GameTestBase;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;

import org.junit.Test;

public class SpriteContainerTest extends GameTestBase {

	private SpriteContainer newContainer() {
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(false, 480, 800);
		SpriteContainer container = new SpriteContainer();
		container.init(10, camera);
		return container;
	}

	/**
	 * Rectangle equality compares all four values exactly.
	 */
	private static void assertRectangle(float x, float y, float width, float height, Rectangle rectangle) {
		assertEquals(new Rectangle(x, y, width, height), rectangle);
	}

	@Test
	public void alignmentAndScaleSetBothRectangles() {
		GameObject lowerLeft = new GameObject(10, 20, 60, 40);
		// Here x, y stays the lower-left corner, and scale 2 turns 60 by 40 into 120 by 80 in both
		// rectangles.
		lowerLeft.setAlignment(0, 4);
		lowerLeft.setScale(2);
		assertRectangle(10, 20, 120, 80, lowerLeft.bounds);
		assertRectangle(10, 20, 120, 80, lowerLeft.drawBounds);

		GameObject bottomCentre = new GameObject(100, 0, 60, 40);
		// Centred on x: 100 minus half of 60 gives 70, and y stays 0.
		bottomCentre.setAlignment(2, 4);
		assertRectangle(70, 0, 60, 40, bottomCentre.bounds);

		GameObject growsLeft = new GameObject(100, 50, 60, 40);
		growsLeft.setAlignment(1, 2);
		growsLeft.setScaleX(0.5f);
		// Scale 0.5 makes the width 30 while the right edge stays at 100, so x is 70; y is
		// centred, 50 minus 20 gives 30.
		assertRectangle(70, 30, 30, 40, growsLeft.drawBounds);

		GameObject centred = new GameObject(100, 50, 60, 40);
		// By default the position is the centre: 200 minus 30 and 100 minus 20.
		centred.setPosition(200, 100);
		assertRectangle(170, 80, 60, 40, centred.bounds);

		// BitmapFont.draw takes the top of the text
		DalroroText text = new DalroroText(100, 50, LabyrinthAssets.font, "TEXT");
		assertEquals(text.bounds.y + text.bounds.height, text.drawBounds.y, 0.001f);
	}

	@Test
	public void textMeasuresTheSameAfterAScaledTextWasDrawn() {
		// Measured before the scaled draw, because drawing at scale 1.6 must not change how later
		// text is measured.
		float width = new DalroroText(0, 0, LabyrinthAssets.font, "TEXT").bounds.width;
		SpriteContainer container = newContainer();
		DalroroText scaled = new DalroroText(240, 400, LabyrinthAssets.font, "1 / 2");
		scaled.setScale(1.6f);
		container.addChild(scaled);
		container.render(FRAME);

		assertEquals(width, new DalroroText(0, 0, LabyrinthAssets.font, "TEXT").bounds.width, 0);
	}

	@Test
	public void touchIsFoundThroughParentOffset() {
		SpriteContainer container = newContainer();
		ITouchListener listener = mock(ITouchListener.class);
		when(listener.touch(any(GameObject.class), anyInt(), any())).thenReturn(true);
		container.touchListener = listener;
		GameObject parent = new GameObject(100, 200);
		DalroroSprite child = new DalroroSprite(20, 30, 10, 10, LabyrinthAssets.levelStar, true);
		parent.addChild(child);
		container.addChild(parent);

		// World 20, 30 is the child's own offset, not where it sits, so nothing is hit.
		container.touchDown(20, 800 - 30, 0, 0);
		verify(listener, never()).touch(eq(child), anyInt(), any());

		// World 120, 230 is the parent's 100, 200 plus the child's 20, 30, so the listener gets
		// the child and pointer 0.
		container.touchDown(120, 800 - 230, 0, 0);
		verify(listener).touch(eq(child), eq(0), any());
		assertEquals(true, child.isTouched);
	}

	@Test
	public void hiddenChildrenAbsentRemovalsAndNoListenerBreakNothing() {
		SpriteContainer container = newContainer();
		GameObject shown = new DalroroSprite(240, 400, LabyrinthAssets.levelStar, true);
		GameObject hidden = new DalroroSprite(240, 400, LabyrinthAssets.levelStar, true);
		hidden.visible = false;
		// A container holding only a hidden child renders twice without drawing it.
		container.addChild(hidden);
		container.render(FRAME);
		container.render(FRAME);

		// Removing a child that is not held changes nothing, and the next add lands at index 1
		// after the hidden one.
		container.removeChild(shown);
		container.addChild(shown);
		assertSame(shown, container.getChildAt(1));
		// No touchListener is set, and these calls must still return normally.
		container.touchUp(240, 400, 0, 0);
		container.touchDragged(240, 400, 0);
	}

	@Test
	public void backAndEscapeReachBackListener() {
		SpriteContainer container = newContainer();
		container.backListener = mock(IBackListener.class);

		container.keyDown(Keys.BACK);
		container.keyDown(Keys.ESCAPE);
		// A is ignored, so backPressed runs twice.
		container.keyDown(Keys.A);

		verify(container.backListener, times(2)).backPressed();
	}

	@Test
	public void animationPlaysAtItsFrameDurationThoughAskedSeveralTimesAFrame() {
		SpriteContainer container = newContainer();
		DalroroSprite hamster = new DalroroSprite(240, 400, LabyrinthAssets.hamsterIdleAnimation, false);
		container.addChild(hamster);

		// 10 frames of 1/60 s: 0.17 s, the second frame of 0.16 s each
		for (int i = 0; i < 10; i++) {
			// The asserted frame must follow the 10 FRAME steps of time, not the number of times
			// the sprite is asked for a region.
			render(FRAME);
			container.render(FRAME);
		}

		assertSame(LabyrinthAssets.hamster0002, hamster.getTextureRegion(FRAME));
	}
}
