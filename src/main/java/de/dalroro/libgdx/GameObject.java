/*
 * Scene node whose touch and draw rectangles are recomputed from position, size, scale and
 * alignment on every setter. It keeps an ordered child list with a back link to its parent. A node
 * has at most one parent, because adding it elsewhere first detaches it.
 */
package de.dalroro.libgdx;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the scene with position, size, scale, rotation, alignment and children. bounds is the
 * touch rectangle and drawBounds the drawn one, both scaled and in the parent's frame: a child's
 * position counts from its parent's bounds.x and bounds.y. Alignment values: 0 left, 1 right, 2
 * centre, 3 top, 4 bottom; the default centres the object on its position both ways.
 */
public class GameObject {

	public String type;
	public boolean visible = true;
	public boolean touchable = true;
	public boolean isTouched;
	public int index;
	public float rotation;
	public final Rectangle bounds = new Rectangle();
	public final Rectangle drawBounds = new Rectangle();

	private final Vector2 position = new Vector2();
	private float width, height;
	private float scaleX = 1, scaleY = 1;
	/**
	 * 2 is centre for both axes; in share any value other than the two edge codes also counts as
	 * centre.
	 */
	private int horizontalAlignment = 2, verticalAlignment = 2;
	private final List<GameObject> children = new ArrayList<GameObject>();
	private GameObject parent;

	public GameObject() {
		this(0, 0);
	}

	public GameObject(float x, float y) {
		this(x, y, 0, 0);
	}

	public GameObject(float x, float y, float width, float height) {
		position.set(x, y);
		this.width = width;
		this.height = height;
		// Bounds are valid from construction, before any setter runs.
		updateBounds();
	}

	/**
	 * Called on every change of position, size, scale or alignment.
	 */
	protected void updateBounds() {
		// Example: width 40, height 20, scale 1, position (100, 200). Centred gives bounds x 80, y
		// 190; left gives x 100, right x 60; bottom gives y 200, top y 180.
		float scaledWidth = width * scaleX;
		float scaledHeight = height * scaleY;
		bounds.set(position.x - scaledWidth * share(horizontalAlignment, 0, 1),
				position.y - scaledHeight * share(verticalAlignment, 4, 3), scaledWidth, scaledHeight);
		// drawBounds is overwritten from bounds on each update, so changes made to it directly
		// last only until the next setter.
		drawBounds.set(bounds);
	}

	/**
	 * Fraction of the scaled size lying left of or below the position: 0 at start, 1 at end, else
	 * 0.5.
	 */
	private static float share(int alignment, int start, int end) {
		return alignment == start ? 0 : alignment == end ? 1 : 0.5f;
	}

	public void setAlignment(int horizontal, int vertical) {
		horizontalAlignment = horizontal;
		verticalAlignment = vertical;
		updateBounds();
	}

	public void setIsTouched(boolean isTouched) {
		this.isTouched = isTouched;
	}

	public void addChild(GameObject child) {
		// Detaches from the old parent first so no two lists hold the same child.
		if (child.parent != null) {
			child.parent.removeChild(child);
		}
		children.add(child);
		child.parent = this;
	}

	public void removeChild(GameObject child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public int numChildren() {
		return children.size();
	}

	/**
	 * The live list, not a copy; edits through it skip the parent link.
	 */
	public List<GameObject> getChildren() {
		return children;
	}

	public void setChildIndex(GameObject child, int index) {
		children.remove(child);
		children.add(index, child);
	}

	public GameObject getParent() {
		return parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public void setX(float x) {
		setPosition(x, position.y);
	}

	public void setY(float y) {
		setPosition(position.x, y);
	}

	/**
	 * The live vector: writing to it moves the object without updating bounds.
	 */
	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		setPosition(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
		updateBounds();
	}

	public void addToPosition(float x, float y) {
		setPosition(position.x + x, position.y + y);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float width) {
		setSize(width, height);
	}

	public void setHeight(float height) {
		setSize(width, height);
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		updateBounds();
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
		updateBounds();
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
		updateBounds();
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
		updateBounds();
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}
}
