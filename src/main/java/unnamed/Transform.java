/*
 * Scales map positions and rectangles by one factor, then shifts them by a fixed screen offset;
 * the flags are only stored and handed back.
 */
package unnamed;

/**
 * Maps map positions to the screen: screen = offset + position * scale.
 */
public class Transform {
	private final int offsetX;
	private final int offsetY;
	private final double scale;
	private final int flags;

	public Transform(int offsetX, int offsetY, double scale, int flags) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.scale = scale;
		this.flags = flags;
	}

	public void apply(Position position, Vector2 result) {
		// The cast truncates after scaling, so with scale 1.5 and offset 10, x 3 gives 10 + (int)
		// 4.5 = 14.
		result.x = offsetX + (int) (position.x * scale);
		result.y = offsetY + (int) (position.y * scale);
	}

	public int getFlags() {
		return flags;
	}

	/**
	 * The screen rectangle covered by a map rectangle.
	 */
	IntRect apply(Rect rect) {
		IntRect result = new IntRect();
		// Min and abs let the map rectangle give its sides in either order: left 50, right 20 at
		// scale 2 gives x = offset + 40 and width 60.
		result.x = offsetX + (int) (Math.min(rect.left, rect.right) * scale);
		result.y = offsetY + (int) (Math.min(rect.top, rect.bottom) * scale);
		result.width = (int) (Math.abs(rect.right - rect.left) * scale);
		result.height = (int) (Math.abs(rect.bottom - rect.top) * scale);
		return result;
	}
}
