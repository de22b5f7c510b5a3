/*
 * Shows a full-screen promotional image with an invisible download area and a close button. The
 * constructor has to build the camera and SpriteContainer before the UI, because the UI sprites
 * are added to that container. The constructor also makes the container the input processor and
 * registers this screen as its touch and back listener. It records the view, switches to menu
 * music and hides the ad banner. Event 1 on the download area calls playHelper.loadDragon. The
 * close button and the back key both unload assets and exit the application.
 */
package de.dalroro.games.labyrinth.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.manager.LabyrinthLoadManager;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.platforms.DalroroAds;
import de.dalroro.libgdx.tools.Vibrator;

public class DragonAdScreen implements Screen, ITouchListener, IBackListener {
	public static final String ID = "DragonAdScreen";
	
	private Game game;
	
	private LabyrinthModel worldModel;
	
	private SpriteContainer renderer;
	private OrthographicCamera camera;
	
	private DalroroSprite background;

	private GameObject downloadButton;

	private DalroroSprite backButton;
	
	/**
	 * Set only as the constructor's last setup step, so render draws nothing until the renderer
	 * and UI exist.
	 */
	private boolean isInited;

	public DragonAdScreen(Game game) {
		this.game = game;
		
		initModel();
		
		createRenderer();
		createUI();
		
		this.isInited = true;
		
		LabyrinthAssets.trackView(ID);
		
		LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_MENU);
		
		DalroroAds.getInstance().hideBanner();
	}
	
	private void initModel() {
		this.worldModel = LabyrinthModel.getInstance();
	}

	private void createRenderer() {
		this.camera = new OrthographicCamera();
		// With y pointing up, the origin of the render area is the bottom-left corner, and this is
		// what the positions in createUI assume.
		this.camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);
		
		this.renderer = new SpriteContainer();
		this.renderer.init(100, this.camera);
		// libGDX keeps a single input processor, so this replaces whatever processor the previous
		// screen had registered.
		Gdx.input.setInputProcessor(this.renderer);
		this.renderer.touchListener = this;
		this.renderer.backListener = this;
	}

	private void createUI() {
		// The image is centered and stretched to the full render width and height.
		this.background = new DalroroSprite(IWantMyCheese.renderWidth/2f, IWantMyCheese.renderHeight/2f, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight, LabyrinthAssets.dragonAdAndroid, false);
		this.renderer.addBackground(this.background);
		
		// invisible touch area covering the lower half of the screen
		this.downloadButton = new GameObject(IWantMyCheese.renderWidth/2f, IWantMyCheese.renderHeight/4f, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight/2f);
		this.downloadButton.touchable = true;
		this.renderer.addChild(this.downloadButton);
		
		// The close button sits 60 units in from the top and right edges.
		this.backButton = new DalroroSprite(IWantMyCheese.renderWidth-60, IWantMyCheese.renderHeight-60, LabyrinthAssets.abortButton, true);
		this.backButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
		this.renderer.addChild(this.backButton);
		
		switch (IWantMyCheese.appStore) {
		case IOS:
			break;
		case GOOGLE_PLAY:
			break;
		default:
			break;
		}
	}

	@Override
	public void render(float delta) {
		if (this.isInited) {
			this.renderer.render(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void backPressed() {
		// Back does not return to an earlier screen. It ends the application.
		exit();
	}
	
	private void exit() {
		// Assets are unloaded before the exit request is made.
		LabyrinthLoadManager.unload();
		
		Gdx.app.exit();
	}

	@Override
	public boolean touch(GameObject sprite, int event, Vector2 touchPos) {
		switch (event) {
		case 0:
			// Event 0 on the download area or the close button only vibrates and leaves the touch
			// unclaimed.
			if (sprite == this.downloadButton
					|| sprite == this.backButton
					) {
				Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
			}
			break;
		case 1:
			// Event 1 acts on these two targets and claims the touch. Any other event or sprite
			// falls through to false.
			if (sprite == this.downloadButton) {
				downloadDragon();
				return true;
			} else if (sprite == this.backButton) {
				backPressed();
				return true;
			}
			break;
		default:
			break;
		}
		
		return false;
	}

	private void downloadDragon() {
		// The download itself is handed to the model's playHelper. This screen only reacts to the
		// tap.
		this.worldModel.playHelper.loadDragon();
	}
}
