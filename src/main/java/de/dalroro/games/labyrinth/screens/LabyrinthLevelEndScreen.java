/*
 * Shows the result after a level, built from the Scoreboard passed in: on a win, a background, a
 * cheer and up to three stars; on a loss, a crying hamster and a different sound. All buttons stay
 * hidden until a delayed callback calls showButtons. That callback may show an interstitial ad,
 * reveals the replay and abort buttons, reveals the next-level button when it applies, and on
 * Google Play builds shows the leaderboard and achievement buttons with a one-time "new" badge.
 * Taps on the buttons lead to replay, the next level, the Play services views or the level list.
 * Every screen change goes through fadeAllOut, which acts on the first request only.
 */
package de.dalroro.games.labyrinth.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.gameobjects.GameStars;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.model.Scoreboard;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.GameObjectAccessor;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.platforms.DalroroAds;
import de.dalroro.libgdx.tools.Vibrator;

public class LabyrinthLevelEndScreen implements Screen, ITouchListener, IBackListener {
	private SpriteContainer renderer;

	private LabyrinthModel worldModel;

	private OrthographicCamera camera;

	private DalroroSprite background, replayButton, abortButton, playNextButton;

	private DalroroSprite leaderboardBtn, achievementsBtn;

	private Scoreboard scoreBoard;

	/**
	 * Static, so it persists across instances of this screen and counts how many times the buttons
	 * have been shown since the last interstitial.
	 */
	private static int counter = 0;

	private static final int maxItems = 1000;

	/**
	 * Set by the first fadeAllOut and never cleared in this class, so later taps that would change
	 * screen are ignored.
	 */
	private boolean locked;

	/**
	 * Seconds between successive stars, also added to the button delay for each star.
	 */
	private static final float heavenStarDelay = 0.6f;

	private Game game;

