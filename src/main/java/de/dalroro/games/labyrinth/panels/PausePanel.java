/*
 * Builds a pause overlay with a background, three buttons, a hamster that runs across the screen
 * and a settings panel that starts opening as soon as the overlay is created. Touches go to the
 * settings panel first. Otherwise event 0 on one of the three buttons only vibrates, and false is
 * returned. update must be called each frame to move the hamster.
 */
package de.dalroro.games.labyrinth.panels;

import com.badlogic.gdx.math.Vector2;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.GameObject;
import de.dalroro.libgdx.input.ITouchListener;
import de.dalroro.libgdx.tools.Vibrator;

public class PausePanel extends GameObject implements ITouchListener {
	private DalroroSprite background;
	
	public DalroroSprite playButton;
	public DalroroSprite resetButton;
	public DalroroSprite abortButton;
	
	private DalroroSprite pauseHamster;
	
	private SettingsPanel settingsPanel;

	public PausePanel(float x, float y) {
		super(x, y, 0, 0);
		this.background = new DalroroSprite(0, 0, LabyrinthAssets.backgroundPause, false);
		this.background.setAlignment(0, 4);
		addChild(this.background);
		
		// The play button is centered horizontally, while the reset and abort buttons below it sit
		// at one and two thirds of the render width.
		float buttonX = IWantMyCheese.renderWidth / 2.0f;
		this.playButton = new DalroroSprite(buttonX, 450, 160, 160, LabyrinthAssets.playButton, true);
		this.playButton.setTouchRegion(LabyrinthAssets.playButtonPressed);
		addChild(this.playButton);
		
		buttonX = IWantMyCheese.renderWidth / 3.0f;
		this.resetButton = new DalroroSprite(buttonX, 320, 100, 100, LabyrinthAssets.replaySymbol0, true);
		this.resetButton.setTouchRegion(LabyrinthAssets.replaySymbol1);
		addChild(this.resetButton);
		
		buttonX = 2.0f * (IWantMyCheese.renderWidth / 3.0f);
		this.abortButton = new DalroroSprite(buttonX, 320, 100, 100, LabyrinthAssets.abortButton, true);
		this.abortButton.setTouchRegion(LabyrinthAssets.abortButtonPressed);
		addChild(this.abortButton);
		
		this.pauseHamster = new DalroroSprite(240, 124, LabyrinthAssets.hamsterPauseAnimation, false);
		this.pauseHamster.velocity.x = 130;
		addChild(this.pauseHamster);
		
		this.settingsPanel = new SettingsPanel(423, IWantMyCheese.renderHeight - 130);
		addChild(this.settingsPanel);
		// Opening here means the option buttons are already sliding out when the overlay first
		// appears.
		this.settingsPanel.open();
	}

	@Override
	public boolean touch(GameObject sprite, int event, Vector2 touchPos) {
		// A touch the settings panel claims never reaches the button checks below, so it cannot
		// also cause a second vibration.
		if (this.settingsPanel.touch(sprite, event, touchPos)) {
			return true;
		}
		
		if (event == 0) {
			if (sprite == this.playButton || sprite == this.resetButton || sprite == this.abortButton) {
				Vibrator.vibrate(Vibrator.VibrationType.BUTTON);
			}
		}
		
		return false;
	}
	
	public void update(float delta) {
		// Position advances by velocity times frame time, so at 130 units per second a 0.02 s
		// frame moves the hamster 2.6 units.
		this.pauseHamster.setX(this.pauseHamster.getX()+this.pauseHamster.velocity.x*delta);
		
		// once the hamster has left the screen on the right, restart it on the left at a random height
		if (this.pauseHamster.velocity.x > 0) {
			// The jump happens past renderWidth plus half the sprite width and lands at minus half
			// the width, so the hamster is fully off screen on both sides. nextInt(140) yields 0
			// to 139, which puts the new y between 100 and 239.
			if (this.pauseHamster.getX() > (IWantMyCheese.renderWidth + this.pauseHamster.getWidth()/2)) {
				this.pauseHamster.setX(-this.pauseHamster.getWidth()/2);
				
				this.pauseHamster.setY(100 + LabyrinthAssets.rand.nextInt(140));
			}
		}
	}
	
}
