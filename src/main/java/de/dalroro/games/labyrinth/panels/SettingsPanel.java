/*
 * Shows a settings button that slides out a row of vibrate, sounds and music toggles behind a
 * stretching background line. Each toggle flips a flag on the shared LabyrinthModel singleton, and
 * the update methods then pick the active or inactive texture from that flag. toggleOpenClose
 * starts 0.3 s tweens on the shared tween manager and flips isOpen at once. isTweening blocks
 * option taps until the opening tween reports completion through tweenOpenCallback. open only acts
 * when the panel is closed.
 */
package de.dalroro.games.labyrinth.panels;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.model.LabyrinthModel;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.GameObjectAccessor;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.tools.Vibrator;

public class SettingsPanel extends GameObject implements ITouchListener {
	private DalroroSprite background;
	
	private DalroroSprite settingsButton;
	
	private DalroroSprite vibrateButton;
	private DalroroSprite soundsButton;
	private DalroroSprite musicButton;
	
	private LabyrinthModel worldModel;
	
	private boolean isOpen;
	/**
	 * Cleared only by tweenOpenCallback, so after a close it stays true until the next opening
	 * finishes. Option taps are refused while closed anyway, because isOpen is then false.
	 */
	private boolean isTweening;
	
	private TweenCallback tweenOpenCallback;
	
	public SettingsPanel(float x, float y) {
		super(x, y);
		
		this.worldModel = LabyrinthModel.getInstance();
		
		initButtons();
		initTweenCallback();
	}

