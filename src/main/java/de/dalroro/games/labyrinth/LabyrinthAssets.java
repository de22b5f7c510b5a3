/*
 * Holds the game's texture regions, animations, fonts, sounds and current music stream in static
 * fields, and offers small helpers to play audio and send analytics. Loading happens in two phases
 * around a libGDX AssetManager. First, addAssetsToLoad queues the two sprite sheets, the font and
 * the sounds. Once the manager has finished, initLoadedAssets fetches them, cuts the sheets into
 * regions and builds the animations from those regions. The sound file extension chosen while
 * queueing is kept in a static field and reused when fetching, so the two phases must run in that
 * order. Sound and music playback check the sound and music switches on the LabyrinthModel
 * singleton, and the tracking helpers do nothing until a tracker has been set.
 */
package de.dalroro.games.labyrinth;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.libgdx.platforms.ITracker;

import java.io.File;
import java.util.Random;

/**
 * Every member is static, so the class is used without instances. Apart from the constants,
 * hoverColor and musicType, each field stays null until the loading phases have run.
 */
public class LabyrinthAssets {

	/**
	 * Values for musicType and setMusicType. MUSIC_MENU and MUSIC_GAMEPLAY each open one looping
	 * track. MUSIC_NONE, like any other value, leaves no music stream open.
	 */
	public static final int MUSIC_NONE = 0;
	public static final int MUSIC_MENU = 1;
	public static final int MUSIC_GAMEPLAY = 2;
	/**
	 * Volume used by the one-argument playSound overload. Sound.play takes a volume from 0
	 * (silent) to 1 (full).
	 */
	public static final float SFX_VOLUME = 0.8f;
	public static final float SFX_VOLUME_LOW = 0.6f;


	public static TextureRegion background01;
	public static TextureRegion background2;
	public static TextureRegion background3;
	public static TextureRegion logo;
	public static TextureRegion logo_world;
	public static TextureRegion startBall01;
	public static TextureRegion startBall02;
	public static TextureRegion loseHud;
	public static TextureRegion dropBar;
	public static TextureRegion loading;
	public static TextureRegion goal;
	public static TextureRegion box;
	
	public static TextureRegion winnerText;
	public static TextureRegion backgroundPause;
	public static TextureRegion backgroundLoose;
	public static TextureRegion backgroundWin;
	public static TextureRegion settingsMenuButton;
	public static TextureRegion settingsSoundsActive;
	public static TextureRegion settingsSoundsInactive;
	public static TextureRegion settingsMusicActive;
	public static TextureRegion settingsMusicInactive;
	public static TextureRegion settingsVibrateActive;
	public static TextureRegion settingsVibrateInactive;

	public static TextureRegion buttonBlue;
	public static TextureRegion buttonBlue_pressed;
	public static TextureRegion buttonRed;
	public static TextureRegion buttonRed_pressed;

	public static TextureRegion murmelShade;
	public static TextureRegion murmel;
	public static TextureRegion doorRed_01;
	public static TextureRegion doorRed_02;
	public static TextureRegion doorBlue_01;
	public static TextureRegion doorBlue_02;
	public static TextureRegion bouncyCircle;
	public static TextureRegion bouncyWall;
	public static Animation bouncyWallAnimation;
	/**
	 * Private frames read only by createAnimations to build bouncyWallAnimation. They are assigned
	 * in initTextureRegions, so that method must run first.
	 */
	private static TextureRegion bouncyWallAnimation0001;
	private static TextureRegion bouncyWallAnimation0002;
	private static TextureRegion bouncyWallAnimation0003;
	private static TextureRegion bouncyWallAnimation0004;
	private static TextureRegion bouncyWallAnimation0005;
	public static TextureRegion dangerLine;
	
	public static TextureRegion winLight;
	public static TextureRegion wallElement;
	public static TextureRegion wallElement02;
	public static TextureRegion thinWall;
	public static TextureRegion spikedWall;
	public static TextureRegion revolvingDoor;
	public static TextureRegion settingsBackgroundLine;
	
	public static TextureRegion hudPlayButton;
	public static TextureRegion hudPlayButtonPressed;
	public static TextureRegion abortButton;
	public static TextureRegion abortButtonPressed;
	public static TextureRegion forwardButton;
	public static TextureRegion forwardButtonPressed;
	public static TextureRegion playNextButton;
	public static TextureRegion playNextButtonPressed;
	public static TextureRegion arrow;
	public static TextureRegion bomb0;
	public static TextureRegion bombEmpty;
	public static TextureRegion switcher;
	public static TextureRegion switcherEmpty;
	public static TextureRegion hole;
	public static TextureRegion powerUpBomb;
	public static TextureRegion powerUpBombEmpty;
	public static TextureRegion powerUpPusher;
	public static TextureRegion powerUpPusherEmpty;
	public static TextureRegion powerUpColorful;
	public static TextureRegion powerUpColorfulEmpty;
	public static TextureRegion pauseButton;
	public static TextureRegion powerUpBack;
	public static TextureRegion oooh;
	public static TextureRegion moneyIcon;
	public static TextureRegion dropLine;
	public static TextureRegion emptyFrame;
	public static TextureRegion nextButton;
	public static TextureRegion nextButton02;
	
	public static TextureRegion hudBack;
	
	public static TextureRegion meow;
	public static TextureRegion go;
	public static TextureRegion replaySymbol0;
	public static TextureRegion replaySymbol1;
	public static TextureRegion playButton;
	public static TextureRegion playButtonPressed;
	public static TextureRegion levelStar;
	public static TextureRegion levelStarEmpty;
	
	public static TextureRegion levelButton;
	public static TextureRegion levelButtonPressed;
	public static TextureRegion levelCheck;
	public static TextureRegion levelLock;
	public static TextureRegion worldLock;
	
	public static TextureRegion worldBackButton;
	public static TextureRegion worldBackButtonPressed;
	public static TextureRegion moreGamesButton;
	public static TextureRegion moreGamesButtonPressed;
	public static TextureRegion btnAccelerometer;
	public static TextureRegion btnGoogleAchievements;
	public static TextureRegion btnGoogleAchievementsOff;
	public static TextureRegion btnGoogleLeader;
	public static TextureRegion btnGoogleLeaderOff;
	public static TextureRegion btnGoogleService;
	public static TextureRegion btnGoogleServiceOff;
	public static TextureRegion btnGoogleServicesNew;
	public static TextureRegion tiltUp;
	public static TextureRegion tiltRight;
	
	/**
	 * Private frames read only by createAnimations. They are wrapped there between two emptyFrame
	 * entries to form woolSolveAnimation.
	 */
	private static TextureRegion woolSolve1;
	private static TextureRegion woolSolve2;
	private static TextureRegion woolSolve3;
	private static TextureRegion woolSolve4;
	private static TextureRegion woolSolve5;
	private static TextureRegion woolSolve6;
	private static TextureRegion woolSolve7;
	private static TextureRegion woolSolve8;
	private static TextureRegion woolSolve9;
	private static TextureRegion woolSolve10;
	private static TextureRegion woolSolve11;
	private static TextureRegion woolSolve12;
	private static TextureRegion woolSolve13;
	private static TextureRegion woolSolve14;
	public static Animation woolSolveAnimation;
	
	/**
	 * Private frames read only by createAnimations. initTextureRegions assigns them out of numeric
	 * order, but the animation uses them in numeric order 1 to 11.
	 */
	private static TextureRegion lootDropAnimation1;
	private static TextureRegion lootDropAnimation2;
	private static TextureRegion lootDropAnimation3;
	private static TextureRegion lootDropAnimation4;
	private static TextureRegion lootDropAnimation5;
	private static TextureRegion lootDropAnimation6;
	private static TextureRegion lootDropAnimation7;
	private static TextureRegion lootDropAnimation8;
	private static TextureRegion lootDropAnimation9;
	private static TextureRegion lootDropAnimation10;
	private static TextureRegion lootDropAnimation11;
	public static Animation lootDropAnimation;
	
