package unnamed;

/**
 * Map element; lower order values are drawn first.
 */
public class MapElement
{
	public int order;
}
