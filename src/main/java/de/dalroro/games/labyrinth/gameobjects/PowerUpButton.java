/*
 * Shows one power-up as an icon and a count label over a background image; updateText keeps both
 * in step with the PowerUpVO, and showLootDrop plays a loot effect.
 */
package de.dalroro.games.labyrinth.gameobjects;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.games.labyrinth.model.PowerUpVO;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.DalroroText;

public class PowerUpButton extends DalroroSprite {

	public PowerUpVO powerUpVO;
	private DalroroText label;
	private PowerUpSprite icon;
	private DalroroSprite smoke;

	public PowerUpButton(float x, float y, PowerUpVO powerUpVO, boolean overlayLabel) {
		super(x, y, LabyrinthAssets.powerUpBack, true);
		this.powerUpVO = powerUpVO;

		label = new DalroroText(4, 4, LabyrinthAssets.font, "");
		label.setScale(0.7f);
		label.setAlignment(0, 4);

		icon = new PowerUpSprite(47, 33, powerUpVO.type);
		icon.setScale(0.5f);
		addChild(icon);

		// The label sits at (4, 4) over the background unless overlayLabel is false, which moves
		// it to a separate position with a different alignment.
		if (!overlayLabel) {
			label.setPosition(30, -22);
			label.setAlignment(2, 2);
		}

		addChild(label);

		updateText();
	}

	public void updateText() {
		// Call this after powerUpVO.value changes; a value of zero or below shows the empty icon.
		icon.setFilled(powerUpVO.value > 0);
		label.setText("" + powerUpVO.value);
	}

	public void showLootDrop() {
		// The smoke sprite is built once and reused, and resetting its state time restarts the
		// animation on every call.
		if (smoke == null) {
			smoke = new DalroroSprite(icon.getX(), icon.getY(), 140, 138, LabyrinthAssets.lootDropAnimation, false);
			addChild(smoke);
		}

		smoke.setStateTime(0);

		LabyrinthAssets.playSound(LabyrinthAssets.coinSound);
	}
}
