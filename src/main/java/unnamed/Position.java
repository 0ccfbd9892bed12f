package unnamed;

/**
 * Point in map coordinates.
 */
public class Position {
	public int x;
	public int y;
}
