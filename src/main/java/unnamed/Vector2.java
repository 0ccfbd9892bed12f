package unnamed;

/**
 * Point in screen coordinates.
 */
public class Vector2 {
	public int x;
	public int y;
}
