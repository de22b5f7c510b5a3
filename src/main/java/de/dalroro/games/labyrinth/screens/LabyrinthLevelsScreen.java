/*
 * Shows the level-selection menu as a horizontal strip of world pages, one per world in the shared
 * LabyrinthModel, placed 480 units apart inside a single holder object. Each page has a
 * background, numbered level buttons in rows of five, and, for locked worlds, a lock with the
 * model's unlock value. The forward and back buttons or a horizontal drag change the selected
 * world, and selectWorld tweens the holder so that world fills the view. Tapping an unlocked level
 * in an unlocked world stores it in the model and switches to the game screen after a short delay.
 * The dragMode, lastTouchPointX and startHolderX fields carry drag state between touch events.
 */
package de.dalroro.games.labyrinth.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.gameobjects.KoalaButton;
import de.dalroro.games.labyrinth.gameobjects.LevelButton;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.model.LevelVO;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.DalroroText;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.GameObjectAccessor;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.platforms.DalroroAds;
import de.dalroro.libgdx.tools.Vibrator;

public class LabyrinthLevelsScreen implements Screen, ITouchListener, IBackListener
{
	private static final int maxItems = 2000;
	
	/**
	 * READY is set by a press outside the buttons, ACTIVE once the move passes the drag threshold,
	 * and READY again when the finger is lifted.
	 */
	private enum DragModes
	{
		READY,
		ACTIVE,
		INACTIVE
	}
	
	private Game game;
	private boolean isInited;
	
	private DalroroText screenTf;
	private DalroroSprite backButton;
	private DalroroSprite forwardButton;
	private DalroroSprite worldBackButton;
	private SpriteContainer renderer;
	private GameObject holder;
	private GameObject[] worldScreens;
	private TweenCallback fadeOutCallback;

