/*
 * Runs one level of a tilt-controlled labyrinth, from building the board to handing off to the
 * level-end or level-list screen. The constructor reads the selected level from the shared model
 * and creates a sprite and a Box2D body for each cell. It then plays an intro that pops obstacle
 * groups into view and starts the run. Each running frame turns the accelerometer into world
 * gravity, steps the world and copies body poses back to sprites. Box2D contact callbacks fire
 * during the step, so most of them queue WorldTasks or bodies, and these are applied after the
 * step. The GameMode field decides what render and touch do; success and fail save or track the
 * result and switch screens after a short delay.
 */
package de.dalroro.games.labyrinth.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.gameobjects.GameStars;
import de.dalroro.games.labyrinth.gameobjects.IActivator;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthBouncyPillar;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthBouncyWall;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthDoor;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthDoorButton;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthGoal;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthPartialThinWall;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthPillar;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthPortalIn;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthPortalOut;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthRevolvingDoor;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthSpikedWall;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthSpikes;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthSprite;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthStar;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthThinWall;
import de.dalroro.games.labyrinth.gameobjects.LabyrinthWall;
import de.dalroro.games.labyrinth.gameobjects.MainActor;
import de.dalroro.games.labyrinth.gameobjects.MainActorShade;
import de.dalroro.games.labyrinth.model.BubbleVO;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.model.LevelVO;
import de.dalroro.games.labyrinth.model.Scoreboard;
import de.dalroro.games.labyrinth.panels.PausePanel;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.GameObjectAccessor;
import de.dalroro.libgdx.IGameListener;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.platforms.DalroroAds;
import de.dalroro.libgdx.tools.Vibrator;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives lifecycle calls as a Screen, touches and back presses from the SpriteContainer it
 * installs as input processor, level results through IGameListener, and collision events as the
 * world's ContactListener.
 */
public class LabyrinthGameScreen implements Screen, ITouchListener, IGameListener, ContactListener, IBackListener {

	/**
	 * Action labels passed to trackLevelEnd to say how a run ended.
	 */
	private static final String EVENT_ABORT = "abort";
	private static final String EVENT_RESET = "reset";
	private static final String EVENT_FAIL = "fail";
	private static final String EVENT_WIN = "win";

	/**
	 * READY until a touch-down (type 0) during a run sets DRAGGING; a touch-up (type 1) sets it
	 * back.
	 */
	private enum TouchState {
		READY, DRAGGING
	}

	/**
	 * Which side of an obstacle the cheese lies on, as computed by getAnglePosition from the two
	 * body centres.
	 */
	private enum AnglePosition {
		TOP, BOTTOM, LEFT, RIGHT
	}

	/**
	 * The phase that render and touch dispatch on. In PORTAL_IN_USE and PORTAL_OUT_USE the world
	 * is not stepped while the cheese shrinks into one portal and grows out of the other.
	 */
	private enum GameMode {
		INTRO_RUNNING, RUNNING, PAUSED, GAME_OVER, PORTAL_IN_USE, PORTAL_OUT_USE
	}

	/**
	 * World changes requested from contact callbacks or tween callbacks, applied by doTask once
	 * per frame after the world step.
	 */
	private enum WorldTasks {
		USE_PORTAL, OPEN_RED_DOOR, OPEN_BLUE_DOOR, CLOSE_RED_DOOR, CLOSE_BLUE_DOOR, BOUNCE_UP, BOUNCE_DOWN, BOUNCE_LEFT, BOUNCE_RIGHT, FAIL, FAIL_WITH_SPIKES
	}

	private enum PowerState {
		NONE, INVINCIBLE, FULL_SPEED, MAGNET
	}

	/**
	 * lastGameMode holds the mode seen by the previous render; it starts null, so the first render
	 * always runs handleGameModeChange.
	 */
	private GameMode gameMode, lastGameMode;
	private SpriteContainer renderer;
	private OrthographicCamera camera;
	private TouchState touchState;
	/**
	 * Bodies collected in beginContact and destroyed after the step, because Box2D does not allow
	 * destroying bodies while the world is stepping.
	 */
	private List<Body> bodiesToRemove;
	/**
	 * Every sprite placed on the play field, including joint sprites without a body and the
	 * invisible partial walls built for joints.
	 */
	private List<LabyrinthSprite> obstacles;
	/**
	 * Bodies whose sprite has needsUpdating set; each frame their angle is copied to the sprite's
	 * rotation.
	 */
	private List<Body> updatingBodies;
	private Body cheeseBody;
	private GameObject playField, debugWindow;
	/**
	 * Screen point where the current touch-down happened, used as the start of a swipe.
	 */
	private final Vector2 touchPoint;
	private boolean hasDebugWindow;
	private Game game;
	private LabyrinthModel model;
	private DalroroSprite pauseButton;
	private GameObject overlay;
	private PausePanel pauseMenu;
	private GameStars stars;
	/**
	 * Capacity handed to renderer.init.
	 */
	private int maxItems;
	private World box2Dworld;
	/**
	 * portalIn is set in beginContact to whichever entry portal was touched; portalOut holds the
	 * last exit portal created, so every entry leads there.
	 */
	private LabyrinthSprite cheese, goal, portalOut, portalIn, cheeseShade;
	/**
	 * Reused vector rewritten from the accelerometer each running frame.
	 */
	private Vector2 gravity;
	private DalroroSprite go;
	/**
	 * Queue drained and cleared by updateRunningBox2d after each world step.
	 */
	private List<WorldTasks> tasks;
	/**
	 * Pixel-to-world scale: positions are multiplied by sf going into Box2D and divided by it
	 * coming back, so a sprite at x 240 px sits at 24 in the world.
	 */
	private float sf;
	/**
	 * Thin-wall joint sprites; they get no body in addSprite, and createJoint later adds partial
	 * walls from them toward adjacent walls.
	 */
	private List<LabyrinthSprite> joints;
	/**
	 * Row-major flattened grid, index y * maxCols + x; with maxCols 8, cell (3,2) is slot 19. The
	 * cheese is not stored here.
	 */
	private LabyrinthSprite[] gridMap;
	/**
	 * Pixel width of one grid cell, renderWidth divided by maxCols, used for sprite sizes and cell
	 * centres.
	 */
	private float blockSize;
	/**
	 * Result list of getNeighbours, cleared on every call, so a caller must finish with it before
	 * calling again.
	 */
	public final List<LabyrinthSprite> neighbours;
	private final Vector2 checkCoords;
	/**
	 * isInited keeps render idle until the constructor has finished; isTweening blocks pause and
	 * resume while the 0.3 s slide runs.
	 */
	private boolean isInited, isTweening;
	/**
	 * Cell occupancy indexed [row][col]; true only for cells written by addSprite's addToMap
	 * branch.
	 */
	private boolean[][] grid;
	/**
	 * Bodies of one colour's door halves and buttons; opening or closing that colour walks the
	 * whole list.
	 */
	private ArrayList<Body> blueDoorAssets;
	private ArrayList<Body> redDoorAssets;
	/**
	 * Intro groups filled from each sprite's introType during construction, emptied and set to
	 * null by clearIntro.
	 */
	private List<LabyrinthSprite> introDoors;
	private List<LabyrinthSprite> introWalls;
	private List<LabyrinthSprite> introPortals;
	private List<LabyrinthSprite> introKillers;
	private List<LabyrinthSprite> introStars;
	private List<LabyrinthSprite> introSprings;
	/**
	 * Intro groups in playback order; showNextIntroBatch takes them from the front.
	 */
	private List<List<LabyrinthSprite>> introLists;
	/**
	 * Runs after each intro batch to start the next one with no extra delay.
	 */
	private TweenCallback introBatchCallback;
	/**
	 * These queue a close task, so door bodies are moved in the task pass after the world step
	 * like every other world change.
	 */
	private TweenCallback closeRedDoorCallback;
	private TweenCallback closeBlueDoorCallback;
	/**
	 * Running result for this attempt; receiveStar counts stars into it and success or fail fill
	 * the rest before handing it to the level-end screen.
	 */
	private Scoreboard scoreBoard;
	/**
	 * Fires when the "go" sprite's tween completes; removes it and starts the run.
	 */
	private TweenCallback startRunCallback;
	/**
	 * Fires when a collected star's flight tween completes, handing the tween's target to
	 * chargeStar.
	 */
	private TweenCallback starCallback;
	/**
	 * Seconds accumulated only in the running and portal modes, so intro, pause and game over are
	 * not counted.
	 */
	private float totalTime;
	/**
	 * Stars collected but still flying to the HUD; chargeStar takes them off on arrival.
	 */
	private List<GameObject> starsToRemove;
	private TweenCallback introBlockCallback;
	/**
	 * Rolling sound created whenever the mode becomes RUNNING and disposed on any other mode; its
	 * volume follows the cheese speed.
	 */
	private Music rollingLoop;

