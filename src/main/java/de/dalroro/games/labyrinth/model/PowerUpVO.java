/*
 * Pairs a power-up type code with a count. The codes 0 to 4 also index LIST and LABELS, and
 * LIST_REAL_POWERS_ONLY is LIST without STAR.
 */
package de.dalroro.games.labyrinth.model;

import com.badlogic.gdx.utils.JsonValue;

public class PowerUpVO {
	public static final int SWITCHER = 0;
	public static final int BOMB = 1;
	public static final int PUSHER = 2;
	public static final int COLORFUL = 3;
	public static final int STAR = 4;

	public static final int LIST[] = { SWITCHER, BOMB, PUSHER, COLORFUL, STAR };
	public static final int LIST_REAL_POWERS_ONLY[] = { SWITCHER, BOMB, PUSHER,
			COLORFUL };

	public static final String[] LABELS = { "SWITCHER", "BOMB", "PUSHER",
			"COLORFUL", "STAR" };
	public int type;
	public int value;

	public PowerUpVO(int type, int value) {
		this.type = type;
		this.value = value;
	}

	public PowerUpVO() {

	}

	/**
	 * The count is read from the key num.
	 */
	public static PowerUpVO create(JsonValue jsonObject) {
		PowerUpVO powerUpVO = new PowerUpVO();

		powerUpVO.type = jsonObject.getInt("type");
		powerUpVO.value = jsonObject.getInt("num");

		return powerUpVO;
	}
}
