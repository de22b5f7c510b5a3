package de.dalroro.games.labyrinth.model;

import com.badlogic.gdx.utils.JsonValue;

/**
 * One item of a level: its grid cell and its type.
 */
public class BubbleVO {
	public int x;
	public int y;
	public int type;

	public static BubbleVO create(JsonValue jsonObject) {
		BubbleVO bubbleVO = new BubbleVO();

		bubbleVO.x = jsonObject.getInt("x");
		bubbleVO.y = jsonObject.getInt("y");
		bubbleVO.type = jsonObject.getInt("type");

		return bubbleVO;
	}
}
