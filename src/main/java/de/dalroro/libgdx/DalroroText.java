/*
 * Wraps a string and a BitmapFont as a game object whose size is the font's measured bounds of the
 * text, measured again whenever the text or the base font changes. While the object is touched, a
 * separately set hover font is handed out for drawing instead.
 */
package de.dalroro.libgdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class DalroroText extends GameObject {

	static public String TYPE = "text";
	public boolean CAPS_LOCK = false;
	
	private String text;
	private BitmapFont font, hoverFont;
	
	public DalroroText(float x, float y, BitmapFont font, String text) {
		super(x, y, font.getBounds(text).width, font.getBounds(text).height);
		type = TYPE;
		this.font = font;
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
		updateSize();
	}
	
	public String getText() {
		return this.text;
	}

	public BitmapFont getFont() {
		// Only the drawing font switches; the size is still measured with the base font, so a
		// hover font with other metrics is drawn into the base font's bounds.
		return this.isTouched && hoverFont != null ? hoverFont : font;
	}
	
	public void setFont(BitmapFont font) {
		this.font = font;
		updateSize();
	}
	
	private void updateSize() {
		setSize(font.getBounds(text).width, font.getBounds(text).height);
	}

	public void setHoverFont(BitmapFont font) {
		hoverFont = font;
	}

	/**
	 * BitmapFont.draw takes the top of the text, so the drawn rectangle starts there.
	 */
	@Override
	protected void updateBounds() {
		super.updateBounds();
		drawBounds.y += drawBounds.height;
	}
}
