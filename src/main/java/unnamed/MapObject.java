package unnamed;

/**
 * Object placed on a map layer.
 */
public class MapObject
{
	public int layer;

	public int typeId;

	public int subtypeId;
}
