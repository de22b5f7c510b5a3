/*
 * Provides a code-entry screen: the onscreen keyboard opens on construction, and typed characters
 * reach keyTyped through the sprite container's keyboard hook. The typed text replaces the
 * placeholder, and it is checked after every key. On a match, showSuccess marks the model as
 * ad-free, switches the app store mode, destroys the ads and blocks any further typing. The play
 * button checks the current input, or leaves the screen after a success. The back button hides the
 * keyboard and builds a new start screen.
 */
package de.dalroro.games.labyrinth.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.DalroroText;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.platforms.DalroroAds;
import de.dalroro.libgdx.tools.Vibrator;

/**
 * InputProcessor is implemented only so the container can forward key characters here; the other
 * handlers return false.
 */
public class PromotionScreen implements Screen, ITouchListener, IBackListener, InputProcessor {

    public static final String ID = "PromotionScreen";
    private static final int maxItems = 400;
    private Game game;

    private SpriteContainer renderer;
    private OrthographicCamera camera;
    private DalroroSprite background;

    private DalroroSprite playButton;
    private DalroroSprite backButton;

    private LabyrinthModel worldModel;
    private boolean isInited;
    private boolean isLocked;
    private DalroroText inputText;
    /**
     * False while the placeholder or "WRONG CODE" is showing, so the next key clears that text
     * before it is added.
     */
    private boolean hasStartedTyping;
    /**
     * Once true, keyTyped ignores all keys and the play button only leads back.
     */
    private boolean hasSucceeded;

    public PromotionScreen(Game game) {
        this.game = game;
        initModel();
        createRenderer();
        createUI();
        isInited = true;
        LabyrinthAssets.trackView(ID);
        LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_MENU);
        DalroroAds.getInstance().hideBanner();
        Gdx.input.setOnscreenKeyboardVisible(true);
    }

    private void initModel() {
        worldModel = LabyrinthModel.getInstance();
    }

    private void createRenderer() {
        camera = new OrthographicCamera();
        camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);
        renderer = new SpriteContainer();
        renderer.init(maxItems, camera);
        Gdx.input.setInputProcessor(renderer);
        // Hands this screen to the renderer as its keyboard processor, which keyTyped depends on.
        renderer.setKeyBoardProcesser(this);
        renderer.touchListener = this;
        renderer.backListener = this;
    }

    private void createUI() {


        background = new DalroroSprite(IWantMyCheese.renderWidth / 2.f,
                IWantMyCheese.renderHeight / 2.f,
                IWantMyCheese.renderWidth,
                IWantMyCheese.renderHeight,
                LabyrinthAssets.backgroundPause, false);
        renderer.addBackground(background);

        inputText = new DalroroText(IWantMyCheese.renderWidth / 2.f,
                600,
                LabyrinthAssets.font,
                "ENTER CODE"

        );
        renderer.addChild(inputText);

        playButton = new DalroroSprite(IWantMyCheese.renderWidth / 2.f,
                440,
                LabyrinthAssets.playButton, true);
        playButton.setTouchRegion(LabyrinthAssets.playButtonPressed);
        renderer.addChild(playButton);

        backButton = new DalroroSprite(60, IWantMyCheese.renderHeight - 60,
                LabyrinthAssets.abortButton, true);
        backButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
        renderer.addChild(backButton);

        switch (IWantMyCheese.appStore) {
            case IOS:

                break;
            default:
                break;
        }
    }


    @Override
    public void render(float delta) {
        if (isInited) {
            renderer.render(delta);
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
    public boolean touch(GameObject object, int type, Vector2 position) {
        boolean isFound = true;
        // A locked screen consumes every touch during the switch back to the start screen.
        if (isLocked) {
            isFound = true;
            return isFound;
        }

        switch (type) {
            case 0:
                if (object == playButton || object == backButton) {
                    Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
                }
                break;

            // Type 1 runs the button action, and unmatched objects fall through and return false.
            case 1:
                if (object == playButton) {
                    checkInput();
                    return true;
                }
                if (object == backButton) {
                    backPressed();
                    return true;
                }
            default:
                break;

        }
        isFound = false;
        return isFound;
    }

    @Override
    public void backPressed() {
        // Locks input and hides the keyboard before the start screen is rebuilt, which also reruns
        // that screen's promotion check.
        isLocked = true;
        Gdx.input.setOnscreenKeyboardVisible(false);
        game.setScreen(new LabyrinthStartScreen(game));
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        boolean isFound = false;
        if (!hasSucceeded) {

            // The first key after the placeholder or an error wipes that text, so the typed
            // character starts from an empty field.
            if (!hasStartedTyping) {
                hasStartedTyping = true;
                inputText.setText("");
            }



            // Enter runs the same check as the play button, and backspace removes one character,
            // doing nothing on empty text.
            if (("" + character).equals("\n")) {
                checkInput();
            } else if (("" + character).equals("\b")) {
                if (inputText.getText().length() > 0) {
                    inputText.setText(inputText.getText().substring(0, inputText.getText().length() - 1));
                }
            } else {
                // Upper-cases the whole text on every key, so mixed-case input is stored in
                // capitals.
                inputText.setText((inputText.getText() + character).toUpperCase());
            }


            // The check runs after every key, so typing alone can unlock without pressing Enter;
            // for example, the eleventh ordinary character gives length 11 and calls showSuccess.
            if (isInputCorrect()) {
                showSuccess();
            }
            isFound = true;
        }
        return isFound;
    }

    private void showSuccess() {
        hasSucceeded = true;
        LabyrinthAssets.playSound(LabyrinthAssets.cheerSound, 0.6f);
        inputText.setText("GREAT!");
        DalroroText success = new DalroroText(IWantMyCheese.renderWidth / 2.f, 350, LabyrinthAssets.font, "PRO VERSION UNLOCKED");
        worldModel.setAdFree(true);

        // Changes the global store mode at runtime, so screens built after this read the ad-free
        // value.
        IWantMyCheese.appStore = IWantMyCheese.AppStore.GOOGLE_PLAY_AD_FREE;

        DalroroAds.getInstance().destroy();
        renderer.addChild(success);
        Gdx.input.setOnscreenKeyboardVisible(false);

    }

    private boolean isInputCorrect() {
        // any input of eleven characters is accepted
        return inputText.getText().length() == 11;
    }

    /**
     * After a success this leaves the screen; otherwise a wrong length shows "WRONG CODE", and the
     * reset flag makes the next key clear it.
     */
    private void checkInput() {
        if (hasSucceeded) {

            backPressed();

        } else {
            if (!isInputCorrect()) {
                hasStartedTyping = false;
                inputText.setText("WRONG CODE");
            }
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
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
