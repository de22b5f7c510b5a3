/*
 * Test harness that builds the game once per test on a shared headless backend, swapping in mocks
 * for GL, graphics, audio and input, then drives frames by hand. The graphics mock reports a frame
 * counter that render advances. The input mock records the processor each screen installs, so tap,
 * drag and pressBack reach the current screen. startGame wipes the saved preferences, and restart
 * resets the model singleton so each new game reads only what was saved.
 */
package de.dalroro.games.labyrinth;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.games.labyrinth.screens.LabyrinthStartScreen;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.DalroroText;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.platforms.IPlayHelper;
import de.dalroro.libgdx.platforms.ITracker;

import org.junit.Before;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the game class on the headless backend with GL20, graphics, input and audio mocked, and
 * drives it frame by frame; taps and keys go to the input processor the screens set.
 */
public abstract class GameTestBase {
	/**
	 * Fixed delta that each rendered frame reports, so timed steps repeat exactly.
	 */
	protected static final float FRAME = 1 / 60f;

	/**
	 * Created once and shared by all tests in the JVM; each test only replaces the Gdx globals.
	 */
	private static HeadlessApplication application;

	protected IWantMyCheese game;
	protected IPlayHelper playHelper;
	protected ITracker tracker;
	protected Input input;
	protected InputProcessor processor;
	protected final Map<String, Music> musics = new HashMap<String, Music>();
	private long frameId;

