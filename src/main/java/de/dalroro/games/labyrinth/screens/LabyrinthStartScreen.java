/*
 * Builds and runs the main menu: a camera and a sprite container are set up, the sprites and the
 * settings panel are added to that container, and the container then sends touch and back events
 * to this screen. A touch is first given to the settings panel, and this screen acts only on
 * touches the panel does not consume. Play and promotion set a lock before switching screens, so
 * touches that arrive during the switch are ignored. The back button first counts up a saved
 * setting that leads to a dragon screen, then shows an interstitial ad if one is loaded, and
 * otherwise exits the app.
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
import de.dalroro.games.labyrinth.panels.SettingsPanel;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.SpriteContainer;
import de.dalroro.libgdx.input.IBackListener;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.platforms.AdListener;
import de.dalroro.libgdx.platforms.DalroroAds;
import de.dalroro.libgdx.tools.Vibrator;

import java.util.Calendar;
import java.util.Date;

public class LabyrinthStartScreen implements Screen, ITouchListener, IBackListener {

    public static final String ID = "LabyrinthStartScreen";
    /**
     * Capacity passed to the sprite container's init together with the camera.
     */
    private static final int maxItems = 400;
    private Game game;

    private SpriteContainer renderer;
    private OrthographicCamera camera;
    private DalroroSprite background;

    private DalroroSprite logo;
    private DalroroSprite logoBottom;
    private DalroroSprite playButton;
    private DalroroSprite moreGamesButton;
    private DalroroSprite leaderboardBtn;
    private DalroroSprite configurationBtn;
    private DalroroSprite appOfTheDayButton;
    private DalroroSprite achievementsBtn;
    private DalroroSprite backButton;

    /**
     * Shared singleton that holds the ad-free flag, the saved settings and the play helper.
     */
    private LabyrinthModel worldModel;
    /**
     * Stays false until the constructor has built everything, so render draws nothing before then.
     */
    private boolean isInited;
    /**
     * Once true, touch consumes every event, so a second tap cannot start another screen switch.
     */
    private boolean isLocked;
    private SettingsPanel settingsPanel;

    public LabyrinthStartScreen(Game game) {
        this.game = game;
        // The model has to exist before createUI, because checkPromoInstall reads it, and the
        // renderer has to exist before createUI, because every sprite is added to it.
        initModel();
        createRenderer();
        createUI();
        isInited = true;
        LabyrinthAssets.trackView(ID);
        LabyrinthAssets.setMusicType(LabyrinthAssets.MUSIC_MENU);
        DalroroAds.getInstance().hideBanner();
    }

    private void initModel() {
        worldModel = LabyrinthModel.getInstance();
    }

    private void createRenderer() {
        camera = new OrthographicCamera();
        camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);
        renderer = new SpriteContainer();
        renderer.init(maxItems, camera);
        // The sprite container becomes the global input processor, and it reports back to this
        // screen through the two listener fields set below.
        Gdx.input.setInputProcessor(renderer);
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

        logo = new DalroroSprite(IWantMyCheese.renderWidth / 2.f,
                560,
                LabyrinthAssets.logo, false);
        renderer.addChild(logo);

        logoBottom = new DalroroSprite(IWantMyCheese.renderWidth / 2.f,
                0,
                LabyrinthAssets.logo_world, false);
        // Alignment uses the same numeric codes as the sprite class, keeping the bottom logo
        // anchored at y 0.
        logoBottom.setAlignment(2, 4);
        renderer.addChild(logoBottom);

        playButton = new DalroroSprite(IWantMyCheese.renderWidth / 2.f,
                340,
                LabyrinthAssets.playButton, true);
        playButton.setTouchRegion(LabyrinthAssets.playButtonPressed);
        renderer.addChild(playButton);

        moreGamesButton = new DalroroSprite(390, 200,
                LabyrinthAssets.moreGamesButton, true);
        moreGamesButton.setTouchRegion(LabyrinthAssets.moreGamesButtonPressed);
        renderer.addChild(moreGamesButton);

        leaderboardBtn = new DalroroSprite(50,
                180,
                LabyrinthAssets.btnGoogleLeader, true);
        leaderboardBtn.setTouchRegion(LabyrinthAssets.btnGoogleLeaderOff);
        leaderboardBtn.setScale(0.7f);
        renderer.addChild(leaderboardBtn);

        achievementsBtn = new DalroroSprite(50,
                100,
                LabyrinthAssets.btnGoogleAchievements, true);
        achievementsBtn.setTouchRegion(LabyrinthAssets.btnGoogleAchievementsOff);
        achievementsBtn.setScale(0.7f);
        renderer.addChild(achievementsBtn);

        configurationBtn = new DalroroSprite(390,
                100,
                LabyrinthAssets.btnAccelerometer, true);
        configurationBtn.setHoverColor(LabyrinthAssets.hoverColor);
        configurationBtn.setScale(0.7f);
        renderer.addChild(configurationBtn);

        appOfTheDayButton = new DalroroSprite(70, 340,
                LabyrinthAssets.appofthedayButton, true);
        appOfTheDayButton.setHoverColor(LabyrinthAssets.hoverColor);
        appOfTheDayButton.setScale(0.9f);
        renderer.addChild(appOfTheDayButton);
        // Hidden by default; checkPromoInstall may show it again, and on iOS it keeps whatever
        // state that check leaves.
        appOfTheDayButton.visible = false;
        checkPromoInstall();

        backButton = new DalroroSprite(60, IWantMyCheese.renderHeight - 60,
                LabyrinthAssets.abortButton, true);
        backButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
        renderer.addChild(backButton);

        settingsPanel = new SettingsPanel(423, IWantMyCheese.renderHeight - 60);
        renderer.addChild(settingsPanel);


        // On iOS the back, achievements, leaderboard, more-games and configuration buttons are
        // hidden, leaving play, the promotion button and the settings panel.
        switch (IWantMyCheese.appStore) {
            case IOS:
                backButton.visible = false;
                achievementsBtn.visible = false;
                leaderboardBtn.visible = false;
                moreGamesButton.visible = false;
                configurationBtn.visible = false;
                break;
            default:
                break;
        }
    }

    private void checkPromoInstall() {
        // The promotion button appears only when both conditions hold; an ad-free player never
        // sees it.
        if (!worldModel.isAdFree() && isPromoDate()) {
            appOfTheDayButton.visible = true;

        }
    }

    private boolean isPromoDate() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        // Only year, month, day, hour and minute are set, so the seconds and milliseconds come
        // from the current clock.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2015);
        cal.set(Calendar.MONTH, 3);
        cal.set(Calendar.DAY_OF_MONTH, 25);
        cal.set(Calendar.HOUR_OF_DAY, 15);
        cal.set(Calendar.MINUTE, 0);
        Date futureDate = cal.getTime();

        // within 32 hours of the promotion time
        Boolean dateMatches = Math.abs(futureDate.getTime() - date.getTime()) < 1000L * 60 * 60 * 32;
        return dateMatches;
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
        // The settings panel gets the first chance at every event; when it returns true, the menu
        // buttons do not react.
        if (isLocked || settingsPanel.touch(object, type, position)) {
            return true;
        }

        switch (type) {
            // Type 0 only gives vibration feedback on any menu button, and no action runs for it.
            case 0:
                if (object == playButton || object == moreGamesButton || object == backButton || object == leaderboardBtn
                        || object == achievementsBtn || object == configurationBtn || object == appOfTheDayButton) {
                    Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
                }
                break;

            // Type 1 runs the button's action; when no button matches, control falls through to
            // default and the method returns false.
            case 1:
                if (object == playButton) {
                    startGame();
                    return true;
                }
                if (object == moreGamesButton) {
                    worldModel.playHelper.showMoreGames();
                    return true;
                }
                if (object == achievementsBtn) {
                    worldModel.playHelper.showAchievements();
                    return true;
                }
                if (object == leaderboardBtn) {
                    worldModel.playHelper.showLeaderboard();
                    return true;
                }
                if (object == configurationBtn) {
                    showConfiguration();
                    return true;
                }
                if (object == appOfTheDayButton) {
                    showPromotionScreen();
                    return true;
                }
                if (object == backButton) {
                    backPressed();
                    return true;
                }
            default:
                break;

        }
        return false;
    }

    /**
     * Locks input and hides play before switching, the same steps startGame uses.
     */
    private void showPromotionScreen() {
        isLocked = true;
        playButton.visible = false;
        game.setScreen(new PromotionScreen(game));
    }

    /**
     * Unlike the other two transitions, this one does not set isLocked.
     */
    private void showConfiguration() {
        game.setScreen(new LabyrinthConfigurationsScreen(game));
    }

    private void startGame() {
        isLocked = true;
        playButton.visible = false;
        game.setScreen(new LabyrinthLevelsScreen(game));
    }

    @Override
    public void backPressed() {
        String DRAGON_VIEWS = "dragon_views";
        // The counter starts at 0, so the first four back presses show the dragon screen: a stored
        // 3 becomes 4 and is saved, and from the fifth press on the ad-or-exit branch runs.
        int dragonViews = worldModel.getSetting(DRAGON_VIEWS, 0);

        if (dragonViews < 4) {
            dragonViews++;
            worldModel.saveSetting(DRAGON_VIEWS, dragonViews);
            game.setScreen(new DragonAdScreen(game));
        } else if (DalroroAds.getInstance().hasInterstitialLoaded()) {

            // Exit waits until the interstitial is closed, so the app does not quit while the ad
            // is on screen.
            AdListener lis = new AdListener() {
                @Override
                public void onAdClosed() {
                    exit();
                }
            };

            DalroroAds.getInstance().setInterstitialListener(lis);
            DalroroAds.getInstance().showInterstitial();
        } else {
            exit();
        }
    }

    private void exit() {
        // Assets are unloaded before the application exits.
        LabyrinthLoadManager.unload();
        Gdx.app.exit();
    }

}