	public static Animation powerUpBombAnimation;

	public static Animation hamsterIdleAnimation;
	
	/**
	 * Public frames of hamsterIdleAnimation. createAnimations uses them in numeric order, 0001
	 * through 0010.
	 */
	public static TextureRegion hamster0001;
	public static TextureRegion hamster0002;
	public static TextureRegion hamster0003;
	public static TextureRegion hamster0004;
	public static TextureRegion hamster0005;
	public static TextureRegion hamster0006;
	public static TextureRegion hamster0007;
	public static TextureRegion hamster0008;
	public static TextureRegion hamster0009;
	public static TextureRegion hamster0010;
	
	public static Animation hamsterPauseAnimation;
	private static TextureRegion hamsterPause01;
	private static TextureRegion hamsterPause02;
	private static TextureRegion hamsterPause03;
	private static TextureRegion hamsterPause04;
	private static TextureRegion hamsterPause05;
	private static TextureRegion hamsterPause06;
	private static TextureRegion hamsterPause07;
	private static TextureRegion hamsterPause08;
	private static TextureRegion hamsterPause09;
	private static TextureRegion hamsterPause10;
	private static TextureRegion hamsterPause11;
	private static TextureRegion hamsterPause12;
	private static TextureRegion hamsterPause13;
	private static TextureRegion hamsterPause14;
	private static TextureRegion hamsterPause15;
	private static TextureRegion hamsterPause16;
	private static TextureRegion hamsterPause17;
	private static TextureRegion hamsterPause18;
	private static TextureRegion hamsterPause19;
	private static TextureRegion hamsterPause20;
	private static TextureRegion hamsterPause21;
	private static TextureRegion hamsterPause22;
	private static TextureRegion hamsterPause23;
	
	public static Animation hamsterCryAnimation;
	private static TextureRegion hamsterCry001;
	private static TextureRegion hamsterCry002;
	private static TextureRegion hamsterCry003;
	private static TextureRegion hamsterCry004;
	private static TextureRegion hamsterCry005;
	private static TextureRegion hamsterCry006;
	private static TextureRegion hamsterCry007;
	private static TextureRegion hamsterCry008;
	private static TextureRegion hamsterCry009;
	private static TextureRegion hamsterCry010;
	private static TextureRegion hamsterCry011;
	private static TextureRegion hamsterCry012;
	private static TextureRegion hamsterCry013;
	private static TextureRegion hamsterCry014;
	private static TextureRegion hamsterCry015;
	
	public static Animation catThrowAnimation;
	private static TextureRegion catThrow1;
	private static TextureRegion catThrow2;
	private static TextureRegion catThrow3;
	private static TextureRegion catThrow4;
	private static TextureRegion catThrow5;
	private static TextureRegion catThrow6;
	private static TextureRegion catThrow7;
	private static TextureRegion catThrow8;
	private static TextureRegion catThrow9;
	private static TextureRegion catThrow10;
	private static TextureRegion catThrow11;
	private static TextureRegion catThrow12;
	private static TextureRegion catThrow13;
	private static TextureRegion catThrow14;
	private static TextureRegion catThrow15;
	
	public static Animation hamsterWinAnimation;
	private static TextureRegion hamsterCelebrate01;
	private static TextureRegion hamsterCelebrate02;
	private static TextureRegion hamsterCelebrate03;
	private static TextureRegion hamsterCelebrate04;
	private static TextureRegion hamsterCelebrate05;
	private static TextureRegion hamsterCelebrate06;
	private static TextureRegion hamsterCelebrate07;
	private static TextureRegion hamsterCelebrate08;
	private static TextureRegion hamsterCelebrate09;
	private static TextureRegion hamsterCelebrate10;
	private static TextureRegion hamsterCelebrate11;
	private static TextureRegion hamsterCelebrate12;
	private static TextureRegion hamsterCelebrate13;
	private static TextureRegion hamsterCelebrate14;
	private static TextureRegion hamsterCelebrate15;
	private static TextureRegion hamsterCelebrate16;
	private static TextureRegion hamsterCelebrate17;
	private static TextureRegion hamsterCelebrate18;
	private static TextureRegion hamsterCelebrate19;
	
	public static Animation catCelebrateAnimation;
	private static TextureRegion catCelebrate01;
	private static TextureRegion catCelebrate02;
	private static TextureRegion catCelebrate03;
	private static TextureRegion catCelebrate04;
	private static TextureRegion catCelebrate05;
	private static TextureRegion catCelebrate06;
	private static TextureRegion catCelebrate07;
	private static TextureRegion catCelebrate08;
	private static TextureRegion catCelebrate09;
	private static TextureRegion catCelebrate10;
	private static TextureRegion catCelebrate11;
	private static TextureRegion catCelebrate12;
	private static TextureRegion catCelebrate13;
	private static TextureRegion catCelebrate14;
	private static TextureRegion catCelebrate15;
	private static TextureRegion catCelebrate16;
	private static TextureRegion catCelebrate17;
	private static TextureRegion catCelebrate18;
	private static TextureRegion catCelebrate19;
	private static TextureRegion catCelebrate20;
	private static TextureRegion catCelebrate21;
	private static TextureRegion catCelebrate22;
	private static TextureRegion catCelebrate23;
	private static TextureRegion catCelebrate24;
	private static TextureRegion catCelebrate25;
	private static TextureRegion catCelebrate26;
	private static TextureRegion catCelebrate27;
	private static TextureRegion catCelebrate28;
	private static TextureRegion catCelebrate29;
	private static TextureRegion catCelebrate30;
	private static TextureRegion catCelebrate31;
	private static TextureRegion catCelebrate32;
	private static TextureRegion catCelebrate33;
	private static TextureRegion catCelebrate34;
	private static TextureRegion catCelebrate35;
	private static TextureRegion catCelebrate36;
	private static TextureRegion catCelebrate37;
	private static TextureRegion catCelebrate38;
	private static TextureRegion catCelebrate39;
	private static TextureRegion catCelebrate40;
	private static TextureRegion catCelebrate41;
	private static TextureRegion catCelebrate42;
	
	private static TextureRegion explode01;
	private static TextureRegion explode02;
	private static TextureRegion explode03;
	private static TextureRegion explode04;
	private static TextureRegion explode05;
	private static TextureRegion explode06;
	private static TextureRegion explode07;
	private static TextureRegion explode08;
	private static TextureRegion explode09;
	private static TextureRegion explode10;
	private static TextureRegion explode11;
	private static TextureRegion explode12;
	private static TextureRegion explode13;
	public static Animation explodeAnimation;
	
	/**
	 * Public frames of portalInAnimation, assigned in initTextureRegions before createAnimations
	 * reads them in numeric order.
	 */
	public static TextureRegion portalInAnimation001;
	public static TextureRegion portalInAnimation002;
	public static TextureRegion portalInAnimation003;
	public static TextureRegion portalInAnimation004;
	public static TextureRegion portalInAnimation005;
	public static TextureRegion portalInAnimation006;
	public static TextureRegion portalInAnimation007;
	public static TextureRegion portalInAnimation008;
	public static TextureRegion portalInAnimation009;
	public static TextureRegion portalInAnimation010;
	public static Animation portalInAnimation;
	
	public static TextureRegion portalOutAnimation001;
	public static TextureRegion portalOutAnimation002;
	public static TextureRegion portalOutAnimation003;
	public static TextureRegion portalOutAnimation004;
	public static TextureRegion portalOutAnimation005;
	public static TextureRegion portalOutAnimation006;
	public static TextureRegion portalOutAnimation007;
	public static TextureRegion portalOutAnimation008;
	public static TextureRegion portalOutAnimation009;
	public static TextureRegion portalOutAnimation010;
	public static TextureRegion portalOutAnimation011;
	public static Animation portalOutAnimation;
	
	public static TextureRegion bomb1;
	public static TextureRegion bomb2;
	
