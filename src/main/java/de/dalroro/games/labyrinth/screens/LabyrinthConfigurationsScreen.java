/*
 * Lets the player calibrate tilt control: a cheese on screen moves from accelerometer readings,
 * mapped through the axis-swap and inversion flags held in the shared LabyrinthModel. Pressing the
 * start-configuration button hides the controls and runs two 3-second countdowns, "tilt right" and
 * then "tilt up". The accelerometer is sampled at the end of each countdown. The second callback
 * passes both samples to interpretValues, which writes new flags into the model, then restores the
 * controls so the cheese at once shows the new mapping. Play, back and the device back key all
 * return to the start screen.
 */
package de.dalroro.games.labyrinth.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.gameobjects.tutorial.TutorialCheese;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.DalroroText;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.GameObjectAccessor;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.platforms.DalroroAds;
import de.dalroro.libgdx.tools.Vibrator;

public class LabyrinthConfigurationsScreen implements Screen, ITouchListener, IBackListener {
	private OrthographicCamera camera;
	private LabyrinthModel model;
	private SpriteContainer renderer;
	private DalroroSprite background;
	private DalroroSprite startConfigurationButton;
	private DalroroSprite playButton;
	private DalroroText configText;
	private DalroroText countText;
	private DalroroSprite backButton;
	private TutorialCheese compass;
	protected DalroroSprite tiltUpPic;
	private DalroroSprite tiltRightPic;
	protected float rightY;
	protected float rightX;
	protected float upX;
	protected float upY;
	private TweenCallback tiltUpCallback;
	/**
	 * Set only as the last step of the constructor; render does nothing until then.
	 */
	private boolean isInited;
	private Game game;

