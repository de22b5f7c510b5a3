/*
 * A 60 by 60 touchable level-selection button made of a background sprite and an optional text
 * label. The locked flag picks the pressed background texture and turns off the touch scaling.
 * setLocked replaces the background sprite and moves it to child index 0 so it stays beneath the
 * label. Touch effects are applied only when a label exists.
 */
package de.dalroro.games.labyrinth.gameobjects;

import de.dalroro.games.labyrinth.LabyrinthAssets;
import de.dalroro.libgdx.DalroroSprite;
import de.dalroro.libgdx.DalroroText;
import de.dalroro.libgdx.GameObject;

/**
 * Button for the level selection.
 * 
 */
public class KoalaButton extends GameObject {

	public static String TYPE = "koalaButton";
	protected DalroroSprite back;
	protected DalroroText label;
	private boolean locked;
	private int worldIndex;

	public KoalaButton(float x, float y, String text, boolean locked, int worldIndex) {
		super(x, y, 60, 60);

		this.locked = locked;
		this.worldIndex = worldIndex;
		this.type = TYPE;
		this.touchable = true;
		this.setAlignment(0, 4);

		// Locked buttons show the pressed texture, so they look already pushed.
		if (locked) {
			back = new DalroroSprite(24, 21, LabyrinthAssets.levelButtonPressed, false);
		} else {
			back = new DalroroSprite(24, 21, LabyrinthAssets.levelButton, false);
		}
		addChild(back);
		
		// With empty text no label is made and label stays null, which makes setIsTouched store
		// only the flag.
		if(!"".equals(text)) {
		label = new DalroroText(25, 55, LabyrinthAssets.font, "");
		label.setAlignment(2, 2);
		label.setScale(0.8f);
		label.setHoverFont(LabyrinthAssets.hoverFont);
		label.setText(text);
		addChild(label);
		}
	}
	
	/**
	 * Sets lock status.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
		removeChild(back);
		
		if (locked) {
			back = new DalroroSprite(24, 21, LabyrinthAssets.levelButtonPressed, false);
		} else {
			back = new DalroroSprite(24, 21, LabyrinthAssets.levelButton, false);
		}
		// The new back takes the old one's place beneath the label.
		addChild(back);
		setChildIndex(back, 0);
	}

	/**
	 * Enables touched effect.
	 */
	@Override
	public void setIsTouched(boolean isTouched) {
		
		// Acting only on a change means repeated calls with the same value do not reapply scales.
		if (this.isTouched != isTouched) {
			this.isTouched = isTouched;

			if (label != null) {
				label.setIsTouched(isTouched);

				// Unlocked buttons enlarge on touch, back from 1 to 1.2 and label from 0.8 to 1.0,
				// and shrink back on release; locked buttons keep their size but still pass the
				// touch state to the back.
				if(!locked) {
					if (isTouched) {
						back.setScale(1.2f);
						label.setScale(1.0f);
					} else {
						back.setScale(1);
						label.setScale(0.8f);
					}
				}
				
				back.setIsTouched(isTouched);
			}
		}
	}
}