	public static TextureRegion dragonAdAndroid;
	public static TextureRegion facebookBackgroundLine;
	public static TextureRegion facebookHighscoreButton;
	public static TextureRegion facebookAddBuddy;
	public static TextureRegion facebookAskForLives;
	public static TextureRegion facebookSettingsInactive;
	public static TextureRegion facebookSettingsActive;
	
	public static TextureRegion tutorialArrow;
	
	public static TextureRegion moreGamesBackground;
	public static TextureRegion gameIconGenius;
	public static TextureRegion gameIconGeniusPressed;
	public static TextureRegion gameIconZombie;
	public static TextureRegion gameIconZombiePressed;
	public static TextureRegion gameIconKoala;
	public static TextureRegion gameIconKoalaPressed;
	public static TextureRegion rateButton;
	public static TextureRegion rateButtonPressed;
	public static TextureRegion downloadButton;
	public static TextureRegion downloadButtonPressed;
	public static TextureRegion appofthedayButton;
	public static TextureRegion appofthedayButtonPressed;

	/**
	 * font and hoverFont are both fetched from the same AssetManager path in initLoadedAssets.
	 */
	public static BitmapFont font;
	public static BitmapFont hoverFont;
	/**
	 * A single shared mutable Color, grey at 0.6 per channel with full alpha. A caller that
	 * changes its components changes it for every other user of this field.
	 */
	public static Color hoverColor = new Color(0.6f, 0.6f, 0.6f, 1f);

	/**
	 * Created in addAssetsToLoad, so it stays null until loading has been queued.
	 */
	public static Random rand;
	public static TweenManager tweenManager;

	/**
	 * The only open music stream. setMusicType disposes it before opening a replacement and leaves
	 * it null for MUSIC_NONE. While it is null, pauseMusic and updateMusicState do nothing.
	 */
	private static Music music;
	/**
	 * The last type passed to setMusicType. That method compares against it to choose between
	 * opening a new stream and only syncing the play state of the current one.
	 */
	public static int musicType = MUSIC_NONE;

	public static Sound beepCorrectSound;
	public static Sound beepWrongSound;
	public static Sound coinSound;
	public static Sound cartoonDoink;
	public static Sound cartoonFlop;
	public static Sound cartoonBubbles;
	public static Sound cartoonCuaCuaCua;
	public static Sound cartoonAhooga;
	public static Sound cartoonWhoosh1;
	public static Sound alertSound;
	public static Sound rollingSoundLoop;
	public static Sound soundEndedSound;
	public static Sound cheerSound;
	public static Sound camelSad;
	public static Sound ohooSound;
	public static Sound bumpSound;
	public static Sound swooshSound;
	public static Sound heavenPurchaseSound;
	public static Sound koalasExplodingSound;

	/**
	 * Filled in initTextureRegions with eight entries each, in the order orange, blue, green,
	 * pink, red, purple, yellow, rock. Index 7 is moonRock in both arrays.
	 */
	private static TextureRegion[] balls, ballsFilled;
	public static TextureRegion moonColorful;
	private static TextureRegion moonOrange;
	public static TextureRegion moonBlue;
	public static TextureRegion moonGreen;
	public static TextureRegion moonPink;
	public static TextureRegion moonRed;
	private static TextureRegion moonPurple;
	public static TextureRegion moonYellow;
	public static TextureRegion moonRock;
	private static TextureRegion moonOrangeFilled;
	public static TextureRegion moonBlueFilled;
	private static TextureRegion moonGreenFilled;
	private static TextureRegion moonPinkFilled;
	private static TextureRegion moonRedFilled;
	private static TextureRegion moonPurpleFilled;
	private static TextureRegion moonYellowFilled;

	/**
	 * Paired by index: powerUps[i] and powerUpsEmpty[i] show the same item in its full and empty
	 * look.
	 */
	private static TextureRegion[] powerUps;
	private static TextureRegion[] powerUpsEmpty;
	/**
	 * Five entries, read through getWorldBackground, which caps the index at the last entry.
	 */
	private static TextureRegion[] worldBackgrounds;
	/**
	 * The two sprite sheet textures. Every region built in initTextureRegions refers to one of
	 * them, so the texture must stay loaded for as long as its regions are drawn.
	 */
	public static Texture itemsTex;
	private static Texture extrasTex;

	/**
	 * Null until setTracker is called. trackView and trackEvent check it before each call.
	 */
	private static ITracker tracker;
	/**
	 * Set by addSoundAssetsToLoad and read by initLoadedSoundAssets, so the same path strings are
	 * built when queueing and when fetching.
	 */
	private static String soundFileType;

	/**
	 * Only queues work. Nothing is loaded until the manager's update or finishLoading has run, and
	 * only after that can initLoadedAssets fetch the results.
	 */
	public static void addAssetsToLoad(AssetManager assetManager) {
		// Both sheets use linear min and mag filtering with generated mipmaps, which smooths
		// regions drawn scaled. The font is queued without this parameter and has its texture
		// filter set after loading.
		TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
		parameter.minFilter = TextureFilter.Linear;
		parameter.magFilter = TextureFilter.Linear;
		parameter.genMipMaps = true;

		assetManager.load("images"+ File.separator +"main_spritesheet.png", Texture.class, parameter);
		assetManager.load("images"+ File.separator +"extra_spritesheet.png", Texture.class, parameter);
		assetManager.load("fonts/komika.fnt", BitmapFont.class);

		// rand is created here rather than in initLoadedAssets, so it is available even before the
		// assets finish loading.
		rand = new Random();

		// Sounds are queued last. This call also sets soundFileType, which the fetch step in
		// initLoadedSoundAssets depends on.
		addSoundAssetsToLoad(assetManager);
	}
	