	public LabyrinthLevelEndScreen(Game game, Scoreboard scoreBoard) {
		this.game = game;
		this.scoreBoard = scoreBoard;
		initModel();
		initView();
		isInited = true;
		LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_MENU);
		DalroroAds.getInstance().showBanner(true);
	}

	private void initModel() {
		worldModel = LabyrinthModel.getInstance();
	}

	protected void initView() {
		createRenderer();
		createUI();
	}

	private void createRenderer() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);

		renderer = new SpriteContainer();
		renderer.init(maxItems, camera);

		Gdx.input.setInputProcessor(renderer);
		renderer.touchListener = this;
		renderer.backListener = this;
	}

	private void createUI() {
		// Example: solved with 2 stars gives 0.9 + 2 * 0.6 = 2.1 s before the buttons appear;
		// unsolved stays at 0.9 s.
		float delay = 0.9f;
		if (scoreBoard.solved) {
			delay += scoreBoard.stars * heavenStarDelay;
			background = new DalroroSprite((float) IWantMyCheese.renderWidth / 2,
					(float) IWantMyCheese.renderHeight / 2, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight,
					LabyrinthAssets.backgroundWin, false);

			GameStars stars = new GameStars(175, 175, 2.5f);
			// At most three stars are received, at 0.9 + i * 0.6 s each, so with 2 stars they land
			// at 0.9 s and 1.5 s, before the buttons at 2.1 s.
			for (int i = 0; i < scoreBoard.stars && i < 3; i++) {
				stars.receiveStar(0.9f + i * heavenStarDelay);
			}
			renderer.addChild(stars);

			LabyrinthAssets.playSound(LabyrinthAssets.cheerSound);

		} else {
			background = new DalroroSprite((float) IWantMyCheese.renderWidth / 2,
					(float) IWantMyCheese.renderHeight / 2, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight,
					LabyrinthAssets.backgroundLoose, false);

			DalroroSprite cryingHamster = new DalroroSprite((float) IWantMyCheese.renderWidth / 2, 85,
					LabyrinthAssets.hamsterCryAnimation, false);
			cryingHamster.setScale(1);
			cryingHamster.setAlignment(2, 4);
			renderer.addChild(cryingHamster);

			LabyrinthAssets.playSound(LabyrinthAssets.cartoonCuaCuaCua);

		}
		// Both branches assign background, so it is added once here.
		renderer.addBackground(background);

		replayButton = new DalroroSprite(65, 45, LabyrinthAssets.replaySymbol0, true);
		replayButton.setTouchRegion(LabyrinthAssets.replaySymbol1);
		renderer.addChild(replayButton);

		abortButton = new DalroroSprite(415, 45, LabyrinthAssets.abortButton, true);
		abortButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
		renderer.addChild(abortButton);

		playNextButton = new DalroroSprite(240, 45, LabyrinthAssets.playNextButton, true);
		playNextButton.setTouchRegion(LabyrinthAssets.playNextButtonPressed);
		renderer.addChild(playNextButton);

		worldModel.playHelper.isSignedIn();
		leaderboardBtn = new DalroroSprite(50, 500, LabyrinthAssets.btnGoogleLeader, true);
		leaderboardBtn.setTouchRegion(LabyrinthAssets.btnGoogleLeaderOff);
		leaderboardBtn.setScale(0.7f);
		renderer.addChild(leaderboardBtn);
		// The Google buttons stay hidden unless checkPlaymanager runs for a Google Play build.
		leaderboardBtn.visible = false;

		achievementsBtn = new DalroroSprite(50, 420, LabyrinthAssets.btnGoogleAchievements, true);
		achievementsBtn.setTouchRegion(LabyrinthAssets.btnGoogleAchievementsOff);
		achievementsBtn.setScale(0.7f);
		renderer.addChild(achievementsBtn);
		achievementsBtn.visible = false;

		replayButton.visible = false;
		abortButton.visible = false;
		playNextButton.visible = false;

		TweenCallback callback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				showButtons();
			}
		};
		Tween.call(callback).delay(delay).start(LabyrinthAssets.tweenManager);
	}

	protected void showButtons() {
		// Post-increment, so the first two calls fail (counter 0 and 1) and the third passes
		// (counter 2). After that, nextFloat() > 0.1 gives about a 90% chance to show the
		// interstitial and reset the counter. If no ad is shown, the counter keeps growing and
		// every later call stays eligible.
		if (counter++ > 1) {
			if (LabyrinthAssets.rand.nextFloat() > 0.1f) {
				counter = 0;
				DalroroAds.getInstance().showInterstitial();
			}
		}
		replayButton.visible = true;
		abortButton.visible = true;

		// Next level is offered only after a win, and only when the model reports a further level.
		if (scoreBoard.solved && worldModel.hasNextLevel()) {
			playNextButton.visible = true;
		}
		// Both Google Play variants fall through to checkPlaymanager; every other store skips it.
		switch (IWantMyCheese.appStore) {
		case GOOGLE_PLAY:
		case GOOGLE_PLAY_AD_FREE:
			checkPlaymanager();
		default:
			break;
		}
	}

	/**
	 * Each badge starts at scale 0.01 and grows elastically to 0.7 over 0.7 s, with the sound 0.1
	 * s after growth begins. The leaderboard badge starts at 0.2 s and the achievements badge at
	 * 0.4 s, so the two are staggered.
	 */
	private void checkPlaymanager() {
		TweenCallback greatCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				LabyrinthAssets.playSound(LabyrinthAssets.heavenPurchaseSound, LabyrinthAssets.SFX_VOLUME);
			}
		};

		leaderboardBtn.visible = true;
		if (worldModel.hasNewHighscore) {
			// Clearing the flag in the shared model means the badge appears only on the first end
			// screen after the event.
			worldModel.hasNewHighscore = false;
			DalroroSprite animationNew = new DalroroSprite(leaderboardBtn.getX() + 20, leaderboardBtn.getY() + 20,
					LabyrinthAssets.btnGoogleServicesNew, false);
			animationNew.rotation = -30;
			animationNew.setScale(0.01f);
			renderer.addChild(animationNew);
			Tween.to(animationNew, GameObjectAccessor.SCALE, 0.7f).target(0.7f).start(LabyrinthAssets.tweenManager)
					.ease(Elastic.OUT).delay(0.2f);
			Tween.call(greatCallback).delay(0.3f).start(LabyrinthAssets.tweenManager);
		}

		achievementsBtn.visible = true;
		if (worldModel.hasNewAchievement) {
			worldModel.hasNewAchievement = false;
			DalroroSprite animationNew = new DalroroSprite(achievementsBtn.getX() + 20, achievementsBtn.getY() + 20,
					LabyrinthAssets.btnGoogleServicesNew, false);
			animationNew.rotation = -30;
			animationNew.setScale(0.01f);
			renderer.addChild(animationNew);
			Tween.to(animationNew, GameObjectAccessor.SCALE, 0.7f).target(0.7f).start(LabyrinthAssets.tweenManager)
					.ease(Elastic.OUT).delay(0.4f);
			Tween.call(greatCallback).delay(0.5f).start(LabyrinthAssets.tweenManager);
		}
	}

	private boolean isInited;

	@Override
	public void render(float deltaTime) {
		if (isInited) {
			renderer.render(deltaTime);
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
	public boolean touch(GameObject caller, int type, Vector2 point) {

		// Type 1 triggers the button action; type 0 only gives vibration feedback on the same
		// buttons.
		if (type == 1) {
			if (caller == replayButton) {
				tryAgain();
				return true;
			} else if (caller == playNextButton) {
				startNextLevel();
				return true;
			} else if (caller == achievementsBtn) {
				worldModel.playHelper.showAchievements();
				return true;
			} else if (caller == leaderboardBtn) {
				worldModel.playHelper.showLeaderboard();
				return true;
			} else if (caller == abortButton) {
				backPressed();
				return true;
			}
		} else if (type == 0) {
			if (caller == replayButton || caller == playNextButton || caller == leaderboardBtn
					|| caller == achievementsBtn || caller == abortButton) {
				Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
			}
		}
		return false;
	}

	private void tryAgain() {
		TweenCallback callback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// The model's selected level is left as it is, so the new game screen replays the
				// same level.
				game.setScreen(new LabyrinthGameScreen(game));
			}
		};
		fadeAllOut(callback);
	}

	private void startNextLevel() {
		TweenCallback callback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Checks again when the callback runs: it advances the model and starts a game, or
				// falls back to the level list when no level remains.
				if (worldModel.hasNextLevel()) {
					worldModel.selectNextLevel();
					game.setScreen(new LabyrinthGameScreen(game));
				} else {
					game.setScreen(new LabyrinthLevelsScreen(game));
				}
			}
		};
		fadeAllOut(callback);
	}

	/**
	 * The callback runs on the next update of the shared tween manager, not at once; the lock
	 * means only the first of replay, next or back takes effect.
	 */
	private void fadeAllOut(TweenCallback callback) {
		if (!locked) {
			locked = true;
			Tween.call(callback).delay(0).start(LabyrinthAssets.tweenManager);
		}
	}

	@Override
	public void backPressed() {
		TweenCallback callback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				game.setScreen(new LabyrinthLevelsScreen(game));
			}
		};
		fadeAllOut(callback);
	}
}
