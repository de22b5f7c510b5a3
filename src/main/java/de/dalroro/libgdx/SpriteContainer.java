/*
 * Holds a list of game objects, draws them each frame through one SpriteBatch, and passes libGDX
 * input on to touch, back and keyboard listeners. init must run before anything else: until then
 * adding, removing and rendering do nothing. render draws the background without blending, then
 * each visible child and its own children in list order, restarting the batch whenever the texture
 * changes. Touch events are unprojected through the camera and searched in reverse, children
 * before their parent, until the touch listener reports the touch as handled.
 */
package de.dalroro.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.math.CollisionDetector;

import java.util.ArrayList;
import java.util.List;

public class SpriteContainer implements InputProcessor {

	private Texture nextTexture;
	public SpriteBatch batcher;
	/**
	 * Texture of the batch last begun; it carries over between frames and is compared against each
	 * sprite or font texture to decide when the batch must restart.
	 */
	public Texture texture;
	private ArrayList<GameObject> children;
	private boolean isInited = false;
	/**
	 * Kept in step with the list by every add and remove; loops and getChildAt use it rather than
	 * the list size.
	 */
	private int length;
	private DalroroSprite background;
	private boolean addedVisuals;
	public Camera cam;
	/**
	 * Shared across the recursive touch search; once the listener consumes a touch, deeper and
	 * later calls stop testing bounds.
	 */
	private boolean keepSearching;
	private Vector2 touchPoint = new Vector2();
	private Vector3 touchV3;
	public ITouchListener touchListener;
	public IBackListener backListener;
	private InputProcessor keyboardInputProcessor;
	private Rectangle drawBounds;
	private Rectangle touchBounds;
	/**
	 * Remembers that a tint was put on the batch, so the next untinted sprite resets the color to
	 * white.
	 */
	private boolean hasUsedAlpha;
	
	public SpriteContainer() {
		
	}
	
	public void init(int length, Camera cam) {
		// On the first init isInited is still false, so this call does nothing; on later inits it
		// empties the old list.
		removeAllChildren();
		// Builds a new list and a new batch, so every init starts with no children and a fresh
		// SpriteBatch.
		children = new ArrayList<GameObject>(length);
		this.length = 0;
		touchV3 = new Vector3();
		touchBounds = new Rectangle(0, 0, 0, 0);
		drawBounds = new Rectangle(0, 0, 0, 0);
		batcher = new SpriteBatch();
		this.cam = cam;
		isInited = true;
		logger = new FPSLogger();
	}
	
	public void dispose() {
		removeAllChildren();
		batcher.dispose();
	}

	public void addBackground(DalroroSprite sprite) {
		background = sprite;
	}
	
	public void addChild(GameObject object) {
		if(isInited) {
			// An object sits in only one parent's list: it is taken out of its old parent first,
			// and any Error thrown there is swallowed so the add still happens.
			removeFromOldParent(object);
			children.add(object);
			length++;
		}
	}

	private void removeFromOldParent(GameObject object) {
		if(object.hasParent()) {
			try {
				object.getParent().removeChild(object);
			} catch (Error e) {
			
			}
		}
	}
	
	public void addChild(GameObject object, int index) {
		if(isInited) {
			removeFromOldParent(object);
			children.add(index, object);
			length++;
		}
	}
	
	public void removeChild(GameObject object) {
		if(isInited && children.remove(object)) {
			length--;
		}
	}

	public void removeChild(int index) {
		if(isInited) {
			// An out-of-range index throws from the list before length is lowered.
			children.remove(index);
			length--;
		}
	}
	
	public void removeAllChildren() {
		if(isInited) {
			children.clear();
			length = 0;
		}
	}
	
	public int numChildren() {
		return length;
	}

	public GameObject getChildAt(int index) {
		// Out-of-range indices such as -1 or length give null instead of throwing.
		return index > -1 && index < length ? children.get(index) : null;
	}

