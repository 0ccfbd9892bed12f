package unnamed;

/**
 * Clipping rectangle in double precision.
 */
public class DoubleRect
{
	public double left;

	public double top;

	public double right;

	public double bottom;
}