	/**
	 * Order matters here: createUI adds its sprites to the container that createRenderer builds,
	 * and render reads the model fetched by initModel.
	 */
	public LabyrinthConfigurationsScreen(Game game) {
		this.game = game;
		initModel();
		createRenderer();
		createUI();
		isInited = true;
		LabyrinthAssets.trackView("ConfigurationsScreen");
		LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_MENU);
		DalroroAds.getInstance().hideBanner();
	}

	private void createUI() {
		background = new DalroroSprite((float) IWantMyCheese.renderWidth / 2, (float) IWantMyCheese.renderHeight / 2,
				IWantMyCheese.renderWidth, IWantMyCheese.renderHeight, LabyrinthAssets.backgroundPause, false);
		renderer.addBackground(background);

		startConfigurationButton = new DalroroSprite(IWantMyCheese.renderWidth / 3f, 340, LabyrinthAssets.abortButton,
				true);
		startConfigurationButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
		startConfigurationButton.setScale(1.2f);
		renderer.addChild(startConfigurationButton);

		playButton = new DalroroSprite(IWantMyCheese.renderWidth * 2f / 3f, 340, LabyrinthAssets.playButton, true);
		playButton.setTouchRegion(LabyrinthAssets.playButtonPressed);
		playButton.setScale(0.6f);
		renderer.addChild(playButton);

		configText = new DalroroText(IWantMyCheese.renderWidth / 2f, IWantMyCheese.renderHeight / 2f + 210,
				LabyrinthAssets.font, "PRESS TO START");
		renderer.addChild(configText);
		configText.setText("MOVEMENT CORRECT?");

		countText = new DalroroText(IWantMyCheese.renderWidth / 2f, IWantMyCheese.renderHeight / 2f - 150,
				LabyrinthAssets.font, "");
		renderer.addChild(countText);
		countText.setScale(0.8f);

		backButton = new DalroroSprite(60, IWantMyCheese.renderHeight - 60, LabyrinthAssets.abortButton, true);
		backButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
		renderer.addChild(backButton);

		compass = new TutorialCheese(100, 100);
		renderer.addChild(compass);
		initCompass();
	}

	/**
	 * Stops the cheese and puts it back at (100, 100), so after calibration it starts at rest, not
	 * carrying velocity from before.
	 */
	private void initCompass() {
		compass.velocity.set(0, 0);
		compass.setPosition(100, 100);
		compass.visible = true;
	}

	private void createRenderer() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);

		renderer = new SpriteContainer();
		renderer.init(1000, camera);

		// Input goes to the sprite container, which passes touches and back presses to this screen
		// through the two listener fields.
		Gdx.input.setInputProcessor(renderer);
		renderer.touchListener = this;
		renderer.backListener = this;
	}

	private void initModel() {
		model = LabyrinthModel.getInstance();
	}

	@Override
	public void render(float delta) {
		if (isInited) {
			renderer.render(delta);

			// Raw readings are scaled by -10 and, when the axes are swapped, the device Y reading
			// drives horizontal motion. Example: x=2, y=-1, no swap gives accelX=-20 and
			// accelY=10; if X is also inverted, accelX becomes 20.
			if (model.getAxisAreInverted()) {
				compass.accelX = Gdx.input.getAccelerometerY() * -10;
				compass.accelY = Gdx.input.getAccelerometerX() * -10;
			} else {
				compass.accelX = Gdx.input.getAccelerometerX() * -10;
				compass.accelY = Gdx.input.getAccelerometerY() * -10;
			}
			if (model.getIsXInverted()) {
				compass.accelX *= -1;
			}
			if (model.getIsYInverted()) {
				compass.accelY *= -1;
			}
			compass.update(delta);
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
		game.setScreen(new LabyrinthStartScreen(game));
	}

	@Override
	public boolean touch(GameObject caller, int type, Vector2 point) {
		// Type 1 triggers the button action; type 0 only vibrates, and only for the play and back
		// buttons.
		switch (type) {
		case 1:
			if (caller == playButton || caller == backButton) {
				backPressed();
				return true;
			} else if (caller == startConfigurationButton) {
				startConfiguration();
				return true;
			}
			break;
		case 0:
			if (caller == playButton || caller == backButton) {
				Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
			}
			break;
		}
		return false;
	}

	/**
	 * Hides every control except the two texts, so no button can be pressed while readings are
	 * being taken.
	 */
	private void startConfiguration() {
		playButton.visible = false;
		configText.visible = true;
		countText.visible = true;
		compass.visible = false;
		backButton.visible = false;
		startConfigurationButton.visible = false;

		// Kept in a field and built before the first tween starts, because tiltRightCallback reads
		// it three seconds later to chain the second countdown.
		tiltUpCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// The right-tilt readings were stored by the first callback, so interpretValues
				// sees all four values here.
				upX = Gdx.input.getAccelerometerX();
				upY = Gdx.input.getAccelerometerY();
				interpretValues();
				renderer.removeChild(tiltUpPic);
				configText.setText("MOVEMENT CORRECT?");
				countText.setText("");
				playButton.visible = true;
				backButton.visible = true;
				startConfigurationButton.visible = true;
				initCompass();
			}
		};

		TweenCallback tiltRightCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				rightX = Gdx.input.getAccelerometerX();
				rightY = Gdx.input.getAccelerometerY();
				renderer.removeChild(tiltRightPic);

				tiltUpPic = new DalroroSprite((float) IWantMyCheese.renderWidth / 2,
						(float) IWantMyCheese.renderHeight / 2, LabyrinthAssets.tiltUp, false);
				renderer.addChild(tiltUpPic);

				configText.setText("TILT UP");
				countText.setText("3");

				// Counts the displayed number from 3 down to 0 linearly over 3 seconds on the
				// shared tween manager; the callback fires when the countdown ends.
				Tween.to(countText, GameObjectAccessor.NUMBER, 3).target(0).ease(Linear.INOUT).delay(0).start(LabyrinthAssets.tweenManager)
						.setCallback(tiltUpCallback);
			}
		};

		tiltRightPic = new DalroroSprite((float) IWantMyCheese.renderWidth / 2,
				(float) IWantMyCheese.renderHeight / 2, LabyrinthAssets.tiltRight, false);
		renderer.addChild(tiltRightPic);

		countText.setText("3");

		configText.setText("TILT RIGHT");
		Tween.to(countText, GameObjectAccessor.NUMBER, 3).target(0).ease(Linear.INOUT).delay(0).start(LabyrinthAssets.tweenManager)
				.setCallback(tiltRightCallback);

	}

	/**
	 * In this branch X dominated while tilting right, so the axes are not swapped. Example:
	 * rightX=-7, rightY=1, upY=5 gives X not inverted (rightX negative) and Y not inverted (upY
	 * positive).
	 */
	protected void interpretValues() {
		// derive axis swap and inversion from the readings taken while tilting right and up
		if (Math.abs(rightX) > Math.abs(rightY)) {
			model.setAxisAreInverted(false);
			if (rightX < 0) {
				model.setIsXInverted(false);
			} else {
				model.setIsXInverted(true);
			}
			if (upY > 0) {
				model.setIsYInverted(false);
			} else {
				model.setIsYInverted(true);
			}

		} else {
			// Reached when |rightY| >= |rightX|, which includes a tie such as both 0. Example:
			// rightX=0.5, rightY=-6 means swapped and X not inverted, and Y is not inverted only
			// when upX > 0, the same signs as the unswapped branch.
			model.setAxisAreInverted(true);
			if (rightY < 0) {
				model.setIsXInverted(false);
			} else {
				model.setIsXInverted(true);
			}
			if (upX > 0) {
				model.setIsYInverted(false);
			} else {
				model.setIsYInverted(true);
			}
		}

	}

}
