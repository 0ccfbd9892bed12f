package unnamed;

/**
 * Width and height in pixels.
 */
public class Size {
	public int width;
	public int height;
}