	private FPSLogger logger;
	public void render(float deltaTime) {
		if (isInited) {
			
			logger.log();
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			cam.update();

			// The camera is updated just before, so the projection reflects this frame's camera
			// position.
			batcher.setProjectionMatrix(cam.combined);
			
			addedVisuals = false;
			
			if(background != null) {
				
				batcher.begin();
				
				// The background is not blended
				batcher.disableBlending();
				drawCormanSprite(background, deltaTime);

				// Blending is turned back on so the children's transparent pixels blend over the
				// background.
				batcher.enableBlending();
				
				addedVisuals = true;
				
			}

			if(length > 0) {
				// When a background was drawn the batch is already running and must not be begun
				// twice.
				if(!addedVisuals) {
					batcher.begin();
				}
				
				drawChildren(children, length, deltaTime);
			}
			
			// end() is needed whenever begin() was reached, even when no child was drawn.
			if (batcher.isDrawing()) {
				batcher.end();
			}

		}
	}

	private void drawChildren(List<GameObject> list, int length, float deltaTime) {
		for (int i = 0; i < length; i++) {
			
			GameObject obj = null;
			try {
				obj = list.get(i);
			} catch (IndexOutOfBoundsException e) {
				// Concurrent Modification
				return;
			}

			if (obj.visible) {

				// Only sprites and texts are drawn; an object of any other type is skipped, but
				// its children are still visited.
				if (obj.type == DalroroSprite.TYPE) {
					
					if(((DalroroSprite)obj).getTextureRegion(deltaTime) == null) {
						continue;
					}
					
					nextTexture = ((DalroroSprite)obj).getTextureRegion(deltaTime).getTexture();
					
					if(nextTexture == null) {
						continue;
					}

					// A different texture ends the running batch so its sprites are flushed before
					// the new one begins, e.g. sprites on textures A, A, B draw as two batches.
					if(texture != nextTexture) {

						if(batcher.isDrawing()) {
							batcher.end();
						}
						
						texture = nextTexture;
						batcher.begin();
					}
					
					drawCormanSprite((DalroroSprite) obj, deltaTime);
					addedVisuals = true;
					
				} else if (obj.type == DalroroText.TYPE) {
					
					if(((DalroroText)obj).getFont().getRegion().getTexture() != texture) {
						
						if(batcher.isDrawing()) {
							batcher.end();
						}

						texture = ((DalroroText)obj).getFont().getRegion().getTexture();

						batcher.begin();
					}
					

					drawCormanText((DalroroText) obj);
					
					addedVisuals = true;
					
				}
				
				// Children are drawn right after their parent, so they appear on top of it; an
				// invisible object hides its whole subtree.
				if(obj.numChildren() > 0) {
					drawChildren(obj.getChildren(), obj.numChildren(), deltaTime);
				}
				
			} 
		}
	}

	private void findTouch(List<GameObject> list, int length, int x, int y, int pointer, int button, int type) {
		touchV3.set(x, y, 0);
		cam.unproject(touchV3);
		// Screen coordinates become world coordinates through the camera, matching the space the
		// bounds are kept in.
		touchPoint.set(touchV3.x, touchV3.y);
		keepSearching = true;
		
		findTouchLoop(children, this.length, type);
	}
	
	/**
	 * To determine which child was touched I loop through the children in reverse. The children of an object
	 * are checked before the object itself. The touch bounds of every object include the offsets of its whole
	 * parent hierarchy.
	 * @param list
	 * @param length
	 * @param type
	 */
	private void findTouchLoop(List<GameObject> list, int length, int type) {
		
		for (int i = 0; i < length; i++) {
			
			// Walks indices from last to first, e.g. length 3 checks 2, 1, 0, so objects drawn
			// later and on top are tested first.
			int newi = length - 1 - i;
			GameObject obj = null;
			
			try {
				obj = list.get(newi);
			} catch (IndexOutOfBoundsException e) {
				// Concurrent Modification
				return;
			}
			
			if(obj.visible && obj.touchable) {
				
				// Every visible, touchable object visited is cleared, even after the search has
				// stopped, so at most the hit object keeps its touched state.
				obj.setIsTouched(false);
				
				
				if(obj.numChildren() > 0) {
					findTouchLoop(obj.getChildren(), obj.numChildren(), type);
				}
				
				if(keepSearching) {
					
					calcTouchBounds(obj);
					if (CollisionDetector.detect(touchBounds, touchPoint)) {
						
						// A touch-up (type 1) never marks an object as touched, so releasing
						// leaves every object visited cleared.
						if(obj.touchable && type != 1) {
							obj.setIsTouched(true);
						}
						
						// The listener's result decides whether objects further down may still
						// receive this touch; callers only search when a listener is set.
						keepSearching = !touchListener.touch(obj, type, touchPoint);
					}
					
				}
				
				// TODO add Listners to Items, that listen on touch and dispatch it only to that item
			}
			
		}
	}
	