	private LabyrinthModel worldModel;

	
	private DragModes dragMode;
	/**
	 * X of the previous touch event, used to move the holder by the change in X between moves.
	 */
	private float lastTouchPointX;
	/**
	 * Set by fadeOut and never cleared here, so only the first valid level tap on this screen
	 * instance takes effect.
	 */
	private boolean locked;
	/**
	 * Holder X at the press, compared with the X on release to decide where the strip snaps.
	 */
	private float startHolderX;

	
	public LabyrinthLevelsScreen(Game game) 
	{
		this.game = game;
		initModel();
		initView();
		// Set last because render checks it before using the objects built above.
		isInited = true;
		LabyrinthAssets.trackView("LevelsScreen");
		LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_MENU);
		DalroroAds.getInstance().showBanner(true);
	}
	
	private void initModel() 
	{
		worldModel = LabyrinthModel.getInstance();
	}
	
	protected void initView() 
	{
		createRenderer();
		createUI();
	}
	
	private void createRenderer()
	{
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);
		renderer = new SpriteContainer(); 
		renderer.init(maxItems, camera);
		// From here the SpriteContainer receives input and forwards touches and back presses to
		// this screen.
		Gdx.input.setInputProcessor(renderer);
		renderer.touchListener = this;
		renderer.backListener = this;
	}

	private void createUI() 
	{
		int numWorlds = worldModel.getNumWorlds();
		int startX = 0;
		
		holder = new GameObject();
		renderer.addChild(holder);
		
		int levelLabelNum = 0;
		worldScreens = new GameObject[numWorlds];
		for (int i=0; i<numWorlds; i++)
		{
			// Page i sits at x = 480 * i, so with three worlds the pages start at 0, 480 and 960.
			worldScreens[i] = new GameObject(startX, 0);
			startX += 480;
			holder.addChild(worldScreens[i]);
			
			DalroroSprite background = new DalroroSprite(
					IWantMyCheese.renderWidth/2.0f, 
					0, 
					IWantMyCheese.renderWidth, 
					IWantMyCheese.renderHeight, 
					LabyrinthAssets.getWorldBackground(i), 
					true);
			background.setAlignment(2, 4);
			worldScreens[i].addChild(background);
			
			int numLevels = worldModel.getWorldVO(i).levelVOs.length;
			float startY = IWantMyCheese.renderHeight - 190;
			int column = 0;
			for (int j=0; j<numLevels; j++)
			{
				// The label count runs across worlds, so if world 0 has 10 levels, world 1's first
				// button reads 11.
				levelLabelNum++;
				LevelVO levelVO = worldModel.getWorldVO(i).levelVOs[j];
				// X is (0.5 + 2 * column) * 48, giving columns at 24, 120, 216, 312 and 408.
				LevelButton button = new LevelButton(
						(0.5f+column*2) * 480.0f / 10.0f, 
						startY, 
						levelVO, 
						Integer.toString(levelLabelNum), 
						i);
				// This index is within its own world; the touch handler passes it to selectLevel,
				// which looks it up in the selected world.
				button.index = j;
				worldScreens[i].addChild(button);
				
				// After the fifth button the column resets and the next row starts lower by the
				// button height plus 17.
				if (++column > 4)
				{
					column = 0;
					startY -= button.getHeight() + 17;
				}
			}
			
			if (worldModel.getWorldVO(i).isLocked())
			{
				final DalroroSprite lock = new DalroroSprite(240, 400, LabyrinthAssets.worldLock, true);
				worldScreens[i].addChild(lock);
				DalroroText starsLeft = new DalroroText(230, 355, LabyrinthAssets.font, "");
				starsLeft.setAlignment(0, 2);
				starsLeft.setScale(1.6f);
				starsLeft.setText(""+worldModel.getWorldVO(i).unlock);
				worldScreens[i].addChild(starsLeft);
			}
		}
		
		forwardButton = new DalroroSprite(289, 60, LabyrinthAssets.forwardButton, true);
		forwardButton.setHoverColor(LabyrinthAssets.hoverColor);
		renderer.addChild(forwardButton);
		
		worldBackButton = new DalroroSprite(195, 60, LabyrinthAssets.worldBackButton, true);
		worldBackButton.setHoverColor(LabyrinthAssets.hoverColor);
		renderer.addChild(worldBackButton);
		
		backButton = new DalroroSprite(430, 60, LabyrinthAssets.abortButton, true);
		backButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
		renderer.addChild(backButton);
		
		DalroroSprite star = new DalroroSprite(35, 70, LabyrinthAssets.levelStar, false);
		star.setScale(0.4f);
		renderer.addChild(star);
		
		DalroroText totalStarsTf = new DalroroText(60, 120, LabyrinthAssets.font, "");
		totalStarsTf.setAlignment(0, 2);
		totalStarsTf.setScale(1.2f);
		totalStarsTf.setText(""+worldModel.getTotalStars());
		renderer.addChild(totalStarsTf);
		
		screenTf = new DalroroText(60, 27, LabyrinthAssets.font, "");
		screenTf.setScale(1.2f);
		renderer.addChild(screenTf);
		
		int startWorldIndex = 0;
		for (int i=0; i<numWorlds; i++)
		{
			// select last unlocked world as start world
			if (worldModel.getWorldVO(i).isLocked())
				break;
			startWorldIndex = i;
		}
		
		// The 0.3 second delay applies only to the opening slide, while button and drag changes
		// start at once.
		selectWorld(startWorldIndex, 0.3f);
	}

	@Override
	public void render(float delta) 
	{		
		if (isInited)
		{
			checkVisibility();
			renderer.render(delta);
		}
	}

	private void checkVisibility()
	{
		// A page is shown when its on-screen X, its own X plus the holder X, lies strictly between
		// minus the render width and the render width.
		int len = worldScreens.length;
		for (int i=0; i<len; i++)
			worldScreens[i].visible = 
				worldScreens[i].getX() > -holder.getX() - IWantMyCheese.renderWidth &&
				worldScreens[i].getX() < IWantMyCheese.renderWidth - holder.getX();
	}
	
	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void show() 
	{
	}

	@Override
	public void hide() 
	{
	}

	@Override
	public void pause() 
	{		
	}

	@Override
	public void resume() 
	{
	}

	@Override
	public void dispose() 
	{	
	}

	/**
	 * Returns true only when a button action ran; drag handling and presses return false.
	 */
	@Override
	public boolean touch(GameObject gameObject, int type, Vector2 touchPoint) 
	{
		// type: 0 = down, 1 = up, 2 = move
		if (type == 1)
		{
			// A drag ends wherever the finger is lifted, also over a button.
			if (dragMode == DragModes.ACTIVE)
			{
				dragMode = DragModes.READY;
				// The drag wins, so lifting over a button after dragging does not trigger that
				// button.
				finalizeDrag();
			}
			else if (gameObject.type == KoalaButton.TYPE)
			{
				selectLevel(gameObject.index);
				return true;
			}
			else if (gameObject == backButton)
			{
				backPressed();
				return true;
			}
			else if (gameObject == forwardButton)
			{
				worldToggle(1);
				return true;
			}
			else if (gameObject == worldBackButton)
			{
				worldToggle(-1);
				return true;
			}
		}
		else if (type == 0)
		{
			// A press anywhere but a button arms a drag and records the holder and finger
			// positions; a press on a button only vibrates.
			if (gameObject.type != KoalaButton.TYPE && gameObject != backButton && gameObject != forwardButton && gameObject != worldBackButton)
			{
				dragMode = DragModes.READY;
				startHolderX = holder.getX();
				lastTouchPointX = touchPoint.x;
			}
			else
				Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
		}
		else if (type == 2)
		{
			// A move only becomes a drag once it is more than 8 units from where the press was.
			if (dragMode == DragModes.READY && Math.abs(touchPoint.x - lastTouchPointX) > 8)
			{
				// Stops any running slide so it does not fight the finger for the holder's X.
				LabyrinthAssets.tweenManager.killTarget(holder);
				dragMode = DragModes.ACTIVE;
				// The baseline moves to the current point so the 8-unit threshold is not applied
				// as a jump.
				lastTouchPointX = touchPoint.x;
			}
			
			if (dragMode == DragModes.ACTIVE)
			{
				// The holder moves by the finger's change in X: from 200 to 180 the holder moves
				// by -20.
				lastTouchPointX -= touchPoint.x;
				holder.addToPosition(-lastTouchPointX, 0);
				lastTouchPointX = touchPoint.x;
			}
		}
		return false;
	}
	
	private void finalizeDrag()
	{
		float delta = holder.getX() - startHolderX;
		
		// Moves under 100 units snap back to the current world; a positive delta (dragged right)
		// goes to the previous world, so a delta of -150 goes to the next one.
		if (Math.abs(delta) < 100)
			worldToggle(0);
		else
		{
			if (delta > 0)
				worldToggle(-1);
			else
				worldToggle(1);
		}
			
	}

	private void worldToggle(int delta)
	{
		// The step is relative to the index the model reports as selected.
		selectWorld(worldModel.getSelectedWorldIndex() + delta, 0f);
	}
	
	private void selectWorld(int worldIndex, float delay)
	{
		worldModel.selectWorld(worldIndex);
		// The counter uses the index read back from the model, shown one-based, so world index 1
		// of 5 reads "2 / 5".
		screenTf.setText(Integer.toString(worldModel.getSelectedWorldIndex()+1) + " / " + Integer.toString(worldModel.getNumWorlds()));
		
		LabyrinthAssets.tweenManager.killTarget(holder);
		// Duration scales with distance at 0.6 seconds per render width, so a slide from 0 to -2
		// render widths takes 1.2 seconds and a slide already nearly there is short.
		float targetX = -worldModel.getSelectedWorldIndex() * IWantMyCheese.renderWidth;
		
		float duration = 0.6f * ( Math.abs(targetX - holder.getX()) / IWantMyCheese.renderWidth ); 
		
		Tween.to(holder, GameObjectAccessor.X, duration).delay(delay).target(targetX).ease(Sine.OUT).start(LabyrinthAssets.tweenManager);
			
		Color inactiveColor = new Color(0.6f, 0.6f, 0.6f, 0.6f);
		// The back arrow is greyed and untouchable on the first world, the forward arrow on the
		// last.
		if (worldModel.getSelectedWorldIndex() == 0)
		{
			worldBackButton.setColor(inactiveColor);
			worldBackButton.touchable = false;
		}
		else
		{
			worldBackButton.setColor(null);
			worldBackButton.touchable = true;
		}
			
		if (worldModel.getSelectedWorldIndex() == worldModel.getNumWorlds()-1)
		{
			forwardButton.setColor(inactiveColor);
			forwardButton.touchable = false;
		}
		else
		{
			forwardButton.setColor(null);
			forwardButton.touchable = true;
		}
	}
	
	private void selectLevel(int levelIndex)
	{
		if (!locked)
		{
			// Taps on a locked world or locked level are ignored without feedback.
			if (!worldModel.getSelectedWorldVO().isLocked() && !worldModel.getSelectedWorldVO().levelVOs[levelIndex].isLocked())
			{
				worldModel.selectLevel(levelIndex);
				
				fadeOutCallback = new TweenCallback() { 
			        @Override 
			        public void onEvent(int type, BaseTween<?> source) { 
			        	game.setScreen(new LabyrinthGameScreen(game));
			        }
				}; 
				fadeOut(fadeOutCallback);
			}
		}
	}
	
	private void fadeOut(TweenCallback callback)
	{
		if (!locked)
		{
			locked = true;
			// The callback runs after 0.3 seconds through the shared tween manager, which must be
			// updated elsewhere for it to fire.
			Tween.call(callback).delay(0.3f).start(LabyrinthAssets.tweenManager);
		}
	}

	@Override
	public void backPressed() 
	{
		// Reached both from the on-screen back button and from the renderer's back listener.
		game.setScreen(new LabyrinthStartScreen(game));
	}
}
