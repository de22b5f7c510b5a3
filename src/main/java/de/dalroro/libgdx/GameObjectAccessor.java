/*
 * Bridges the tween engine to GameObject. getValues reports how many floats a tween type drives
 * and fills them; setValues writes them back through the setters so bounds stay current.
 */
package de.dalroro.libgdx;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween types: 0 the number a DalroroText shows (counted up to whole numbers, so 3 to 0 shows 3, 2,
 * 1), 1 x, 3 x and y, 4 scale, 5 scale x.
 */
public class GameObjectAccessor implements TweenAccessor<GameObject> {
	public static final int NUMBER = 0;
	public static final int X = 1;
	public static final int POSITION = 3;
	public static final int SCALE = 4;
	public static final int SCALE_X = 5;

	@Override
	public int getValues(GameObject target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case NUMBER:
			// Needs a DalroroText whose text parses as a number.
			returnValues[0] = Float.parseFloat(((DalroroText) target).getText());
			return 1;
		case X:
			returnValues[0] = target.getX();
			return 1;
		case POSITION:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case SCALE:
		case SCALE_X:
			// SCALE reads only scaleX, assuming a uniform scale.
			returnValues[0] = target.getScaleX();
			return 1;
		default:
			// Any other type, 2 included, reports no values.
			return 0;
		}
	}

	@Override
	public void setValues(GameObject target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case NUMBER:
			((DalroroText) target).setText(Integer.toString((int) Math.ceil(newValues[0])));
			break;
		case X:
			target.setX(newValues[0]);
			break;
		case POSITION:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case SCALE:
			target.setScale(newValues[0]);
			break;
		case SCALE_X:
			target.setScaleX(newValues[0]);
			break;
		}
	}
}