	@Before
	public void startGame() {
		if (application == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// The backend's own loop runs an empty adapter; the game advances only through the
			// render calls here.
			config.renderInterval = -1;
			application = new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		// A spy keeps the real backend behaviour, preferences included.
		Gdx.app = spy(application);
		Gdx.gl = Gdx.gl20 = mockGL();
		Gdx.graphics = mockGraphics();
		Gdx.audio = mockAudio();
		Gdx.input = input = mock(Input.class);
		// Until a screen sets a processor it stays null, so taps before that fail.
		doAnswer(invocation -> processor = invocation.getArgument(0)).when(input).setInputProcessor(any());
		playHelper = mock(IPlayHelper.class);
		tracker = mock(ITracker.class);
		// Clearing and flushing gives each test empty progress and default settings.
		Gdx.app.getPreferences("labyrinth").clear();
		Gdx.app.getPreferences("labyrinth").flush();
		LabyrinthAssets.musicType = LabyrinthAssets.MUSIC_NONE;
		restart();
	}

	/**
	 * Starts the game anew as after a restart of the app: the model and the Preferences are read
	 * again from what was saved.
	 */
	protected void restart() {
		((ObjectMap<?, ?>) read(application, HeadlessApplication.class, "preferences")).clear();
		try {
			// Dropping the cached singleton makes getInstance build a new model that reads
			// Preferences afresh.
			Field instance = LabyrinthModel.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		game = new IWantMyCheese(IWantMyCheese.AppStore.GOOGLE_PLAY, playHelper, tracker);
		game.create();
		// the assets load on a thread of their own, so this waits in real time
		long deadline = System.currentTimeMillis() + 30000;
		while (!(game.getScreen() instanceof LabyrinthStartScreen) && System.currentTimeMillis() < deadline) {
			render(FRAME);
		}
		// Zero seconds renders nothing more; it only asserts the start screen, throwing if the
		// deadline passed without it.
		renderUntil(LabyrinthStartScreen.class, 0);
	}

	/**
	 * A private field of the game's own code, read the way the program holds it.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> T read(Object owner, Class<?> ownerClass, String name) {
		try {
			Field field = ownerClass.getDeclaredField(name);
			field.setAccessible(true);
			// Unchecked: a wrong T fails with ClassCastException where the caller assigns the
			// result.
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	protected <T> T screenField(String name) {
		// getDeclaredField looks only at the screen's own runtime class, not its superclasses.
		return read(game.getScreen(), game.getScreen().getClass(), name);
	}

	/**
	 * Every visible object the current screen's renderer draws, parents before children.
	 */
	protected List<GameObject> visibleObjects() {
		SpriteContainer renderer = screenField("renderer");
		List<GameObject> objects = new ArrayList<GameObject>();
		for (int i = 0; i < renderer.numChildren(); i++) {
			collect(renderer.getChildAt(i), objects);
		}
		return objects;
	}

	private void collect(GameObject object, List<GameObject> objects) {
		// An invisible node hides its whole subtree.
		if (object.visible) {
			objects.add(object);
			for (GameObject child : object.getChildren()) {
				collect(child, objects);
			}
		}
	}

	protected List<String> visibleTexts() {
		List<String> texts = new ArrayList<String>();
		for (GameObject object : visibleObjects()) {
			if (object instanceof DalroroText) {
				texts.add(((DalroroText) object).getText());
			}
		}
		return texts;
	}

	protected int countVisible(TextureRegion region) {
		int count = 0;
		for (GameObject object : visibleObjects()) {
			// Identity comparison; a touched sprite with a touch region reports that region
			// instead.
			if (object instanceof DalroroSprite && ((DalroroSprite) object).getTextureRegion(0) == region) {
				count++;
			}
		}
		return count;
	}

	private GL20 mockGL() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Every shader query reports 1, so compilation looks successful.
		doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(),
				anyInt(), any(IntBuffer.class));
		// Program queries report 1 only for link status and 0 otherwise, for example zero active
		// uniforms.
		doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0,
				(Integer) invocation.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0)).when(gl).glGetProgramiv(anyInt(),
				anyInt(), any(IntBuffer.class));
		return gl;
	}

	private Graphics mockGraphics() {
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(IWantMyCheese.renderWidth);
		when(graphics.getHeight()).thenReturn(IWantMyCheese.renderHeight);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		when(graphics.supportsExtension(anyString())).thenReturn(true);
		// Answers the counter that render increments, so DalroroSprite advances animations once
		// per rendered frame.
		when(graphics.getFrameId()).thenAnswer(invocation -> frameId);
		return graphics;
	}

	private Audio mockAudio() {
		Audio audio = mock(Audio.class);
		when(audio.newSound(any(FileHandle.class))).thenAnswer(invocation -> mock(Sound.class));
		when(audio.newMusic(any(FileHandle.class))).thenAnswer(invocation -> {
			Music music = mock(Music.class);
			// A one-element array lets the lambdas share a mutable flag.
			boolean[] playing = { false };
			doAnswer(play -> playing[0] = true).when(music).play();
			doAnswer(pause -> playing[0] = false).when(music).pause();
			when(music.isPlaying()).thenAnswer(isPlaying -> playing[0]);
			// Keyed by file path; a second music for the same path replaces the entry.
			musics.put(((FileHandle) invocation.getArgument(0)).path(), music);
			return music;
		});
		return audio;
	}

	protected void render(float seconds) {
		// render(FRAME) runs exactly one frame; longer spans run roughly seconds times 60.
		for (float time = 0; time < seconds; time += FRAME) {
			frameId++;
			game.render();
		}
	}

	/**
	 * Renders until the game shows a screen of the given class, at most the given seconds.
	 */
	protected <T extends Screen> T renderUntil(Class<T> screenClass, float seconds) {
		// The screen is checked before each frame, so an already shown screen renders nothing.
		for (float time = 0; time < seconds && !screenClass.isInstance(game.getScreen()); time += FRAME) {
			render(FRAME);
		}
		if (!screenClass.isInstance(game.getScreen())) {
			throw new AssertionError("expected " + screenClass.getSimpleName() + " but showing " + game.getScreen());
		}
		return screenClass.cast(game.getScreen());
	}

	/**
	 * Stubs hold for every later read until the next tilt.
	 */
	protected void tilt(float x, float y) {
		when(input.getAccelerometerX()).thenReturn(x);
		when(input.getAccelerometerY()).thenReturn(y);
	}

	/**
	 * Presses and releases at a point in the game's 480x800 frame, y counted from the bottom.
	 */
	protected void tap(float x, float y) {
		// Flips to screen coordinates, y from the top: tap(240, 340) sends y 460.
		int screenY = (int) (IWantMyCheese.renderHeight - y);
		processor.touchDown((int) x, screenY, 0, 0);
		processor.touchUp((int) x, screenY, 0, 0);
		// One frame lets the screen act on the touch.
		render(FRAME);
	}

	protected void drag(float fromX, float toX, float y) {
		int screenY = (int) (IWantMyCheese.renderHeight - y);
		processor.touchDown((int) fromX, screenY, 0, 0);
		for (int step = 1; step <= 10; step++) {
			// Ten evenly spaced moves: 100 to 200 sends 110, 120, and so on up to 200.
			processor.touchDragged((int) (fromX + (toX - fromX) * step / 10), screenY, 0);
		}
		processor.touchUp((int) toX, screenY, 0, 0);
		render(FRAME);
	}

	protected void pressBack() {
		// Only keyDown is sent, no keyUp.
		processor.keyDown(Input.Keys.BACK);
		render(FRAME);
	}
}