	/**
	 * Must be called only after the manager has finished loading everything queued by
	 * addAssetsToLoad, because AssetManager.get throws for an asset that is not loaded yet.
	 */
	public static void initLoadedAssets(AssetManager assetManager) {
		// Both textures must be assigned before initTextureRegions runs, since every region it
		// builds wraps one of them.
		itemsTex = assetManager.get("images/main_spritesheet.png", Texture.class);
		extrasTex = assetManager.get("images/extra_spritesheet.png", Texture.class);
		
		// Regions come before animations because createAnimations reads the region fields that
		// initTextureRegions assigns. With the order reversed, the animations would be built from
		// null frames.
		initTextureRegions();
		createAnimations();
		initLoadedSoundAssets(assetManager);
		
		// Linear filtering is set on the font's page texture after loading, because the font was
		// queued without texture parameters.
		font = assetManager.get("fonts/komika.fnt", BitmapFont.class);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Uses the same path as the font above, so hoverFont and font refer to the one loaded
		// BitmapFont, and a change made through either shows through both.
		hoverFont = assetManager.get("fonts/komika.fnt", BitmapFont.class);
		hoverFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/**
	 * If the requested type equals the current one, only the play state is synced through
	 * updateMusicState. A different type disposes the old stream and opens the new one. Example:
	 * switching from MUSIC_MENU to MUSIC_GAMEPLAY disposes the menu track, opens music-box.mp3,
	 * sets it to loop at volume 0.6, and starts it only if music is enabled in the model.
	 */
	public static void setMusicType(int newMusicType) {
		if (musicType == newMusicType) {
			updateMusicState();
		} else {
			// Disposing releases the old stream's native audio resources before the field is
			// reused. Nulling the field keeps a later call from touching the disposed object.
			if (music != null) {
				music.dispose();
				music = null;
			}
			// musicType is stored before the switch, so MUSIC_NONE or an unknown value is recorded
			// too, and a later call with that same value takes the sync branch.
			musicType = newMusicType;
			switch (musicType) {
			case MUSIC_MENU:
				music = Gdx.audio.newMusic(Gdx.files.internal("audio/november-waltz.mp3"));
				break;
			case MUSIC_GAMEPLAY:
				music = Gdx.audio.newMusic(Gdx.files.internal("audio/music-box.mp3"));
				break;
			// MUSIC_NONE and any unknown value return here with music left null. This skips the
			// setup below, which would otherwise dereference a null stream.
			default:
				return;
			}
			// The stream is created and configured even when music is disabled, so a later
			// updateMusicState can start it once the setting is turned on.
			music.setLooping(true);
			music.setVolume(0.6f);
			if (LabyrinthModel.getInstance().isMusicEnabled()) {
				music.play();
			}
		}
	}

	/**
	 * true pauses and false resumes. Resuming calls play without checking isMusicEnabled;
	 * updateMusicState is the method that checks the setting. With no stream open, both branches
	 * are skipped.
	 */
	public static void pauseMusic(boolean doPause) {
		if (music != null) {
			if (doPause) {
				music.pause();
			} else {
				music.play();
			}
		}
	}

	/**
	 * Chooses ".ogg" by default and ".aac" when IWantMyCheese.appStore is IOS, then queues every
	 * sound. Example: coin is queued as audio/coin.aac on IOS and as audio/coin.ogg elsewhere.
	 * Files named with .mp3 or .wav keep that extension on every store.
	 */
	public static void addSoundAssetsToLoad(AssetManager assetManager) {
		soundFileType = ".ogg";
		// Only the IOS case changes the extension. Every other store value falls to default and
		// keeps ".ogg".
		switch (IWantMyCheese.appStore) {
		case IOS:
			soundFileType = ".aac";
			break;

		default:
			break;
		}

		// Each path queued here must be fetched with the identical string in
		// initLoadedSoundAssets. Adding or renaming a sound therefore means editing both lists
		// together.
		assetManager.load("audio/beep_correct" + soundFileType, Sound.class);
		assetManager.load("audio/beep_wrong" + soundFileType, Sound.class);
		assetManager.load("audio/coin" + soundFileType, Sound.class);
		assetManager.load("audio/CartoonDoink.mp3", Sound.class);
		assetManager.load("audio/Flop.mp3", Sound.class);
		assetManager.load("audio/CartoonBubbles.mp3", Sound.class);
		assetManager.load("audio/CartoonCuaCuaCua.mp3", Sound.class);
		assetManager.load("audio/CartoonAhooga.mp3", Sound.class);
		assetManager.load("audio/CartoonWhoosh1.mp3", Sound.class);
		assetManager.load("audio/hitWall.wav", Sound.class);
		assetManager.load("audio/FLS_BadNeedleDrop_02" + soundFileType, Sound.class);
		assetManager.load("audio/umgawa" + soundFileType, Sound.class);
		assetManager.load("audio/camel5" + soundFileType, Sound.class);
		assetManager.load("audio/ohoo" + soundFileType, Sound.class);
		assetManager.load("audio/bump" + soundFileType, Sound.class);
		assetManager.load("audio/swoosh" + soundFileType, Sound.class);
		assetManager.load("audio/heavenPurchase" + soundFileType, Sound.class);
		assetManager.load("audio/koalasUnited" + soundFileType, Sound.class);
		assetManager.load("audio/rolling.mp3", Sound.class);
	}

	/**
	 * Builds each path from soundFileType. If addSoundAssetsToLoad never ran, the field is null
	 * and Java concatenation yields paths such as audio/coinnull, which the manager cannot find.
	 */
	private static void initLoadedSoundAssets(AssetManager assetManager) {
		beepCorrectSound = assetManager.get("audio/beep_correct" + soundFileType, Sound.class);
		beepWrongSound = assetManager.get("audio/beep_wrong" + soundFileType, Sound.class);
		coinSound = assetManager.get("audio/coin" + soundFileType, Sound.class);
		cartoonDoink = assetManager.get("audio/CartoonDoink.mp3", Sound.class);
		cartoonFlop = assetManager.get("audio/Flop.mp3", Sound.class);
		cartoonBubbles = assetManager.get("audio/CartoonBubbles.mp3", Sound.class);
		cartoonCuaCuaCua = assetManager.get("audio/CartoonCuaCuaCua.mp3", Sound.class);
		cartoonAhooga = assetManager.get("audio/CartoonAhooga.mp3", Sound.class);
		cartoonWhoosh1 = assetManager.get("audio/CartoonWhoosh1.mp3", Sound.class);
		// Several field names differ from their file names: hitWall goes to alertSound,
		// FLS_BadNeedleDrop_02 to soundEndedSound, umgawa to cheerSound, camel5 to camelSad, and
		// koalasUnited to koalasExplodingSound.
		alertSound = assetManager.get("audio/hitWall.wav", Sound.class);
		soundEndedSound = assetManager.get("audio/FLS_BadNeedleDrop_02" + soundFileType, Sound.class);
		cheerSound = assetManager.get("audio/umgawa" + soundFileType, Sound.class);
		camelSad = assetManager.get("audio/camel5" + soundFileType, Sound.class);
		ohooSound = assetManager.get("audio/ohoo" + soundFileType, Sound.class);
		bumpSound = assetManager.get("audio/bump" + soundFileType, Sound.class);
		swooshSound = assetManager.get("audio/swoosh" + soundFileType, Sound.class);
		heavenPurchaseSound = assetManager.get("audio/heavenPurchase" + soundFileType, Sound.class);
		koalasExplodingSound = assetManager.get("audio/koalasUnited" + soundFileType, Sound.class);
		// Loaded as a Sound rather than streamed Music. Nothing here sets it to loop; callers
		// choose how to play it.
		rollingSoundLoop = assetManager.get("audio/rolling.mp3", Sound.class);
	}

	/**
	 * Each Animation takes a frame duration in seconds and then its frames in order, so total
	 * length is frame count times duration. Animations not given a play mode keep libGDX's default
	 * NORMAL mode, which plays once and then keeps returning the last frame for any later time.
	 */
	private static void createAnimations() {
		// A single frame, bomb0, so the animation shows bomb0 at every time; the LOOP mode and
		// 0.05 s duration do not change the image.
		powerUpBombAnimation = new Animation(0.05f, bomb0);
		powerUpBombAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		// 16 frames at 0.08 s each gives 1.28 s, played once. emptyFrame at both ends shows a 1 by
		// 1 region during the first 0.08 s and, because NORMAL mode holds the last frame, for
		// every time after the end.
		woolSolveAnimation = new Animation(0.08f, emptyFrame, woolSolve1, woolSolve2, woolSolve3, woolSolve4, woolSolve5, woolSolve6, woolSolve7, woolSolve8,
				woolSolve9, woolSolve10, woolSolve11, woolSolve12, woolSolve13, woolSolve14, emptyFrame);
		
		// 10 frames at 0.16 s each gives a 1.6 s loop. Example: at time 2.0 the frame number is
		// 2.0 / 0.16 = 12.5, truncated to 12; in LOOP mode 12 mod 10 = 2, which selects
		// hamster0003.
		hamsterIdleAnimation = new Animation(0.16f, hamster0001, hamster0002, hamster0003, hamster0004, hamster0005, hamster0006, hamster0007,
				hamster0008, hamster0009, hamster0010);
		hamsterIdleAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		// 15 frames at 0.16 s each gives a 2.4 s loop.
		hamsterCryAnimation = new Animation(0.16f, hamsterCry001, hamsterCry002, hamsterCry003, hamsterCry004, hamsterCry005, hamsterCry006, hamsterCry007,
				hamsterCry008, hamsterCry009, hamsterCry010, hamsterCry011, hamsterCry012, hamsterCry013, hamsterCry014, hamsterCry015);
		hamsterCryAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		// 15 frames at 0.04 s each gives 0.6 s, played once in NORMAL mode, so catThrow15 stays
		// visible after the end.
		catThrowAnimation = new Animation(0.04f, catThrow1, catThrow2, catThrow3, catThrow4, catThrow5, catThrow6, catThrow7,
				catThrow8, catThrow9, catThrow10, catThrow11, catThrow12, catThrow13, catThrow14, catThrow15);
		
		// 13 frames at 0.08 s each gives 1.04 s, played once. Like woolSolveAnimation, it shows
		// the 1 by 1 emptyFrame at the start and after it ends.
		lootDropAnimation = new Animation(0.08f, emptyFrame, lootDropAnimation1, lootDropAnimation2, lootDropAnimation3, lootDropAnimation4, lootDropAnimation5, lootDropAnimation6,
				lootDropAnimation7, lootDropAnimation8, lootDropAnimation9, lootDropAnimation10, lootDropAnimation11, emptyFrame);
		
		// 42 frames at 0.15 s each gives a 6.3 s loop.
		catCelebrateAnimation = new Animation(0.15f, catCelebrate01, catCelebrate02, catCelebrate03, catCelebrate04, catCelebrate05, catCelebrate06, catCelebrate07,
				catCelebrate08, catCelebrate09, catCelebrate10, catCelebrate11, catCelebrate12, catCelebrate13, catCelebrate14, catCelebrate15, catCelebrate16,
				catCelebrate17, catCelebrate18, catCelebrate19, catCelebrate20, catCelebrate21, catCelebrate22, catCelebrate23, catCelebrate24, catCelebrate25,
				catCelebrate26, catCelebrate27, catCelebrate28, catCelebrate29, catCelebrate30, catCelebrate31, catCelebrate32, catCelebrate33, catCelebrate34,
				catCelebrate35, catCelebrate36, catCelebrate37, catCelebrate38, catCelebrate39, catCelebrate40, catCelebrate41, catCelebrate42);
		catCelebrateAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		// 5 frames at 0.08 s each gives 0.4 s, played once and then held on
		// bouncyWallAnimation0005.
		bouncyWallAnimation = new Animation(0.08f, bouncyWallAnimation0001, bouncyWallAnimation0002, bouncyWallAnimation0003,
				bouncyWallAnimation0004, bouncyWallAnimation0005);
		
		// 10 frames at 0.08 s each gives a 0.8 s loop.
		portalInAnimation = new Animation(0.08f, portalInAnimation001, portalInAnimation002, portalInAnimation003,
				portalInAnimation004, portalInAnimation005, portalInAnimation006, portalInAnimation007,
				portalInAnimation008, portalInAnimation009, portalInAnimation010);
		portalInAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		// 11 frames at 0.08 s each gives 0.88 s, played once. The last frame is cut 80 pixels
		// wide, while the other ten are 81.
		portalOutAnimation = new Animation(0.08f, portalOutAnimation001, portalOutAnimation002, portalOutAnimation003, portalOutAnimation004,
				portalOutAnimation005, portalOutAnimation006, portalOutAnimation007, portalOutAnimation008, portalOutAnimation009,
				portalOutAnimation010, portalOutAnimation011);
		
		// 23 frames at 0.1 s each gives a 2.3 s loop.
		hamsterPauseAnimation = new Animation(0.1f, hamsterPause01, hamsterPause02, hamsterPause03, hamsterPause04, hamsterPause05, hamsterPause06, hamsterPause07,
				hamsterPause08, hamsterPause09, hamsterPause10, hamsterPause11, hamsterPause12, hamsterPause13, hamsterPause14, hamsterPause15, hamsterPause16, hamsterPause17, hamsterPause18, hamsterPause19, hamsterPause20, hamsterPause21, hamsterPause22, hamsterPause23);
		hamsterPauseAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		// 19 frames at 0.15 s each gives a 2.85 s loop.
		hamsterWinAnimation = new Animation(0.15f, hamsterCelebrate01, hamsterCelebrate02, hamsterCelebrate03, hamsterCelebrate04, hamsterCelebrate05, hamsterCelebrate06, hamsterCelebrate07,
				hamsterCelebrate08, hamsterCelebrate09, hamsterCelebrate10, hamsterCelebrate11, hamsterCelebrate12, hamsterCelebrate13, hamsterCelebrate14, hamsterCelebrate15, hamsterCelebrate16,
				hamsterCelebrate17, hamsterCelebrate18, hamsterCelebrate19);
		hamsterWinAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		// 13 explosion frames plus emptyFrame at 0.1 s each gives 1.4 s, played once. After the
		// end, the held last frame is the 1 by 1 region rather than explosion art.
		explodeAnimation = new Animation(0.1f, explode01, explode02, explode03, explode04, explode05, explode06, explode07, explode08, explode09,
				explode10, explode11, explode12, explode13, emptyFrame);
	}

	/**
	 * Plays at SFX_VOLUME (0.8) only when sound is enabled in the model; otherwise it does
	 * nothing. The instance id that Sound.play returns is discarded, so this playback cannot later
	 * be stopped or changed individually.
	 */
	public static void playSound(Sound sound) {
		if (LabyrinthModel.getInstance().isSoundEnabled()) {
			sound.play(SFX_VOLUME);
		}
	}

	/**
	 * Same gate as above, with a caller-chosen volume from 0 to 1.
	 */
	public static void playSound(Sound sound, float volume) {
		if (LabyrinthModel.getInstance().isSoundEnabled()) {
			sound.play(volume);
		}
	}

	/**
	 * Pitch is fixed at 1, meaning unchanged. Pan runs from -1 (left) through 0 (centre) to 1
	 * (right).
	 */
	public static void playSound(Sound sound, float volume, float pan) {
		if (LabyrinthModel.getInstance().isSoundEnabled()) {
			sound.play(volume, 1f, pan);
		}
	}

	/**
	 * Each region is a pixel rectangle on one sheet: x and y of its top-left corner, then width
	 * and height, measured from the texture's top-left. Both sheet textures must be assigned
	 * first. A rectangle that does not match the image raises no error here; it simply draws the
	 * wrong pixels.
	 */
	private static void initTextureRegions() {
		// Regions from this point up to the blank lines are cut from the extra sheet; those after
		// the blank lines come from the main sheet.
		dragonAdAndroid = new TextureRegion(extrasTex, 482, 802, 480, 800);
		replaySymbol0 = new TextureRegion(extrasTex, 1969, 144, 67, 67);
		replaySymbol1 = new TextureRegion(extrasTex, 1969, 75, 67, 67);
		// The loss, pause and win backgrounds, like dragonAdAndroid, are 480 by 800, the same size
		// as the world backgrounds cut from the main sheet.
		backgroundLoose = new TextureRegion(extrasTex, 482, 0, 480, 800);
		backgroundPause = new TextureRegion(extrasTex, 0, 802, 480, 800);
		backgroundWin = new TextureRegion(extrasTex, 0, 0, 480, 800);
		btnAccelerometer = new TextureRegion(extrasTex, 1248, 914, 107, 103);
		btnGoogleAchievements = new TextureRegion(extrasTex, 1465, 995, 106, 103);
		btnGoogleAchievementsOff = new TextureRegion(extrasTex, 1573, 890, 106, 103);
		btnGoogleLeader = new TextureRegion(extrasTex, 1465, 890, 106, 103);
		btnGoogleLeaderOff = new TextureRegion(extrasTex, 109, 1910, 107, 103);
		btnGoogleService = new TextureRegion(extrasTex, 1357, 914, 106, 103);
		btnGoogleServiceOff = new TextureRegion(extrasTex, 0, 1910, 107, 103);
		btnGoogleServicesNew = new TextureRegion(extrasTex, 1106, 1318, 93, 69);
		// All 23 pause frames are 140 by 200, so the animation's frames line up when drawn at one
		// position.
		hamsterPause01 = new TextureRegion(extrasTex, 1248, 1116, 140, 200);
		hamsterPause02 = new TextureRegion(extrasTex, 1106, 914, 140, 200);
		hamsterPause03 = new TextureRegion(extrasTex, 1106, 1116, 140, 200);
		hamsterPause04 = new TextureRegion(extrasTex, 1825, 914, 140, 200);
		hamsterPause05 = new TextureRegion(extrasTex, 1683, 871, 140, 200);
		hamsterPause06 = new TextureRegion(extrasTex, 1907, 712, 140, 200);
		hamsterPause07 = new TextureRegion(extrasTex, 1106, 712, 140, 200);
		hamsterPause08 = new TextureRegion(extrasTex, 1249, 712, 140, 200);
		hamsterPause09 = new TextureRegion(extrasTex, 1256, 1794, 140, 200);
		hamsterPause10 = new TextureRegion(extrasTex, 1135, 1592, 140, 200);
		hamsterPause11 = new TextureRegion(extrasTex, 1114, 1794, 140, 200);
		hamsterPause12 = new TextureRegion(extrasTex, 993, 1592, 140, 200);
		hamsterPause13 = new TextureRegion(extrasTex, 964, 1212, 140, 200);
		hamsterPause14 = new TextureRegion(extrasTex, 964, 1010, 140, 200);
		hamsterPause15 = new TextureRegion(extrasTex, 964, 808, 140, 200);
		hamsterPause16 = new TextureRegion(extrasTex, 964, 606, 140, 200);
		hamsterPause17 = new TextureRegion(extrasTex, 964, 404, 140, 200);
		hamsterPause18 = new TextureRegion(extrasTex, 964, 202, 140, 200);
		hamsterPause19 = new TextureRegion(extrasTex, 964, 0, 140, 200);
		hamsterPause20 = new TextureRegion(extrasTex, 972, 1810, 140, 200);
		hamsterPause21 = new TextureRegion(extrasTex, 830, 1810, 140, 200);
		hamsterPause22 = new TextureRegion(extrasTex, 688, 1810, 140, 200);
		hamsterPause23 = new TextureRegion(extrasTex, 546, 1810, 140, 200);
		// All 15 cry frames share the size 283 by 176, so they line up frame to frame.
		hamsterCry001 = new TextureRegion(extrasTex, 1398, 712, 283, 176);
		hamsterCry002 = new TextureRegion(extrasTex, 964, 1414, 283, 176);
		hamsterCry003 = new TextureRegion(extrasTex, 1684, 534, 283, 176);
		hamsterCry004 = new TextureRegion(extrasTex, 1399, 534, 283, 176);
		hamsterCry005 = new TextureRegion(extrasTex, 1114, 534, 283, 176);
		hamsterCry006 = new TextureRegion(extrasTex, 1684, 356, 283, 176);
		hamsterCry007 = new TextureRegion(extrasTex, 1399, 356, 283, 176);
		hamsterCry008 = new TextureRegion(extrasTex, 1114, 356, 283, 176);
		hamsterCry009 = new TextureRegion(extrasTex, 1684, 178, 283, 176);
		hamsterCry010 = new TextureRegion(extrasTex, 1399, 178, 283, 176);
		hamsterCry011 = new TextureRegion(extrasTex, 1114, 178, 283, 176);
		hamsterCry012 = new TextureRegion(extrasTex, 1684, 0, 283, 176);
		hamsterCry013 = new TextureRegion(extrasTex, 1399, 0, 283, 176);
		hamsterCry014 = new TextureRegion(extrasTex, 1114, 0, 283, 176);
		hamsterCry015 = new TextureRegion(extrasTex, 261, 1851, 283, 176);
		logo = new TextureRegion(extrasTex, 157, 1604, 352, 245);
		logo_world = new TextureRegion(extrasTex, 511, 1604, 480, 204);
		settingsMenuButton = new TextureRegion(extrasTex, 1969, 0, 76, 73);
		settingsMusicActive = new TextureRegion(extrasTex, 1969, 365, 50, 48);
		settingsMusicInactive = new TextureRegion(extrasTex, 1969, 315, 50, 48);
		settingsSoundsActive = new TextureRegion(extrasTex, 1969, 264, 50, 49);
		settingsSoundsInactive = new TextureRegion(extrasTex, 1969, 213, 50, 49);
		settingsVibrateActive = new TextureRegion(extrasTex, 209, 1851, 50, 49);
		settingsVibrateInactive = new TextureRegion(extrasTex, 157, 1851, 50, 49);
		tiltRight = new TextureRegion(extrasTex, 0, 1604, 155, 304);
		tiltUp = new TextureRegion(extrasTex, 1683, 712, 222, 157);
		

		
		background3 = new TextureRegion(itemsTex, 805, 0, 480, 800);
		switcher = new TextureRegion(itemsTex, 1557, 683, 73, 77);
		switcherEmpty = new TextureRegion(itemsTex, 1557, 604, 73, 77);
		abortButton = new TextureRegion(itemsTex, 1349, 1265, 67, 67);
		abortButtonPressed = new TextureRegion(itemsTex, 1297, 1190, 67, 67);
		appofthedayButton = new TextureRegion(itemsTex, 1655, 300, 106, 102);
		appofthedayButtonPressed = new TextureRegion(itemsTex, 1655, 196, 106, 102);
		arrow = new TextureRegion(itemsTex, 1590, 499, 41, 30);
		background01 = new TextureRegion(itemsTex, 0, 802, 480, 800);
		background2 = new TextureRegion(itemsTex, 0, 0, 480, 800);
		bomb0 = new TextureRegion(itemsTex, 724, 1190, 73, 73);
		bombEmpty = new TextureRegion(itemsTex, 724, 1265, 73, 73);
		bouncyCircle = new TextureRegion(itemsTex, 1193, 1482, 96, 92);
		bouncyWall = new TextureRegion(itemsTex, 1747, 1354, 80, 80);
		bouncyWallAnimation0001 = new TextureRegion(itemsTex, 1665, 1354, 80, 80);
		bouncyWallAnimation0002 = new TextureRegion(itemsTex, 1583, 1283, 80, 80);
		bouncyWallAnimation0003 = new TextureRegion(itemsTex, 1501, 1283, 80, 80);
		bouncyWallAnimation0004 = new TextureRegion(itemsTex, 1914, 1422, 80, 80);
		bouncyWallAnimation0005 = new TextureRegion(itemsTex, 1832, 1347, 80, 80);
	
		buttonBlue = new TextureRegion(itemsTex, 1750, 1272, 80, 80);
		buttonBlue_pressed = new TextureRegion(itemsTex, 1668, 1272, 80, 80);
		buttonRed = new TextureRegion(itemsTex, 1914, 1340, 80, 80);
		buttonRed_pressed = new TextureRegion(itemsTex, 1832, 1265, 80, 80);
		dangerLine = new TextureRegion(itemsTex, 0, 2026, 480, 10);
		doorBlue_01 = new TextureRegion(itemsTex, 1856, 1183, 120, 80);
		doorBlue_02 = new TextureRegion(itemsTex, 1856, 1101, 120, 80);
		doorRed_01 = new TextureRegion(itemsTex, 1009, 1963, 120, 80);
		doorRed_02 = new TextureRegion(itemsTex, 887, 1963, 120, 80);
		dropBar = new TextureRegion(itemsTex, 635, 1763, 480, 36);
		dropLine = new TextureRegion(itemsTex, 482, 840, 36, 552);
		// This emptyFrame is replaced by a different 1 by 1 region at the end of this method. The
		// animations, built later, use that final region.
		emptyFrame = new TextureRegion(itemsTex, 0, 2038, 1, 1);
		explode01 = new TextureRegion(itemsTex, 1734, 1068, 120, 120);
		explode02 = new TextureRegion(itemsTex, 1870, 979, 120, 120);
		explode03 = new TextureRegion(itemsTex, 1612, 1019, 120, 120);
		explode04 = new TextureRegion(itemsTex, 1748, 946, 120, 120);
		explode05 = new TextureRegion(itemsTex, 1882, 857, 120, 120);
		explode06 = new TextureRegion(itemsTex, 1131, 1056, 120, 120);
		explode07 = new TextureRegion(itemsTex, 1259, 1005, 120, 120);
		explode08 = new TextureRegion(itemsTex, 1387, 985, 120, 120);
		explode09 = new TextureRegion(itemsTex, 1626, 897, 120, 120);
		explode10 = new TextureRegion(itemsTex, 1632, 648, 120, 120);
		explode11 = new TextureRegion(itemsTex, 1633, 526, 120, 120);
		explode12 = new TextureRegion(itemsTex, 1637, 404, 120, 120);
		explode13 = new TextureRegion(itemsTex, 1924, 341, 120, 120);
		forwardButton = new TextureRegion(itemsTex, 1280, 1265, 67, 67);
		forwardButtonPressed = new TextureRegion(itemsTex, 1211, 1265, 67, 67);
		go = new TextureRegion(itemsTex, 1769, 0, 252, 101);
		hamster0001 = new TextureRegion(itemsTex, 1769, 103, 160, 160);
		hamster0002 = new TextureRegion(itemsTex, 963, 1801, 160, 160);
		hamster0003 = new TextureRegion(itemsTex, 801, 1801, 160, 160);
		hamster0004 = new TextureRegion(itemsTex, 635, 1601, 160, 160);
		hamster0005 = new TextureRegion(itemsTex, 482, 1394, 160, 160);
		hamster0006 = new TextureRegion(itemsTex, 635, 648, 160, 160);
		hamster0007 = new TextureRegion(itemsTex, 635, 486, 160, 160);
		hamster0008 = new TextureRegion(itemsTex, 635, 324, 160, 160);
		hamster0009 = new TextureRegion(itemsTex, 635, 162, 160, 160);
		hamster0010 = new TextureRegion(itemsTex, 635, 0, 160, 160);
		// All 19 celebrate frames share the size 100 by 140.
		hamsterCelebrate01 = new TextureRegion(itemsTex, 1566, 1141, 100, 140);
		hamsterCelebrate02 = new TextureRegion(itemsTex, 1227, 1786, 100, 140);
		hamsterCelebrate03 = new TextureRegion(itemsTex, 1464, 1107, 100, 140);
		hamsterCelebrate04 = new TextureRegion(itemsTex, 1358, 1340, 100, 140);
		hamsterCelebrate05 = new TextureRegion(itemsTex, 1205, 1576, 100, 140);
		hamsterCelebrate06 = new TextureRegion(itemsTex, 1125, 1787, 100, 140);
		hamsterCelebrate07 = new TextureRegion(itemsTex, 1256, 1340, 100, 140);
		hamsterCelebrate08 = new TextureRegion(itemsTex, 1103, 1579, 100, 140);
		hamsterCelebrate09 = new TextureRegion(itemsTex, 1154, 1340, 100, 140);
		hamsterCelebrate10 = new TextureRegion(itemsTex, 1001, 1579, 100, 140);
		hamsterCelebrate11 = new TextureRegion(itemsTex, 1052, 1340, 100, 140);
		hamsterCelebrate12 = new TextureRegion(itemsTex, 899, 1581, 100, 140);
		hamsterCelebrate13 = new TextureRegion(itemsTex, 950, 1340, 100, 140);
		hamsterCelebrate14 = new TextureRegion(itemsTex, 797, 1583, 100, 140);
		hamsterCelebrate15 = new TextureRegion(itemsTex, 848, 1340, 100, 140);
		hamsterCelebrate16 = new TextureRegion(itemsTex, 746, 1340, 100, 140);
		hamsterCelebrate17 = new TextureRegion(itemsTex, 644, 1340, 100, 140);
		hamsterCelebrate18 = new TextureRegion(itemsTex, 622, 1190, 100, 140);
		hamsterCelebrate19 = new TextureRegion(itemsTex, 520, 1190, 100, 140);
		hole = new TextureRegion(itemsTex, 1750, 1190, 80, 80);
		hudBack = new TextureRegion(itemsTex, 1287, 140, 480, 54);
		levelButton = new TextureRegion(itemsTex, 1117, 1721, 67, 64);
		levelButtonPressed = new TextureRegion(itemsTex, 1366, 1190, 67, 64);
		levelCheck = new TextureRegion(itemsTex, 482, 1556, 39, 45);
		levelLock = new TextureRegion(itemsTex, 1186, 1721, 81, 63);
		levelStar = new TextureRegion(itemsTex, 1091, 1482, 100, 95);
		levelStarEmpty = new TextureRegion(itemsTex, 989, 1482, 100, 95);
		lootDropAnimation1 = new TextureRegion(itemsTex, 1901, 463, 140, 138);
		lootDropAnimation10 = new TextureRegion(itemsTex, 1759, 425, 140, 138);
		lootDropAnimation11 = new TextureRegion(itemsTex, 1287, 484, 140, 138);
		lootDropAnimation2 = new TextureRegion(itemsTex, 1448, 464, 140, 138);
		lootDropAnimation3 = new TextureRegion(itemsTex, 1448, 324, 140, 138);
		lootDropAnimation4 = new TextureRegion(itemsTex, 482, 700, 140, 138);
		lootDropAnimation5 = new TextureRegion(itemsTex, 482, 560, 140, 138);
		lootDropAnimation6 = new TextureRegion(itemsTex, 482, 420, 140, 138);
		lootDropAnimation7 = new TextureRegion(itemsTex, 482, 280, 140, 138);
		lootDropAnimation8 = new TextureRegion(itemsTex, 482, 140, 140, 138);
		lootDropAnimation9 = new TextureRegion(itemsTex, 482, 0, 140, 138);
		loseHud = new TextureRegion(itemsTex, 1287, 0, 480, 138);
		moreGamesButton = new TextureRegion(itemsTex, 886, 1482, 101, 97);
		moreGamesButtonPressed = new TextureRegion(itemsTex, 1509, 1008, 101, 97);
		murmel = new TextureRegion(itemsTex, 1590, 456, 41, 41);
		murmelShade = new TextureRegion(itemsTex, 435, 1986, 38, 38);
		nextButton = new TextureRegion(itemsTex, 1931, 224, 116, 115);
		nextButton02 = new TextureRegion(itemsTex, 1931, 107, 116, 115);
		oooh = new TextureRegion(itemsTex, 523, 1556, 195, 43);
		pauseButton = new TextureRegion(itemsTex, 1590, 324, 52, 51);
		playButton = new TextureRegion(itemsTex, 1287, 324, 159, 158);
		playButtonPressed = new TextureRegion(itemsTex, 1763, 265, 159, 158);
		playNextButton = new TextureRegion(itemsTex, 1004, 1265, 67, 68);
		playNextButtonPressed = new TextureRegion(itemsTex, 935, 1265, 67, 68);
		portalInAnimation001 = new TextureRegion(itemsTex, 624, 810, 81, 80);
		portalInAnimation002 = new TextureRegion(itemsTex, 1297, 1928, 81, 80);
		portalInAnimation003 = new TextureRegion(itemsTex, 1214, 1929, 81, 80);
		portalInAnimation004 = new TextureRegion(itemsTex, 1131, 1929, 81, 80);
		portalInAnimation005 = new TextureRegion(itemsTex, 1418, 1256, 81, 80);
		portalInAnimation006 = new TextureRegion(itemsTex, 1291, 1482, 81, 80);
		portalInAnimation007 = new TextureRegion(itemsTex, 1381, 1107, 81, 80);
		portalInAnimation008 = new TextureRegion(itemsTex, 1214, 1178, 81, 80);
		portalInAnimation009 = new TextureRegion(itemsTex, 1131, 1178, 81, 80);
		portalInAnimation010 = new TextureRegion(itemsTex, 1048, 1130, 81, 80);
		portalOutAnimation001 = new TextureRegion(itemsTex, 1048, 1048, 81, 80);
		portalOutAnimation002 = new TextureRegion(itemsTex, 1048, 966, 81, 80);
		portalOutAnimation003 = new TextureRegion(itemsTex, 1048, 884, 81, 80);
		portalOutAnimation004 = new TextureRegion(itemsTex, 1048, 802, 81, 80);
		portalOutAnimation005 = new TextureRegion(itemsTex, 965, 1178, 81, 80);
		portalOutAnimation006 = new TextureRegion(itemsTex, 882, 1178, 81, 80);
		portalOutAnimation007 = new TextureRegion(itemsTex, 799, 1178, 81, 80);
		portalOutAnimation008 = new TextureRegion(itemsTex, 1543, 926, 81, 80);
		portalOutAnimation009 = new TextureRegion(itemsTex, 1543, 844, 81, 80);
		portalOutAnimation010 = new TextureRegion(itemsTex, 1543, 762, 81, 80);
		portalOutAnimation011 = new TextureRegion(itemsTex, 1668, 1190, 80, 80);
		powerUpBack = new TextureRegion(itemsTex, 482, 1986, 75, 61);
		powerUpBomb = new TextureRegion(itemsTex, 866, 1260, 67, 75);
		powerUpBombEmpty = new TextureRegion(itemsTex, 1978, 1263, 67, 75);
		powerUpColorful = new TextureRegion(itemsTex, 718, 1482, 72, 71);
		powerUpColorfulEmpty = new TextureRegion(itemsTex, 644, 1482, 72, 71);
		powerUpPusher = new TextureRegion(itemsTex, 1978, 1182, 68, 79);
		powerUpPusherEmpty = new TextureRegion(itemsTex, 1978, 1101, 68, 79);
		revolvingDoor = new TextureRegion(itemsTex, 435, 1604, 198, 198);
		settingsBackgroundLine = new TextureRegion(itemsTex, 559, 1986, 244, 60);
		spikedWall = new TextureRegion(itemsTex, 805, 1963, 80, 81);
		startBall01 = new TextureRegion(itemsTex, 799, 1265, 65, 70);
		startBall02 = new TextureRegion(itemsTex, 792, 1482, 92, 99);
		thinWall = new TextureRegion(itemsTex, 2023, 0, 25, 105);
		tutorialArrow = new TextureRegion(itemsTex, 1590, 377, 45, 77);
		wallElement = new TextureRegion(itemsTex, 520, 840, 80, 80);
		wallElement02 = new TextureRegion(itemsTex, 707, 810, 80, 80);
		winnerText = new TextureRegion(itemsTex, 1287, 196, 366, 126);
		woolSolve1 = new TextureRegion(itemsTex, 1754, 819, 126, 125);
		woolSolve10 = new TextureRegion(itemsTex, 1882, 730, 126, 125);
		woolSolve11 = new TextureRegion(itemsTex, 1131, 929, 126, 125);
		woolSolve12 = new TextureRegion(itemsTex, 1259, 878, 126, 125);
		woolSolve13 = new TextureRegion(itemsTex, 1131, 802, 126, 125);
		woolSolve14 = new TextureRegion(itemsTex, 1415, 858, 126, 125);
		woolSolve2 = new TextureRegion(itemsTex, 1626, 770, 126, 125);
		woolSolve3 = new TextureRegion(itemsTex, 1287, 751, 126, 125);
		woolSolve4 = new TextureRegion(itemsTex, 1415, 731, 126, 125);
		woolSolve5 = new TextureRegion(itemsTex, 1287, 624, 126, 125);
		woolSolve6 = new TextureRegion(itemsTex, 1754, 692, 126, 125);
		woolSolve7 = new TextureRegion(itemsTex, 1429, 604, 126, 125);
		woolSolve8 = new TextureRegion(itemsTex, 1883, 603, 126, 125);
		woolSolve9 = new TextureRegion(itemsTex, 1755, 565, 126, 125);
		worldBackButton = new TextureRegion(itemsTex, 1142, 1265, 67, 67);
		worldBackButtonPressed = new TextureRegion(itemsTex, 1073, 1265, 67, 67);
		worldLock = new TextureRegion(itemsTex, 0, 1604, 433, 420);
		
		// The order here defines the index callers pass to getBall and getBallFilled: 0 orange
		// through 6 yellow, and 7 rock in both arrays.
		balls = new TextureRegion[] { moonOrange, moonBlue, moonGreen, moonPink, moonRed, moonPurple, moonYellow, moonRock };
		ballsFilled = new TextureRegion[] { moonOrangeFilled, moonBlueFilled, moonGreenFilled, moonPinkFilled, moonRedFilled, moonPurpleFilled,
				moonYellowFilled, moonRock };
		// Index meaning for getPowerUp and getPowerUpEmpty: 0 switcher, 1 bomb, 2 pusher, 3
		// colorful, 4 star. Both arrays must keep the same order.
		powerUps = new TextureRegion[] { switcher, bomb0, powerUpPusher, powerUpColorful, levelStar };
		powerUpsEmpty = new TextureRegion[] { switcherEmpty, bombEmpty, powerUpPusherEmpty, powerUpColorfulEmpty, levelStarEmpty };
		// Five entries. Indices 3 and 4 reuse background01, so every index from 0 to 4 returns a
		// region.
		worldBackgrounds = new TextureRegion[] { background01, background2, background3, background01, background01 };
		
		// The final emptyFrame that createAnimations uses. It is a 1 by 1 region, so frames that
		// show it draw almost nothing.
		emptyFrame = new TextureRegion(itemsTex, 2046, 2046, 1, 1);
	}

	/**
	 * Example: index 7 on the five-entry array is capped to 4 and returns background01. Negative
	 * indices are not capped and throw ArrayIndexOutOfBoundsException.
	 */
	public static TextureRegion getWorldBackground(int index) {
		// indices past the end fall back to the last background
		index = index > worldBackgrounds.length - 1 ? worldBackgrounds.length - 1 : index;
		return worldBackgrounds[index];
	}

	/**
	 * Valid indices are 0 to 7; anything else throws ArrayIndexOutOfBoundsException.
	 */
	public static TextureRegion getBall(int index) {
		return balls[index];
	}

	/**
	 * Reads the same balls array as getBall, so it returns the same region for the same index.
	 */
	public static TextureRegion getBallActive(int index) {
		return balls[index];
	}

	/**
	 * Same index meaning as getBall, read from the filled array. Index 7 returns moonRock, the
	 * same region getBall returns for that index.
	 */
	public static TextureRegion getBallFilled(int index) {
		return ballsFilled[index];
	}

	/**
	 * Brings an open stream in line with the model's music setting: it starts the stream if music
	 * is enabled but not playing, and pauses it if music is disabled but playing. In every other
	 * case, including when no stream is open, it does nothing.
	 */
	public static void updateMusicState() {
		if (music != null) {
			if (LabyrinthModel.getInstance().isMusicEnabled() && !music.isPlaying()) {
				music.play();
			} else if (!LabyrinthModel.getInstance().isMusicEnabled() && music.isPlaying()) {
				music.pause();
			}
		}
	}

	/**
	 * Index from 0 to 4 as laid out in initTextureRegions; anything outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static TextureRegion getPowerUp(int index) {
		return powerUps[index];
	}

	/**
	 * The empty-looking counterpart for the same index as getPowerUp.
	 */
	public static TextureRegion getPowerUpEmpty(int index) {
		return powerUpsEmpty[index];
	}

	/**
	 * Forwards to the tracker if one is set. Before setTracker, or after it is given null, the
	 * call is silently dropped.
	 */
	public static void trackView(String appScreen) {
		if (tracker != null) {
			tracker.trackView(appScreen);
		}
	}

	/**
	 * Same null guard as trackView; all four arguments are passed through unchanged.
	 */
	public static void trackEvent(String category, String action, String label, long value) {
		if (tracker != null) {
			tracker.trackEvent(category, action, label, value);
		}
	}

	/**
	 * May be called at any time, including with null to turn tracking off. The two tracking
	 * helpers read this field on every call.
	 */
	public static void setTracker(ITracker tracker) {
		LabyrinthAssets.tracker = tracker;
	}
}
