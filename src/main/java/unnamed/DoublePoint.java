package unnamed;

/**
 * Point in double precision.
 */
public class DoublePoint
{
	public double x;

	public double y;
}
