package unnamed;

/**
 * Point in map coordinates.
 */
public class MapPoint
{
	public int x;

	public int y;
}