	/**
	 * Order matters here: the model must be read before any size is taken from the level,
	 * playField must exist (initUI) and blockSize must be set before sprites are built, the world
	 * must exist before initObstacles creates bodies, and startIntro needs cheese and goal to be
	 * set.
	 */
	public LabyrinthGameScreen(Game game) {
		maxItems = 1000;
		this.game = game;
		initModel();
		DalroroAds.getInstance().hideBanner();
		LevelVO levelVO = model.getSelectedLevelVO();
		obstacles = new ArrayList<LabyrinthSprite>();
		updatingBodies = new ArrayList<Body>();
		blueDoorAssets = new ArrayList<Body>();
		redDoorAssets = new ArrayList<Body>();
		joints = new ArrayList<LabyrinthSprite>();
		starsToRemove = new ArrayList<GameObject>();
		bodiesToRemove = new ArrayList<Body>();
		tasks = new ArrayList<WorldTasks>();
		// One slot per cell, maxRows * maxCols.
		gridMap = new LabyrinthSprite[levelVO.maxRows
		        * model.getSelectedLevelVO().maxCols];
		neighbours = new ArrayList<LabyrinthSprite>(6);
		checkCoords = new Vector2(0, 0);
		grid = new boolean[levelVO.maxRows][levelVO.maxCols];
		introDoors = new ArrayList<LabyrinthSprite>();
		introWalls = new ArrayList<LabyrinthSprite>();
		introPortals = new ArrayList<LabyrinthSprite>();
		introKillers = new ArrayList<LabyrinthSprite>();
		introStars = new ArrayList<LabyrinthSprite>();
		introSprings = new ArrayList<LabyrinthSprite>();
		introLists = new ArrayList<List<LabyrinthSprite>>();
		// Walls appear first and stars last during the intro.
		introLists.add(introWalls);
		introLists.add(introDoors);
		introLists.add(introSprings);
		introLists.add(introPortals);
		introLists.add(introKillers);
		introLists.add(introStars);
		closeRedDoorCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				tasks.add(WorldTasks.CLOSE_RED_DOOR);

			}
		};

		closeBlueDoorCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				tasks.add(WorldTasks.CLOSE_BLUE_DOOR);

			}
		};
		scoreBoard = new Scoreboard();
		// The star arrives as the tween target, which is cast back to a GameObject.
		starCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				chargeStar((GameObject) ((Tween) source).getTarget());
			}
		};

		createRenderer();
		initUI();
		touchPoint = new Vector2();
		// Must be set before initBox2D and initObstacles, since gridToPosition and every obstacle
		// constructor use it.
		blockSize = IWantMyCheese.renderWidth / model.getSelectedLevelVO().maxCols;
		initBox2D();
		initObstacles();
		// startIntro dereferences cheese and goal, so a level without a MainActor or a goal cell
		// fails here.
		startIntro();
		LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_GAMEPLAY);
		// Set last so render ignores frames arriving before construction is complete.
		isInited = true;

	}

	private void initBox2D() {
		gravity = new Vector2();
		sf = 0.1f;
		// Starts with zero gravity; updateRunningBox2d replaces it from the accelerometer each
		// running frame. The second argument lets bodies sleep.
		box2Dworld = new World(gravity, true);

		{
			BodyDef bodyDef = new BodyDef();
			bodyDef.position.set(0, 0);
			box2Dworld.createBody(bodyDef);
		}

		// Callbacks arrive inside box2Dworld.step, which is why they mostly queue work instead of
		// changing bodies.
		box2Dworld.setContactListener(this);
	}

	/**
	 * Builds every cell first, then joints, then fixes draw order. Each setChildIndex to the last
	 * index moves a child to the top, so the play field ends with cheese, then its shade, then the
	 * goal uppermost, while door halves are pushed to index 0 at the bottom.
	 */
	private void initObstacles() {
		LevelVO levelVO = model.getSelectedLevelVO();
		int len = levelVO.bubbleVOs.length;
		for (int i = 0; i < len; i++) {
			addObstacle(levelVO.bubbleVOs[i]);
		}
		// Joints come after every cell because getNeighbours reads grid, which is complete only
		// once all addObstacle calls are done.
		len = joints.size();
		for (int i = 0; i < len; i++) {
			createJoint(joints.get(i));
		}
		if (cheese != null) {
			playField.setChildIndex(cheese, playField.numChildren() - 1);
			playField.setChildIndex(cheeseShade, playField.numChildren() - 1);
		}

		if (goal != null) {
			playField.setChildIndex(goal, playField.numChildren() - 1);
		}

		// door types are moved to the bottom of the draw order
		len = obstacles.size();
		for (int i = 0; i < len; i++) {
			LabyrinthSprite obstacle = obstacles.get(i);
			// Relies on the door IDs lying between ID_DOOR_RED_HORIZONTAL and
			// ID_DOOR_BLUE_VERTICAL.
			if (obstacle.labyrinthType >= LabyrinthDoor.ID_DOOR_RED_HORIZONTAL
			        && obstacle.labyrinthType <= LabyrinthDoor.ID_DOOR_BLUE_VERTICAL) {
				playField.setChildIndex(obstacle, 0);
			}
		}

	}

	/**
	 * Adds one partial wall for each occupied cell among the joint's eight surrounding cells that
	 * holds a wall.
	 */
	private void createJoint(LabyrinthSprite labyrinthSprite) {
		// Same list object as the neighbours field, since getNeighbours returns it.
		List<LabyrinthSprite> neighbours = getNeighbours(labyrinthSprite);
		int len = neighbours.size();
		for (int i = 0; i < len; i++) {
			adaptToNeighbour(labyrinthSprite, neighbours.get(i));
		}
	}

	/**
	 * Only thin walls (the range ID_HORIZONTAL to ID_JOINT) and solid walls get a connecting
	 * piece. The piece's body uses the BodyDef default static type, and its fixture gets no user
	 * data, so beginContact and postSolve return early on contacts with it.
	 */
	private void adaptToNeighbour(LabyrinthSprite joint, LabyrinthSprite neighbour) {
		if ((neighbour.labyrinthType >= LabyrinthThinWall.ID_HORIZONTAL && neighbour.labyrinthType <= LabyrinthThinWall.ID_JOINT)
		        || neighbour.labyrinthType == LabyrinthWall.ID) {

			// Offset from joint to neighbour in cells; a joint at (3,2) with a neighbour at (4,2)
			// gives (1,0).
			Vector2 offset = new Vector2(neighbour.coords);
			offset.sub(joint.coords);
			LabyrinthPartialThinWall partialWall = new LabyrinthPartialThinWall(joint.getX(), joint.getY(),
			        blockSize, offset);
			partialWall.coords.set(joint.coords);
			BodyDef def = new BodyDef();
			def.position.set(partialWall.getX() * sf, partialWall.getY() * sf);
			def.angle = partialWall.rotation * MathUtils.degreesToRadians;
			Body body = box2Dworld.createBody(def);
			PolygonShape polygon = new PolygonShape();
			polygon.setAsBox(sf * partialWall.getWidth() / 2f, sf * partialWall.getHeight() / 2f);
			FixtureDef fixDef = new FixtureDef();
			fixDef.shape = polygon;
			fixDef.density = partialWall.density;
			fixDef.friction = partialWall.friction;
			fixDef.restitution = partialWall.restitution;
			body.createFixture(fixDef);
			obstacles.add(partialWall);
			playField.addChild(partialWall);
			// Stays hidden until its intro batch scales it in.
			partialWall.visible = false;
			addToIntroLists(partialWall);
		}

	}

	/**
	 * Each group keeps insertion order, which becomes the pop-in order within its batch.
	 */
	private void addToIntroLists(LabyrinthSprite sprite) {
		switch (sprite.introType) {
			case WALLS:
				introWalls.add(sprite);
				break;

			case DOORS:
				introDoors.add(sprite);
				break;

			case PORTALS:
				introPortals.add(sprite);
				break;
			case KILLERS:
				introKillers.add(sprite);
				break;
			case SPRINGS:
				introSprings.add(sprite);
				break;
			case STARS:
				introStars.add(sprite);
				break;
		}
	}

	/**
	 * Truncates after computing the flat index, so coords must be whole cell numbers; returns null
	 * for empty cells and the cheese cell.
	 */
	public LabyrinthSprite getBubbleAtCoords(Vector2 coords) {
		return gridMap[(int) (coords.y * model.getSelectedLevelVO().maxCols + coords.x)];
	}

	/**
	 * Scans the 3x3 block around the sprite's cell, skipping the centre, and keeps occupied
	 * in-range cells.
	 */
	private List<LabyrinthSprite> getNeighbours(LabyrinthSprite labyrinthSprite) {
		neighbours.clear();
		for (int i = -1; i < 2; i++) {
			for (int j = -1; j < 2; j++) {
				if (i != 0 || j != 0) {
					checkCoords.set(labyrinthSprite.coords);
					checkCoords.add(i, j);
					// The bounds check runs first so gridCoordsAreTaken never indexes outside
					// grid.
					if (coordsAreValid(checkCoords) && gridCoordsAreTaken(checkCoords)) {
						neighbours.add(getBubbleAtCoords(checkCoords));
					}
				}
			}
		}

		return neighbours;
	}

	/**
	 * True when pos lies inside the level's columns and rows; fractional values inside the range
	 * also pass.
	 */
	public boolean coordsAreValid(Vector2 pos) {
		return pos.x >= 0 && pos.x < model.getSelectedLevelVO().maxCols && pos.y >= 0
		        && pos.y < model.getSelectedLevelVO().maxRows;
	}

	/**
	 * Expects coordinates already checked by coordsAreValid; grid is indexed row first.
	 */
	private boolean gridCoordsAreTaken(Vector2 coords) {
		return grid[(int) coords.y][(int) coords.x];
	}

	/**
	 * Door cells produce two sprites, one per door half, and both go through addSprite with the
	 * same cell.
	 */
	private void addObstacle(BubbleVO bubbleVO) {
		LabyrinthSprite[] sprites;

		sprites = createObstacleSprites(bubbleVO);
		int len = sprites.length;
		for (int i = 0; i < len; i++) {
			addSprite(sprites[i], bubbleVO);
		}

	}

	/**
	 * Joint sprites get no body and are parked in joints. Every other sprite gets a body plus the
	 * fixtures its createFixtureDef returns, each fixture carrying the sprite as user data so
	 * contact callbacks can map fixtures back to sprites.
	 */
	private void addSprite(LabyrinthSprite sprite, BubbleVO bubbleVO) {
		boolean addToMap = true;
		Body body = null;
		if (sprite.labyrinthType == LabyrinthThinWall.ID_JOINT) {
			joints.add(sprite);
		} else {
			body = createBodyFromSprite(sprite);
			FixtureDef[] fixDef = sprite.createFixtureDef(sf);

			if (sprite.labyrinthType == LabyrinthPortalOut.ID) {
				portalOut = sprite;
			} else if (sprite.labyrinthType == MainActor.ID) {
				cheese = sprite;
				// Box2D does not wake a sleeping body when gravity changes, so the cheese must
				// never sleep to keep reacting to tilt; bullet mode enables continuous collision
				// so a fast cheese does not pass through thin walls.
				body.setSleepingAllowed(false);
				body.setBullet(true);
				cheeseBody = body;
				cheeseShade = new MainActorShade(cheese.getX(), cheese.getY(), blockSize);
				playField.addChild(cheeseShade);
				// The cheese moves, so it is kept out of gridMap and grid and never counts as a
				// neighbour.
				addToMap = false;

			} else if (sprite.labyrinthType == LabyrinthDoor.ID_DOOR_BLUE_HORIZONTAL
			        || sprite.labyrinthType == LabyrinthDoor.ID_DOOR_BLUE_VERTICAL
			        || sprite.labyrinthType == LabyrinthDoorButton.ID_BLUE) {
				blueDoorAssets.add(body);
			} else if (sprite.labyrinthType == LabyrinthDoor.ID_DOOR_RED_HORIZONTAL
			        || sprite.labyrinthType == LabyrinthDoor.ID_DOOR_RED_VERTICAL
			        || sprite.labyrinthType == LabyrinthDoorButton.ID_RED) {
				redDoorAssets.add(body);
			}

			if (fixDef != null) {
				int len = fixDef.length;
				for (int i = 0; i < len; i++) {
					body.createFixture(fixDef[i]);
					// Works because the body had no fixtures before this loop, so the i-th fixture
					// in the list is the one just created.
					body.getFixtureList().get(i).setUserData(sprite);
				}

			}
		}

		// Both halves of a door write the same cell, so gridMap keeps the second half.
		if (addToMap) {
			addToMap(bubbleVO.x, bubbleVO.y, sprite);
			grid[bubbleVO.y][bubbleVO.x] = true;
		}

		// For a joint sprite body is still null at this point.
		if (sprite.needsUpdating) {
			updatingBodies.add(body);
		}

		obstacles.add(sprite);
		playField.addChild(sprite);
		// Joint sprites have no body and so never join an intro group; they stay hidden, and the
		// partial walls built for them are shown instead.
		if (sprite.introType != null && body != null) {
			addToIntroLists(sprite);
		}
		// Everything starts hidden; startIntro reveals cheese and goal, and the intro batches
		// reveal the rest.
		sprite.visible = false;
	}

	/**
	 * Converts the sprite's pixel position and rotation in degrees into a world pose.
	 */
	private Body createBodyFromSprite(LabyrinthSprite sprite) {
		BodyDef def = new BodyDef();
		def.position.set(sprite.getX() * sf, sprite.getY() * sf);
		def.angle = sprite.rotation * MathUtils.degreesToRadians;
		def.type = sprite.bodyType;
		// Kinematic bodies keep turning at a constant rate unaffected by collisions; 90 degrees
		// per second becomes about 1.571 rad/s.
		switch (sprite.bodyType) {
			case KinematicBody:
				def.angularVelocity = sprite.angularVelocity * MathUtils.degreesToRadians;
				break;

		}
		return box2Dworld.createBody(def);
	}

	/**
	 * Row-major write matching getBubbleAtCoords; with maxCols 8, (x 3, y 2) lands in slot 19.
	 */
	public void addToMap(int x, int y, LabyrinthSprite sprite) {
		gridMap[model.getSelectedLevelVO().maxCols * y + x] = sprite;
	}

	public LabyrinthSprite getObjectAtCoords(Vector2 coords) {
		return gridMap[(int) (coords.y * model.getSelectedLevelVO().maxCols + coords.x)];
	}

	/**
	 * Maps the cell type to its sprite or sprites centred in the cell and stamps each with the
	 * cell coordinates; a type without a case yields null.
	 */
	private LabyrinthSprite[] createObstacleSprites(BubbleVO bubbleVO) {
		LabyrinthSprite[] sprite = null;
		Vector2 pos = gridToPosition(bubbleVO.x, bubbleVO.y);
		switch (bubbleVO.type) {
			case MainActor.ID:
				sprite = new LabyrinthSprite[] { new MainActor(pos.x, pos.y, blockSize) };
				break;

			case LabyrinthPillar.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthPillar(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthWall.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthWall(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthStar.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthStar(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthSpikes.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthSpikes(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthPortalIn.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthPortalIn(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthPortalOut.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthPortalOut(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthGoal.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthGoal(pos.x, pos.y, blockSize) };
				// Kept so initObstacles can raise the goal in draw order and startIntro can show
				// it at once.
				goal = sprite[0];
				break;
			case LabyrinthThinWall.ID_HORIZONTAL:
			case LabyrinthThinWall.ID_VERTICAL:
			case LabyrinthThinWall.ID_TO_RIGHT:
			case LabyrinthThinWall.ID_TO_LEFT:
			case LabyrinthThinWall.ID_JOINT:

				sprite = new LabyrinthSprite[] { new LabyrinthThinWall(pos.x, pos.y, blockSize, bubbleVO.type) };
				break;
			case LabyrinthRevolvingDoor.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthRevolvingDoor(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthBouncyWall.ID:
			case LabyrinthBouncyWall.ID_UP:
			case LabyrinthBouncyWall.ID_DOWN:
			case LabyrinthBouncyWall.ID_LEFT:
			case LabyrinthBouncyWall.ID_RIGHT:
				sprite = new LabyrinthSprite[] { new LabyrinthBouncyWall(pos.x, pos.y, blockSize, bubbleVO.type) };
				break;
			case LabyrinthBouncyPillar.ID:
				sprite = new LabyrinthSprite[] { new LabyrinthBouncyPillar(pos.x, pos.y, blockSize) };
				break;
			case LabyrinthDoor.ID_DOOR_RED_HORIZONTAL:
			case LabyrinthDoor.ID_DOOR_BLUE_HORIZONTAL:
				// Each door becomes two halves built at the same cell centre; horizontal doors
				// split LEFT and RIGHT, vertical ones DOWN and UP.
				sprite = new LabyrinthSprite[] { new LabyrinthDoor(pos.x, pos.y, blockSize, bubbleVO.type, LabyrinthDoor.DoorPosition.LEFT),
				        new LabyrinthDoor(pos.x, pos.y, blockSize, bubbleVO.type, LabyrinthDoor.DoorPosition.RIGHT) };
				break;
			case LabyrinthDoor.ID_DOOR_RED_VERTICAL:
			case LabyrinthDoor.ID_DOOR_BLUE_VERTICAL:
				sprite = new LabyrinthSprite[] { new LabyrinthDoor(pos.x, pos.y, blockSize, bubbleVO.type, LabyrinthDoor.DoorPosition.DOWN),
				        new LabyrinthDoor(pos.x, pos.y, blockSize, bubbleVO.type, LabyrinthDoor.DoorPosition.UP) };
				break;
			case LabyrinthDoorButton.ID_RED:
			case LabyrinthDoorButton.ID_BLUE:
				sprite = new LabyrinthSprite[] { new LabyrinthDoorButton(pos.x, pos.y, blockSize, bubbleVO.type) };
				break;
			case LabyrinthSpikedWall.ID_UP:
			case LabyrinthSpikedWall.ID_DOWN:
			case LabyrinthSpikedWall.ID_LEFT:
			case LabyrinthSpikedWall.ID_RIGHT:
				sprite = new LabyrinthSprite[] { new LabyrinthSpikedWall(pos.x, pos.y, blockSize, bubbleVO.type) };
				break;
		}
		if (sprite != null) {
			int len = sprite.length;
			for (int i = 0; i < len; i++) {
				sprite[i].coords.set(bubbleVO.x, bubbleVO.y);
			}

		}
		return sprite;
	}

	/**
	 * Pixel centre of a cell relative to the play field; with blockSize 60, cell (2,1) maps to
	 * (150, 90).
	 */
	private Vector2 gridToPosition(int x, int y) {
		return new Vector2(blockSize / 2 + x * blockSize, blockSize / 2 + y * blockSize);
	}

	private void initModel() {
		model = LabyrinthModel.getInstance();
	}

	/**
	 * Touches are ignored while INTRO_RUNNING, and the callbacks are built here because the intro
	 * chain and the run start need them.
	 */
	private void startIntro() {
		cheese.visible = true;
		goal.visible = true;
		gameMode = GameMode.INTRO_RUNNING;
		introBatchCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				showNextIntroBatch(0);

			}
		};
		introBlockCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				LabyrinthAssets.playSound(LabyrinthAssets.bumpSound, LabyrinthAssets.SFX_VOLUME_LOW);
			}
		};

		startRunCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				renderer.removeChild(go);
				startRun();
			}
		};

		// The first batch waits half a second; later batches are started by introBatchCallback
		// with no delay.
		showNextIntroBatch(0.5f);

	}

	/**
	 * Empty groups are skipped at once with the same delay, which also keeps showBatchIntro from
	 * dividing by zero.
	 */
	private void showNextIntroBatch(float delay) {
		if (introLists.size() > 0) {
			List<LabyrinthSprite> nextList = introLists.remove(0);
			// Recursion depth is bounded by the six groups in introLists.
			if (nextList.size() == 0) {
				showNextIntroBatch(delay);
			} else {
				showBatchIntro(nextList, delay);
			}
		} else {
			clearIntro();
		}

	}

	/**
	 * Spreads a batch over 0.4 s: with 8 sprites step is 0.05 s and each grows over 0.2 s, sprite
	 * i starting at i * 0.05 + delay; a single sprite gets step 0.4 and duration min(1.6, 0.7) =
	 * 0.7 s.
	 */
	private void showBatchIntro(List<LabyrinthSprite> nextList, float delay) {
		int len = nextList.size();
		float step = 0.4f / len;
		float duration = Math.min(4 * step, 0.7f);
		for (int i = 0; i < len; i++) {
			LabyrinthSprite next = nextList.get(i);
			next.setScale(0);
			next.visible = true;
			// Trigger 1 is the tween engine's BEGIN event, so the bump sound plays as each sprite
			// starts to grow.
			Tween.to(nextList.get(i), GameObjectAccessor.SCALE, duration).target(1).delay(i * step + delay)
			        .start(LabyrinthAssets.tweenManager).ease(Elastic.OUT).setCallback(introBlockCallback)
			        .setCallbackTriggers(1);
		}

		// The next batch begins 0.4 s after this one's delay whatever the last sprite's duration,
		// so consecutive batches overlap.
		Tween.call(introBatchCallback).delay(delay + 0.4f).start(LabyrinthAssets.tweenManager);

	}

	/**
	 * The intro groups are no longer needed once every batch has been shown; the "go" sprite then
	 * grows to 1.5 over 1.2 s and its completion callback starts the run.
	 */
	private void clearIntro() {
		introDoors.clear();
		introKillers.clear();
		introPortals.clear();
		introSprings.clear();
		introStars.clear();
		introWalls.clear();
		// After this, addToIntroLists would fail, so it may only run during construction.
		introDoors = introKillers = introPortals = introSprings = introStars = introWalls = null;

		go = new DalroroSprite(IWantMyCheese.renderWidth / 2f, IWantMyCheese.renderHeight / 2f, LabyrinthAssets.go, false);
		go.setScale(0);
		LabyrinthAssets.playSound(LabyrinthAssets.cheerSound, LabyrinthAssets.SFX_VOLUME_LOW);
		renderer.addChild(go);
		// Without explicit triggers the callback fires on completion of the tween.
		Tween.to(go, GameObjectAccessor.SCALE, 1.2f).target(1.5f).setCallback(startRunCallback)
		        .start(LabyrinthAssets.tweenManager).ease(Elastic.OUT);

	}

	/**
	 * Setting RUNNING makes the next render see a mode change and start the rolling sound.
	 */
	private void startRun() {
		updateDebugWindow();
		pauseButton.visible = true;
		gameMode = GameMode.RUNNING;
		touchState = TouchState.READY;
	}

	private void createRenderer() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);
		renderer = new SpriteContainer();
		renderer.init(maxItems, camera);
		// The SpriteContainer receives all input and forwards touches to touch and back presses to
		// backPressed.
		Gdx.input.setInputProcessor(renderer);
		renderer.touchListener = this;
		renderer.backListener = this;
	}

	/**
	 * Children are drawn in the order added: background, play field, overlay HUD, debug window,
	 * then the pause menu on top.
	 */
	private void initUI() {

		renderer.addChild(new DalroroSprite(IWantMyCheese.renderWidth / 2f, IWantMyCheese.renderHeight / 2f, LabyrinthAssets
		        .getWorldBackground(model.getSelectedWorldIndex()), true));
		// The play field sits 80 px above the screen origin; receiveStar adds the same 80 when it
		// moves a star to the overlay.
		playField = new GameObject(0, 80);
		renderer.addChild(playField);
		overlay = new GameObject(0, 0);
		renderer.addChild(overlay);
		initDebugWindow();
		stars = new GameStars(30, 40, 1);
		overlay.addChild(stars);
		// Hidden until startRun so it cannot be pressed during the intro.
		pauseButton = new DalroroSprite(IWantMyCheese.renderWidth - 50f, 50, LabyrinthAssets.pauseButton, true);
		pauseButton.setHoverColor(LabyrinthAssets.hoverColor);
		pauseButton.visible = false;
		overlay.addChild(pauseButton);
		// Starts one screen width to the right; pauseGame slides it to x 0 and resumeGame back
		// out.
		pauseMenu = new PausePanel(IWantMyCheese.renderWidth, 0);
		pauseMenu.visible = false;
		renderer.addChild(pauseMenu);

	}

	private void initDebugWindow() {
		hasDebugWindow = true;
		debugWindow = new GameObject(20, 550);
		renderer.addChild(debugWindow);
		updateDebugWindow();
	}

	private void updateDebugWindow() {
	}

	// INPUT

	@Override
	public boolean touch(GameObject gameObject, int type, Vector2 touchPoint) {

		// Portal modes fall through to the final false, as does the intro.
		switch (gameMode) {
			case RUNNING:
				return touchRunning(gameObject, type, touchPoint);
			case PAUSED:
				return touchPaused(gameObject, type, touchPoint);
			case GAME_OVER:
				return touchGameOver(gameObject, type, touchPoint);
			case INTRO_RUNNING:
				return false;
		}
		return false;
	}

	/**
	 * Type 0 stores the press point and starts a drag, type 1 ends it and opens the pause menu
	 * when the release is on the pause button, and type 2 compares the current point with the
	 * press point.
	 */
	private boolean touchRunning(GameObject gameObject, int type, Vector2 touchPoint) {

		switch (type) {
			case 0:
				this.touchPoint.set(touchPoint);
				touchState = TouchState.DRAGGING;
				if (hasDebugWindow) {
				}
				break;
			case 1:
				touchState = TouchState.READY;
				if (gameObject == pauseButton) {
					pauseGame();
				}
				break;
			case 2:
				if (touchState == TouchState.DRAGGING) {
					// A swipe needs more than 200 px along an axis; from a press at y 100, a
					// current y of 301 counts as up, and vertical swipes are tested before
					// horizontal ones.
					int minForSwipe = 200;
					boolean swipedUp = touchPoint.y > this.touchPoint.y + minForSwipe;
					boolean swipedDown = touchPoint.y < this.touchPoint.y - minForSwipe;
					boolean swipedRight = touchPoint.x > this.touchPoint.x + minForSwipe;
					boolean swipedLeft = touchPoint.x < this.touchPoint.x - minForSwipe;

					// swipes are detected but have no effect
					if (swipedUp) {
					} else if (swipedDown) {
					} else if (swipedRight) {
					} else if (swipedLeft) {
					}
				}
				break;
		}

		return true;
	}

	private boolean touchGameOver(GameObject gameObject, int type, Vector2 touchPoint) {
		return true;
	}

	/**
	 * Menu buttons act on release (type 1); a press on play only vibrates, and every other event
	 * is forwarded to the pause menu.
	 */
	private boolean touchPaused(GameObject gameObject, int type, Vector2 touchPoint) {
		if (type == 1 && gameObject == pauseMenu.playButton) {
			resumeGame();

		} else if (type == 1 && gameObject == pauseMenu.resetButton) {
			resetGame();

		} else if (type == 1 && gameObject == pauseMenu.abortButton) {
			abortGame();
		} else if (type == 0 && gameObject == pauseMenu.playButton) {
			Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
		} else {
			pauseMenu.touch(gameObject, type, touchPoint);

		}
		return true;
	}

	// GAME LOOP
	@Override
	public void render(float deltaTime) {
		// Frames arriving before the constructor has finished are ignored entirely.
		if (!isInited) {
			return;
		}

		// Mode setup runs before the update so the first frame in a new mode already has its sound
		// state.
		if (gameMode != lastGameMode) {
			lastGameMode = gameMode;
			handleGameModeChange();
		}
		switch (gameMode) {
			case RUNNING:
			case PORTAL_IN_USE:
			case PORTAL_OUT_USE:
				updateRunningBox2d(deltaTime);
				break;
			case PAUSED:
				updatePaused(deltaTime);
				break;
			case GAME_OVER:
				updateGameOver(deltaTime);
				break;

			case INTRO_RUNNING:
				updateIntroRunning(deltaTime);
				break;
		}
		renderer.render(deltaTime);
	}

	/**
	 * RUNNING is entered again after every resume and portal exit, so a fresh Music is created
	 * each time, while the previous one was disposed when the mode left RUNNING.
	 */
	private void handleGameModeChange() {
		switch (gameMode) {
			case RUNNING: {
				// Loaded from the internal assets on each entry to RUNNING.
				rollingLoop = Gdx.audio.newMusic(Gdx.files.internal("audio/rolling.mp3"));
				rollingLoop.setLooping(true);
				// Starts silent; updateRunningBox2d sets the volume from the cheese speed every
				// frame.
				rollingLoop.setVolume(0f);
				if (model.isSoundEnabled()) {
					rollingLoop.play();
				} else {
					rollingLoop.pause();
				}
				break;
			}
			default: {
				if (rollingLoop != null) {
					rollingLoop.dispose();
					rollingLoop = null;
				}
			}
		}
	}

	private void updateIntroRunning(float deltaTime) {
	}

	/**
	 * Turns tilt into gravity and advances play. The world steps only in RUNNING; portal modes
	 * animate the cheese instead, and in every one of these modes the sprite is then synced from
	 * its body and queued tasks and removals are applied.
	 */
	private void updateRunningBox2d(float deltaTime) {
		totalTime += deltaTime;
		float accelX, accelY;
		// Inverted axes swap the accelerometer axes before scaling; a reading of x 0.5, y -0.3
		// with no inversion gives gravity (-5, 3).
		if (model.getAxisAreInverted()) {
			accelX = -10 * Gdx.input.getAccelerometerY();
			accelY = -10 * Gdx.input.getAccelerometerX();
		} else {
			accelX = -10 * Gdx.input.getAccelerometerX();
			accelY = -10 * Gdx.input.getAccelerometerY();
		}
		if (model.getIsXInverted())
			accelX *= -1;
		if (model.getIsYInverted())
			accelY *= -1;
		// Set every frame so the world follows the device's current tilt.
		gravity.set(accelX, accelY);
		box2Dworld.setGravity(gravity);
		float rollingVolume = 0f;
		if (gameMode == GameMode.RUNNING) {
			// 6 velocity and 2 position iterations per step; contact callbacks run inside this
			// call.
			box2Dworld.step(deltaTime, 6, 2);
			// Full volume at speed 50 or more in world units; speed 25 gives 0.5.
			rollingVolume = Math.min(1f, (cheeseBody.getLinearVelocity().len() / 50f));
		} else if (gameMode == GameMode.PORTAL_IN_USE) {

			// Shrinks at 1.2 per second, so a full-size cheese vanishes in about 0.83 s before
			// moving to the exit portal.
			cheese.setScale(cheese.getScaleX() - 1.2f * deltaTime);
			if (cheese.getScaleX() <= 0) {
				cheese.setScale(0);
				gameMode = GameMode.PORTAL_OUT_USE;
				portalOut.collide();
				cheese.setPosition(portalOut.getPosition());
				// The body is moved too, because the sprite is re-synced from the body a few lines
				// below.
				cheeseBody.setTransform(new Vector2(portalOut.getPosition().x * sf,
				        portalOut.getPosition().y * sf), cheeseBody.getAngle());

			}

		} else if (gameMode == GameMode.PORTAL_OUT_USE) {

			// Grows at 0.8 per second, about 1.25 s back to full size, then play resumes.
			cheese.setScale(cheese.getScaleX() + 0.8f * deltaTime);
			if (cheese.getScaleX() >= 1) {
				cheese.setScale(1);
				gameMode = GameMode.RUNNING;

			}

		}

		if (cheese != null) {
			if (rollingLoop != null) {
				rollingLoop.setVolume(rollingVolume);
			}
			// Body position divided by sf gives pixels again, keeping the sprite on its body.
			cheese.setPosition(cheeseBody.getPosition().x / sf, cheeseBody.getPosition().y / sf);
			cheeseShade.setPosition(cheese.getPosition());
			cheese.rotation = cheeseBody.getAngle() * MathUtils.radiansToDegrees;
			// Tasks run after the step, when the world is unlocked, so moving bodies here is
			// allowed.
			int len = tasks.size();
			for (int i = 0; i < len; i++) {
				doTask(tasks.get(i));
			}
			tasks.clear();

			// Star bodies collected in beginContact are destroyed only now, after the step.
			len = bodiesToRemove.size();
			for (int i = 0; i < len; i++) {
				box2Dworld.destroyBody(bodiesToRemove.get(i));
			}
			bodiesToRemove.clear();

			// Each body's first fixture holds its sprite as user data, set in addSprite.
			len = updatingBodies.size();
			for (int i = 0; i < len; i++) {
				Body body = updatingBodies.get(i);
				LabyrinthSprite sprite = (LabyrinthSprite) body.getFixtureList().get(0).getUserData();
				sprite.rotation = body.getAngle() * MathUtils.radiansToDegrees;
			}

			// the obstacle update loop is switched off
			len = 0;
			for (int i = 0; i < len; i++) {
				LabyrinthSprite obstacle = obstacles.get(i);
				obstacle.update(deltaTime);
				if (obstacle.getState() == LabyrinthSprite.CheeseStates.VANISHED) {
					obstacles.remove(i);
					i--;
					len--;
					playField.removeChild(obstacle);
				}
			}
		}
	}

	/**
	 * Applies one queued world change. Door tasks toggle every asset of a colour and re-sync each
	 * body to its sprite's new pose; bounce tasks push the cheese along one axis, capped in that
	 * direction.
	 */
	private void doTask(WorldTasks task) {

		switch (task) {
			// Snaps the cheese onto the entered portal and switches mode so the next frames shrink
			// it without stepping the world.
			case USE_PORTAL:
				cheese.setPosition(portalIn.getPosition());
				cheeseBody.setTransform(new Vector2(portalIn.getPosition().x * sf, portalIn.getPosition().y * sf),
				        cheeseBody.getAngle());
				portalIn.collide();
				gameMode = GameMode.PORTAL_IN_USE;
				LabyrinthAssets.playSound(LabyrinthAssets.heavenPurchaseSound, LabyrinthAssets.SFX_VOLUME_LOW);
				break;
			case OPEN_RED_DOOR:
			case OPEN_BLUE_DOOR: {
				ArrayList<Body> assetsList;

				if (task == WorldTasks.OPEN_RED_DOOR) {
					assetsList = redDoorAssets;
					// Each open schedules its own close 4 s later; beginContact only queues an
					// open while the button reports inactive.
					Tween.call(closeRedDoorCallback).delay(4f).start(LabyrinthAssets.tweenManager);
				} else {
					assetsList = blueDoorAssets;
					Tween.call(closeBlueDoorCallback).delay(4f).start(LabyrinthAssets.tweenManager);
				}

				int len = assetsList.size();
				for (int i = 0; i < len; i++) {
					Body body = assetsList.get(i);
					LabyrinthSprite sprite = (LabyrinthSprite) body.getFixtureList().first().getUserData();
					((IActivator) sprite).activate();
					// Whatever activate changed on the sprite's position or rotation is carried
					// over to the physics body here.
					body.setTransform(new Vector2(sprite.getX() * sf, sprite.getY() * sf), sprite.rotation
					        * MathUtils.degreesToRadians);

				}

				LabyrinthAssets.playSound(LabyrinthAssets.beepCorrectSound, LabyrinthAssets.SFX_VOLUME_LOW);
				break;
			}
			// Mirror of the open case: deactivate each asset, re-sync its body, play the
			// wrong-beep sound.
			case CLOSE_RED_DOOR:
			case CLOSE_BLUE_DOOR: {

				ArrayList<Body> assetsList;

				if (task == WorldTasks.CLOSE_RED_DOOR) {
					assetsList = redDoorAssets;
				} else {
					assetsList = blueDoorAssets;
				}

				int len = assetsList.size();
				for (int i = 0; i < len; i++) {
					Body body = assetsList.get(i);
					LabyrinthSprite sprite = (LabyrinthSprite) body.getFixtureList().first().getUserData();
					((IActivator) sprite).deactivate();
					body.setTransform(new Vector2(sprite.getX() * sf, sprite.getY() * sf), sprite.rotation
					        * MathUtils.degreesToRadians);
				}

				LabyrinthAssets.playSound(LabyrinthAssets.beepWrongSound, LabyrinthAssets.SFX_VOLUME_LOW);
				break;
			}

			// Adds 30 toward the left, capped at -50; a velocity of -35 becomes max(-65, -50) =
			// -50 and 20 becomes -10. The other axis is left as is.
			case BOUNCE_LEFT: {
				Vector2 currentVelocity = new Vector2(cheeseBody.getLinearVelocity());
				// The same 30 step and 50 cap apply in the other three directions below.
				currentVelocity.x = Math.max(currentVelocity.x - 30f, -50f);
				cheeseBody.setLinearVelocity(currentVelocity);
				LabyrinthAssets.playSound(LabyrinthAssets.cartoonDoink, LabyrinthAssets.SFX_VOLUME_LOW);

				break;
			}

			case BOUNCE_RIGHT: {
				Vector2 currentVelocity = new Vector2(cheeseBody.getLinearVelocity());
				currentVelocity.x = Math.min(currentVelocity.x + 30f, 50f);
				cheeseBody.setLinearVelocity(currentVelocity);
				LabyrinthAssets.playSound(LabyrinthAssets.cartoonDoink, LabyrinthAssets.SFX_VOLUME_LOW);
				break;
			}

			case BOUNCE_UP: {
				Vector2 currentVelocity = new Vector2(cheeseBody.getLinearVelocity());
				currentVelocity.y = Math.min(currentVelocity.y + 30f, 50f);
				cheeseBody.setLinearVelocity(currentVelocity);
				LabyrinthAssets.playSound(LabyrinthAssets.cartoonDoink, LabyrinthAssets.SFX_VOLUME_LOW);
				break;
			}

			case BOUNCE_DOWN: {
				Vector2 currentVelocity = new Vector2(cheeseBody.getLinearVelocity());
				currentVelocity.y = Math.max(currentVelocity.y - 30f, -50f);
				cheeseBody.setLinearVelocity(currentVelocity);
				LabyrinthAssets.playSound(LabyrinthAssets.cartoonDoink, LabyrinthAssets.SFX_VOLUME_LOW);
				break;
			}

			case FAIL_WITH_SPIKES: {
				// A second kill in the same step, or one after the goal was reached, is ignored.
				if (gameMode != GameMode.GAME_OVER) {
					LabyrinthAssets.playSound(LabyrinthAssets.cartoonAhooga, LabyrinthAssets.SFX_VOLUME_LOW);
					failWithSpikes();
				}
			}
		}

	}

	/**
	 * Only the pause menu updates while paused; the world is not stepped.
	 */
	private void updatePaused(float deltaTime) {
		pauseMenu.update(deltaTime);
	}

	private void updateGameOver(float deltaTime) {
	}

	/**
	 * The app losing focus uses the same guarded pauseGame, so nothing happens during the intro,
	 * portal moves or game over.
	 */
	@Override
	public void pause() {
		if (gameMode != GameMode.PAUSED) {
			pauseGame();
		}
	}

	@Override
	public void resume() {
	}

	/**
	 * Frees the world and the renderer.
	 */
	@Override
	public void dispose() {
		box2Dworld.dispose();
		renderer.dispose();
	}

	/**
	 * pauseGame acts only while RUNNING, so a back press on the open pause menu does nothing.
	 */
	@Override
	public void backPressed() {
		pauseGame();
	}

	/**
	 * Shows the explosion on the cheese at double size before the shared fail handling.
	 */
	private void failWithSpikes() {
		cheese.setAnimation(LabyrinthAssets.explodeAnimation);
		cheese.setScale(2);
		cheeseShade.visible = false;
		fail();
	}

	/**
	 * GAME_OVER stops stepping at once; the level-end screen follows after 2 s with a clone of the
	 * scoreboard marked unsolved.
	 */
	@Override
	public void fail() {
		gameMode = GameMode.GAME_OVER;
		trackLevelEnd(EVENT_FAIL);
		scoreBoard.solved = false;
		TweenCallback callback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Runs from the tween manager once the 2 s delay has passed.
				game.setScreen(new LabyrinthLevelEndScreen(game, scoreBoard.clone()));

			}
		};
		// The delay leaves time for the explosion animation to be seen.
		Tween.call(callback).delay(2f).start(LabyrinthAssets.tweenManager);

	}

	/**
	 * Called directly from beginContact, so it runs inside the world step; it only touches
	 * sprites, the model and tweens, not bodies. It updates the level's best records, saves them
	 * and switches to the level-end screen after 2.5 s.
	 */
	@Override
	public void success() {
		cheese.visible = false;
		cheeseShade.visible = false;
		goal.setAnimation(LabyrinthAssets.hamsterWinAnimation);
		goal.setScaleX(1.2292f);
		goal.setScaleY(1.72088f);
		goal.setY(goal.getY() + goal.getHeight() / 4.7f);
		scoreBoard.solved = true;

		scoreBoard.runningTime = totalTime;
		Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
		LabyrinthAssets.playSound(LabyrinthAssets.cartoonBubbles);
		scoreBoard.solved = true;
		// Lower is better: a stored 12.5 s and a run of 10.2 s store 10.2.
		if (scoreBoard.runningTime < model.getSelectedLevelVO().getFastestSolve()) {
			model.getSelectedLevelVO().setFastestSolve(scoreBoard.runningTime);
		}

		if (scoreBoard.score > model.getSelectedLevelVO().getHighscore()) {
			model.getSelectedLevelVO().setHighscore(scoreBoard.score);
		}

		if (scoreBoard.stars > model.getSelectedLevelVO().getMaxStars()) {
			model.getSelectedLevelVO().setMaxStars(scoreBoard.stars);
		}

		// isFirstSolve is set only when the level was unsolved before this run.
		if (!model.getSelectedLevelVO().isSolved()) {
			model.getSelectedLevelVO().setSolved(true);
			scoreBoard.isFirstSolve = true;
		}

		// Every success counts, including repeats of a solved level.
		model.getSelectedLevelVO().addToNumSolves(1);
		gameMode = GameMode.GAME_OVER;
		model.getSelectedLevelVO().setSolved(true);

		model.saveProgress();
		trackLevelEnd(EVENT_WIN);
		TweenCallback callback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				game.setScreen(new LabyrinthLevelEndScreen(game, scoreBoard.clone()));
			}
		};
		Tween.call(callback).delay(2.5f).start(LabyrinthAssets.tweenManager);
	}

	/**
	 * Reacts only to contacts between the cheese and a sprite-backed fixture. Star pickup, spike
	 * and button hits, portals and bouncy walls are queued or deferred; reaching the goal calls
	 * success at once.
	 */
	@Override
	public void beginContact(Contact contact) {

		// Fixtures without a sprite, such as the partial walls built for joints, are ignored.
		if (contact.getFixtureA().getUserData() == null || contact.getFixtureB().getUserData() == null) {
			return;
		}
		LabyrinthSprite spriteA = (LabyrinthSprite) contact.getFixtureA().getUserData();
		LabyrinthSprite spriteB = (LabyrinthSprite) contact.getFixtureB().getUserData();

		LabyrinthSprite contactSprite;
		Body contactBody;
		// Picks the non-cheese side; contacts between two obstacles are ignored.
		if (spriteA.labyrinthType == MainActor.ID) {
			contactSprite = spriteB;
			contactBody = contact.getFixtureB().getBody();
		} else if (spriteB.labyrinthType == MainActor.ID) {
			contactSprite = spriteA;
			contactBody = contact.getFixtureA().getBody();
		} else {
			return;
		}

		switch (contactSprite.labyrinthType) {
			case LabyrinthStar.ID:
				contactSprite.collide();
				Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
				// The star body is destroyed after the step, not inside this callback.
				bodiesToRemove.add(contactBody);
				receiveStar((LabyrinthStar) contactSprite);
				break;

			case LabyrinthPortalIn.ID:
				portalIn = contactSprite;
				tasks.add(WorldTasks.USE_PORTAL);
				break;
			case LabyrinthGoal.ID:
				// No further guard here: a goal contact after a spike kill in the same step still
				// runs success.
				success();
				break;
			case LabyrinthSpikes.ID:
				tasks.add(WorldTasks.FAIL_WITH_SPIKES);
				break;
			case LabyrinthDoorButton.ID_RED:

				// A button already active does not queue another open until its close runs.
				if (!((IActivator) contactSprite).isActive()) {
					Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
					tasks.add(WorldTasks.OPEN_RED_DOOR);
				}
				break;

			case LabyrinthDoorButton.ID_BLUE:

				if (!((IActivator) contactSprite).isActive()) {
					Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
					tasks.add(WorldTasks.OPEN_BLUE_DOOR);
				}
				break;

			case LabyrinthSpikedWall.ID_UP:
			case LabyrinthSpikedWall.ID_DOWN:
			case LabyrinthSpikedWall.ID_LEFT:
			case LabyrinthSpikedWall.ID_RIGHT:
				// spiked walls only kill when hit from their spiked side
				AnglePosition angle = getAnglePosition(contactBody.getPosition(), cheeseBody.getPosition());
				// The angle is measured from the wall's body centre to the cheese; a wall at
				// (10,10) and cheese at (10,12) give 90 degrees, TOP, so an ID_UP wall kills while
				// the others only block.
				if (angle == AnglePosition.TOP && contactSprite.labyrinthType == LabyrinthSpikedWall.ID_UP) {
					tasks.add(WorldTasks.FAIL_WITH_SPIKES);
				} else if (angle == AnglePosition.BOTTOM
				        && contactSprite.labyrinthType == LabyrinthSpikedWall.ID_DOWN) {
					tasks.add(WorldTasks.FAIL_WITH_SPIKES);
				} else if (angle == AnglePosition.LEFT && contactSprite.labyrinthType == LabyrinthSpikedWall.ID_LEFT) {
					tasks.add(WorldTasks.FAIL_WITH_SPIKES);
				} else if (angle == AnglePosition.RIGHT && contactSprite.labyrinthType == LabyrinthSpikedWall.ID_RIGHT) {
					tasks.add(WorldTasks.FAIL_WITH_SPIKES);
				}
				break;
			// Same side test as spiked walls; the plain LabyrinthBouncyWall.ID has no case here,
			// so it only collides physically.
			case LabyrinthBouncyWall.ID_UP:
			case LabyrinthBouncyWall.ID_DOWN:
			case LabyrinthBouncyWall.ID_LEFT:
			case LabyrinthBouncyWall.ID_RIGHT:
				angle = getAnglePosition(contactBody.getPosition(), cheeseBody.getPosition());
				if (angle == AnglePosition.TOP && contactSprite.labyrinthType == LabyrinthBouncyWall.ID_UP) {
					tasks.add(WorldTasks.BOUNCE_UP);
					contactSprite.collide();
				} else if (angle == AnglePosition.BOTTOM
				        && contactSprite.labyrinthType == LabyrinthBouncyWall.ID_DOWN) {
					tasks.add(WorldTasks.BOUNCE_DOWN);
					contactSprite.collide();
				} else if (angle == AnglePosition.LEFT && contactSprite.labyrinthType == LabyrinthBouncyWall.ID_LEFT) {
					tasks.add(WorldTasks.BOUNCE_LEFT);
					contactSprite.collide();
				} else if (angle == AnglePosition.RIGHT && contactSprite.labyrinthType == LabyrinthBouncyWall.ID_RIGHT) {
					tasks.add(WorldTasks.BOUNCE_RIGHT);
					contactSprite.collide();
				}

				break;

			// Only notifies the sprite; no task is queued.
			case LabyrinthBouncyPillar.ID:
				contactSprite.collide();
				break;

		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	/**
	 * Runs after the solver so the collision impulse is known, and uses it to scale a bump sound
	 * for wall hits.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		if (contact.getFixtureA().getUserData() == null || contact.getFixtureB().getUserData() == null) {
			return;
		}
		LabyrinthSprite spriteA = (LabyrinthSprite) contact.getFixtureA().getUserData();
		LabyrinthSprite spriteB = (LabyrinthSprite) contact.getFixtureB().getUserData();

		LabyrinthSprite contactSprite;
		if (spriteA.labyrinthType == MainActor.ID) {
			contactSprite = spriteB;
		} else if (spriteB.labyrinthType == MainActor.ID) {
			contactSprite = spriteA;
		} else {
			return;
		}

		// Only plain and thin walls with sprite user data make a bump sound; partial walls were
		// already filtered out by the null check.
		switch (contactSprite.labyrinthType) {
			case LabyrinthWall.ID:
			case LabyrinthThinWall.ID_HORIZONTAL:
			case LabyrinthThinWall.ID_VERTICAL:
			case LabyrinthThinWall.ID_TO_RIGHT:
			case LabyrinthThinWall.ID_TO_LEFT:
			case LabyrinthThinWall.ID_JOINT:
				// Only the first contact point's normal impulse is read, and hits up to 50 are
				// silent.
				if (impulse.getNormalImpulses()[0] > 50f) {
					// Volume rises from 0.1 by 1/300 per unit of impulse, capped at 0.8: an
					// impulse of 140 gives 0.4 and vibrates, 260 gives 0.8.
					float volume = Math.min(0.8f, 0.1f + (impulse.getNormalImpulses()[0] - 50f) / 300f);

					LabyrinthAssets.playSound(LabyrinthAssets.bumpSound, volume, volume);
					if (volume < 0.4f) {
					} else if (volume < 0.7f) {
						Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
					} else {
						Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
					}
				}

		}
	}

	/**
	 * Splits the circle into 90-degree sectors centred on each axis: [45,135) TOP, [135,225) LEFT,
	 * [225,315) BOTTOM, and everything else RIGHT, so exactly 45 counts as TOP.
	 */
	private AnglePosition getAnglePosition(Vector2 center, Vector2 objectPosition) {
		float angle = getAngle(center, objectPosition);
		return (angle >= 45f && angle < 135f) ? AnglePosition.TOP
		        : (angle >= 135 && angle < 225f) ? AnglePosition.LEFT
		                : (angle >= 225f && angle < 315f) ? AnglePosition.BOTTOM : AnglePosition.RIGHT;
	}

	/**
	 * atan2 gives -180 to 180 degrees; adding 360 to negatives maps it into [0,360), so (-1,-1)
	 * from the centre gives -135 and then 225, BOTTOM.
	 */
	private float getAngle(Vector2 center, Vector2 objectPosition) {
		float angle = (float) Math.atan2(objectPosition.y - center.y, objectPosition.x - center.x)
		        * MathUtils.radiansToDegrees;
		if (angle < 0) {
			angle += 360f;
		}
		return angle;
	}

	/**
	 * The mode stays PAUSED until the 0.3 s slide ends, so physics does not resume while the board
	 * is sliding back.
	 */
	private void resumeGame() {
		if (isTweening)
			return;
		isTweening = true;
		// Made visible before the slide so they can be seen moving back in.
		playField.visible = true;
		overlay.visible = true;
		TweenCallback uiIsBackCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				isTweening = false;
				pauseMenu.visible = false;
				// Entering RUNNING here makes the next render create a fresh rolling sound.
				gameMode = GameMode.RUNNING;

			}
		};
		// The callback is timed to match the 0.3 s slide tweens below.
		Tween.call(uiIsBackCallback).delay(0.3f).start(LabyrinthAssets.tweenManager);
		Tween.to(playField, GameObjectAccessor.X, 0.3f).target(0).delay(0)
		        .start(LabyrinthAssets.tweenManager);
		Tween.to(overlay, GameObjectAccessor.X, 0.3f).target(0).delay(0).start(LabyrinthAssets.tweenManager);
		Tween.to(pauseMenu, GameObjectAccessor.X, 0.3f).target(IWantMyCheese.renderWidth).delay(0)
		        .start(LabyrinthAssets.tweenManager);

	}

	/**
	 * Acts only from RUNNING with no slide in progress, so the intro, portal moves and game over
	 * cannot be paused.
	 */
	private void pauseGame() {
		if (isTweening || gameMode != GameMode.RUNNING) {
			return;
		}
		isTweening = true;
		pauseMenu.visible = true;
		// Aligns the menu vertically with the overlay so the two slide side by side.
		pauseMenu.setY(overlay.getY());
		TweenCallback uiIsGoneCallback = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				isTweening = false;
				overlay.visible = false;
				playField.visible = false;
			}
		};
		// Set before the tweens so the world stops stepping from the next frame, and the mode
		// change disposes the rolling sound.
		gameMode = GameMode.PAUSED;
		Tween.call(uiIsGoneCallback).delay(0.3f).start(LabyrinthAssets.tweenManager);
		Tween.to(playField, GameObjectAccessor.X, 0.3f).target(-IWantMyCheese.renderWidth).delay(0)
		        .start(LabyrinthAssets.tweenManager);
		Tween.to(overlay, GameObjectAccessor.X, 0.3f).target(-IWantMyCheese.renderWidth).delay(0)
		        .start(LabyrinthAssets.tweenManager);
		Tween.to(pauseMenu, GameObjectAccessor.X, 0.3f).target(0).delay(0)
		        .start(LabyrinthAssets.tweenManager);

	}

	/**
	 * Counts an abort, saves it and returns to the level list.
	 */
	private void abortGame() {
		model.getSelectedLevelVO().setNumAborts((model.getSelectedLevelVO().getNumAborts() + 1));
		model.saveProgress();
		trackLevelEnd(EVENT_ABORT);
		game.setScreen(new LabyrinthLevelsScreen(game));

	}

	/**
	 * A reset is counted as an abort as well.
	 */
	private void resetGame() {
		model.getSelectedLevelVO().setNumAborts((model.getSelectedLevelVO().getNumAborts() + 1));
		model.saveProgress();
		trackLevelEnd(EVENT_RESET);
		// A brand-new screen rebuilds the level from the model; libGDX calls hide on this screen,
		// which disposes it.
		game.setScreen(new LabyrinthGameScreen(game));
	}

	/**
	 * Called from beginContact. The star leaves the play field for the overlay, and 80 is added to
	 * y to make up for the play field's offset so it stays at the same screen spot; it then pulses
	 * and flies to the HUD.
	 */
	private void receiveStar(LabyrinthStar star) {
		star.setScale(0.5f);
		starsToRemove.add(star);
		// Only the display tree changes here; the star's body is removed after the step.
		playField.removeChild(star);
		star.setY(star.getY() + 80);
		overlay.addChild(star);
		LabyrinthAssets.playSound(LabyrinthAssets.coinSound, LabyrinthAssets.SFX_VOLUME);
		// Counted at once, while the HUD is told only when the flight ends in chargeStar.
		scoreBoard.stars++;

		// Random flight time between 0.5 s and about 0.83 s; the scale grows to 1 in the first
		// half and returns to 0.5 in the second.
		float duration = 0.5f + LabyrinthAssets.rand.nextFloat() / 3f;
		Tween.to(star, GameObjectAccessor.SCALE, duration / 2f).delay(0).target(1)
		        .start(LabyrinthAssets.tweenManager);
		Tween.to(star, GameObjectAccessor.SCALE, duration / 2f).delay(duration / 2f).target(0.5f)
		        .start(LabyrinthAssets.tweenManager);
		Vector2 targetPosition = stars.getNextFlyToPosition();
		// starCallback fires when this position tween completes, which finishes the pickup in
		// chargeStar.
		Tween.to(star, GameObjectAccessor.POSITION, duration).delay(0).ease(Cubic.INOUT)
		        .target(targetPosition.x, targetPosition.y).start(LabyrinthAssets.tweenManager)
		        .setCallback(starCallback);
	}

	/**
	 * Sends the action with the label "world.level" and the run time cut to whole seconds; world
	 * 2, level 5 after 37.8 s sends "2.5" and 37.
	 */
	private void trackLevelEnd(String action) {
		LabyrinthAssets.trackEvent("gamePlay", action, model.getSelectedWorldIndex() + "."
		        + model.getSelectedLevelIndex(), (long) totalTime);

	}

	/**
	 * Removes the star whose flight has ended, whatever the order they were collected in.
	 */
	private void chargeStar(GameObject star) {
		// The HUD object is notified only on arrival, after scoreBoard.stars was already counted
		// in receiveStar.
		stars.receiveStar(0);
		starsToRemove.remove(star);
		overlay.removeChild(star);
	}

	// LIFECYCLE

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	/**
	 * Every level, reset or replay builds a new screen, so a hidden one is never shown again.
	 */
	@Override
	public void hide() {
		// Frees the world and renderer as soon as setScreen switches away.
		dispose();
	}


}
