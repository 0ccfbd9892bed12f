package unnamed;

/**
 * Rectangle by origin and size, y growing downward.
 */
public class IntRect
{
	public int x;

	public int y;

	public int width;

	public int height;
}