	@SuppressWarnings("rawtypes")
	private void initTweenCallback() {
		this.tweenOpenCallback = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween source) {
				SettingsPanel.this.isTweening = false;
			}
		};
	}

	private void initButtons() {
		this.background = new DalroroSprite(0, 0, LabyrinthAssets.settingsBackgroundLine, false);
		this.background.setAlignment(1, 2);
		// Scale 0 keeps the line collapsed until the first opening stretches it.
		this.background.setScaleX(0);
		addChild(this.background);
		
		// All three option buttons start at x 0, stacked under the settings button, and only reach
		// their own positions through the opening tweens.
		this.vibrateButton = new DalroroSprite(0, 0, LabyrinthAssets.settingsVibrateInactive, true);
		addChild(this.vibrateButton);
		
		this.soundsButton = new DalroroSprite(0, 0, LabyrinthAssets.settingsSoundsInactive, true);
		addChild(this.soundsButton);
		
		this.musicButton = new DalroroSprite(0, 0, LabyrinthAssets.settingsMusicInactive, true);
		addChild(this.musicButton);
		
		this.settingsButton = new DalroroSprite(0, 0, LabyrinthAssets.settingsMenuButton, true);
		this.settingsButton.setHoverColor(LabyrinthAssets.hoverColor);
		addChild(this.settingsButton);
		
		// Textures are taken from the model's current flags, so the buttons match the stored
		// settings before anything is touched.
		updateVibrateButton();
		updateSoundsButton();
		updateMusicButton();
		
		// On iOS the vibrate button is hidden but still created and tweened like the others.
		switch (IWantMyCheese.appStore) {
		case IOS:
			this.vibrateButton.visible = false;
			break;
		default:
			break;
		}
	}
	
	private void updateMusicButton() {
		if (this.worldModel.isMusicEnabled()) {
			this.musicButton.setTextureRegion(LabyrinthAssets.settingsMusicActive);
		} else {
			this.musicButton.setTextureRegion(LabyrinthAssets.settingsMusicInactive);
		}
	}

	private void updateSoundsButton() {
		if (this.worldModel.isSoundEnabled()) {
			this.soundsButton.setTextureRegion(LabyrinthAssets.settingsSoundsActive);
		} else {
			this.soundsButton.setTextureRegion(LabyrinthAssets.settingsSoundsInactive);
		}
	}
	
	private void updateVibrateButton() {
		if (this.worldModel.isVibrationEnabled()) {
			this.vibrateButton.setTextureRegion(LabyrinthAssets.settingsVibrateActive);
		} else {
			this.vibrateButton.setTextureRegion(LabyrinthAssets.settingsVibrateInactive);
		}
	}

	@Override
	public boolean touch(GameObject sprite, int event, Vector2 touchPos) {
		if (event == 1) {
			if (sprite == this.settingsButton) {
				// toggleOpenClose sets isTweening, so for this same touch the option check below
				// fails and the method returns false.
				toggleOpenClose();
			}
			
			// the option buttons only react while the panel is fully open
			if (this.isOpen && !this.isTweening) {
				// Each option tap flips the model flag, then refreshes that button's texture from
				// the new value and claims the touch by returning true.
				if (sprite == this.vibrateButton) {
					this.worldModel.setVibrationEnabled(!this.worldModel.isVibrationEnabled());
					updateVibrateButton();
					
					return true;
				}
				
				if (sprite == this.soundsButton) {
					this.worldModel.setSoundEnabled(!this.worldModel.isSoundEnabled());
					updateSoundsButton();
					
					return true;
				}
				
				if (sprite == this.musicButton) {
					this.worldModel.setMusicEnabled(!this.worldModel.isMusicEnabled());
					updateMusicButton();
					
					return true;
				}
			}
			return false;
		} else if (event == 0) {
			// Event 0 only vibrates, even on the option buttons, and never claims the touch.
			if (sprite == this.settingsButton || sprite == this.musicButton
					|| sprite == this.soundsButton
					|| sprite == this.vibrateButton) {
				Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
			}
		}
		
		return false;
	}
	
	private void toggleOpenClose() {
		// Stops any unfinished slide on the buttons, so a toggle in mid-animation does not leave
		// two tweens driving the same x. The background tween is not stopped here.
		LabyrinthAssets.tweenManager.killTarget(this.musicButton);
		LabyrinthAssets.tweenManager.killTarget(this.soundsButton);
		LabyrinthAssets.tweenManager.killTarget(this.vibrateButton);
		
		// The background line opens to full width, except on iOS where it stretches only to 0.7.
		float backScale = 1;
		switch (IWantMyCheese.appStore) {
		case IOS:
			backScale = .7f;
			break;
		default:
			break;
		}
		
		if (this.isOpen) {
			Tween.to(this.background, GameObjectAccessor.SCALE_X, 0.3f).target(0).start(LabyrinthAssets.tweenManager);
			Tween.to(this.musicButton, GameObjectAccessor.X, .3f).target(0).start(LabyrinthAssets.tweenManager);
			Tween.to(this.soundsButton, GameObjectAccessor.X, .3f).target(0).start(LabyrinthAssets.tweenManager);
			Tween.to(this.vibrateButton, GameObjectAccessor.X, .3f).target(0).start(LabyrinthAssets.tweenManager);
		} else {
			Tween.to(this.background, GameObjectAccessor.SCALE_X, 0.3f).target(backScale).start(LabyrinthAssets.tweenManager);
			
			// The open positions are 70 units apart, leftwards from the settings button: music at
			// -70, sounds at -140 and vibrate at -210.
			Tween.to(this.musicButton, GameObjectAccessor.X, .3f).target(-70).start(LabyrinthAssets.tweenManager);
			Tween.to(this.soundsButton, GameObjectAccessor.X, .3f).target(-140).start(LabyrinthAssets.tweenManager);
			// All four tweens last 0.3 s, so the callback on the vibrate tween fires when the
			// whole opening ends.
			Tween.to(this.vibrateButton, GameObjectAccessor.X, .3f).target(-210).start(LabyrinthAssets.tweenManager).setCallback(this.tweenOpenCallback);
		}
		this.isTweening = true;
		
		// The flag flips when the animation starts, not when it ends, so open called during an
		// opening slide does nothing.
		this.isOpen = !this.isOpen;
	}
	
	public void open() {
		if (this.isOpen) {
			return;
		}
		
		toggleOpenClose();
	}
}
