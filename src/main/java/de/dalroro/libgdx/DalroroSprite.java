package de.dalroro.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Sprite drawn from a texture region or an animation; without a size it takes the region's or
 * the first frame's. type is set to TYPE so the container draws it as a sprite.
 */
public class DalroroSprite extends GameObject {

	static public String TYPE = "sprite";

	public final Vector2 velocity = new Vector2();

	private TextureRegion textureRegion;
	private TextureRegion touchRegion;
	private Animation animation;
	private float stateTime;
	private long lastFrameId = -1;
	private Color color;
	private Color hoverColor;

	public DalroroSprite(float x, float y, TextureRegion texRegion, boolean touchable) {
		this(x, y, texRegion.getRegionWidth(), texRegion.getRegionHeight(), texRegion, touchable);
	}

	public DalroroSprite(float x, float y, float width, float height, TextureRegion texRegion, boolean touchable) {
		super(x, y, width, height);
		type = TYPE;
		this.textureRegion = texRegion;
		this.touchable = touchable;
	}

	public DalroroSprite(float x, float y, Animation animation, boolean touchable) {
		this(x, y, animation.getKeyFrame(0).getRegionWidth(), animation.getKeyFrame(0).getRegionHeight(), animation,
				touchable);
	}

	public DalroroSprite(float x, float y, float width, float height, Animation animation, boolean touchable) {
		super(x, y, width, height);
		type = TYPE;
		this.animation = animation;
		this.touchable = touchable;
	}

	/**
	 * The container asks for the region several times a frame, so an animation advances only on
	 * the first call of each frame.
	 */
	public TextureRegion getTextureRegion(float deltaTime) {
		if (isTouched && touchRegion != null) {
			return touchRegion;
		}
		if (animation == null) {
			return textureRegion;
		}
		long frameId = Gdx.graphics.getFrameId();
		if (frameId != lastFrameId) {
			lastFrameId = frameId;
			stateTime += deltaTime;
		}
		return animation.getKeyFrame(stateTime);
	}

	public void setTextureRegion(TextureRegion texRegion) {
		this.textureRegion = texRegion;
		this.animation = null;
	}

	public void setTouchRegion(TextureRegion touchRegion) {
		this.touchRegion = touchRegion;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
		this.stateTime = 0;
	}

	public void setStateTime(float stateTime) {
		this.stateTime = stateTime;
	}

	/**
	 * The hover colour while touched, else the colour; null means none.
	 */
	public Color getColor() {
		return isTouched && hoverColor != null ? hoverColor : color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setHoverColor(Color hoverColor) {
		this.hoverColor = hoverColor;
	}
}
