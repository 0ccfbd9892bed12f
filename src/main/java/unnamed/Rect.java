package unnamed;

/**
 * Rectangle in map coordinates, edges inclusive.
 */
public class Rect {
	public int left;
	public int top;
	public int right;
	public int bottom;
}