	private void calcTouchBounds(GameObject obj) {
		// Adds the x and y of every ancestor to the object's own bounds, e.g. a child at (5,5) in
		// a parent at (10,0) inside one at (100,100) tests at (115,105); the size is not changed.
		touchBounds.set(obj.bounds);
		if(obj.hasParent()) {
			GameObject parent = obj.getParent();
			
			while(parent != null) {
				touchBounds.x += parent.bounds.x;
				touchBounds.y += parent.bounds.y;

				parent = parent.getParent();
			}
		}
	}
	
	private void drawCormanSprite(DalroroSprite obj, float deltaTime) {
		
		calcDrawBounds(obj);

		// Set color
		if(obj.getColor() != null) {
			batcher.setColor(obj.getColor());
			hasUsedAlpha = true;
		} 
		
		// Reset Color
		if(hasUsedAlpha && obj.getColor() == null) {
			batcher.setColor(1, 1, 1, 1);
			hasUsedAlpha = false;
		}
		
		TextureRegion reg = obj.getTextureRegion(deltaTime);
		
		if(reg != null) {
			if(obj.rotation != 0) {
				// Rotation turns the sprite around its centre, given as half its draw width and
				// height.
				batcher.draw(reg, drawBounds.x, drawBounds.y, drawBounds.width / 2, drawBounds.height / 2, drawBounds.width, drawBounds.height, 1, 1, obj.rotation);
			} else {
				batcher.draw(reg, drawBounds.x, drawBounds.y, drawBounds.width, drawBounds.height);
			}
		}
		
	}
	

	private void drawCormanText(DalroroText text) {
		
		calcDrawBounds(text);
		
		// The scale is set on the font itself before every draw and reset after it, so texts
		// sharing a font don't keep each other's scale, and DalroroText measures at scale 1.
		text.getFont().setScale(text.getScaleX(), text.getScaleY());
		text.getFont().draw(batcher, text.getText(), drawBounds.x, drawBounds.y);
		text.getFont().setScale(1);
	}

	public Rectangle calcDrawBounds(GameObject obj) {
		
		// Starts from the object's own draw rectangle and adds each ancestor's x and y; the
		// returned rectangle is shared and overwritten by the next call.
		drawBounds.set(obj.drawBounds);
		
		if(obj.hasParent()) {
			GameObject parent = obj.getParent();
			
			while(parent != null) {
				drawBounds.x += parent.bounds.x;
				drawBounds.y += parent.bounds.y;

				parent = parent.getParent();
			}
		}

		return drawBounds;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back and Escape always go to the back listener and are never passed on to the keyboard
		// processor.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			backListener.backPressed();
			return true;
		}
		return keyboardInputProcessor != null ? keyboardInputProcessor.keyDown(keycode)  : false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return keyboardInputProcessor != null ? keyboardInputProcessor.keyUp(keycode)  : false;
	}
	
	public void setKeyBoardProcesser (InputProcessor processor) {
		keyboardInputProcessor = processor;
	}

	@Override
	public boolean keyTyped(char character) {
		return keyboardInputProcessor != null ? keyboardInputProcessor.keyTyped(character)  : false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean result = false;
		
		if(touchListener != null) {
			// touch type 0: down
			findTouch(children, length, x, y, pointer, button, 0);
			// Reports the event as handled only when a touch listener exists; touch-up and drag
			// always return false.
			result = true;
		}
		
		return result;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// touch type 1: up
		if(touchListener != null) {
			findTouch(children, length, x, y, pointer, button, 1);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// touch type 2: dragged
		if(touchListener != null) {
			findTouch(children, length, x, y, pointer, 0, 2);
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
}
