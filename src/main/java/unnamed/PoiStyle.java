/*
 * Presets a map object to layer 0 with fixed type and subtype ids, two colours and a fresh anchor
 * point.
 */
package unnamed;

public class PoiStyle extends MapObject
{
	public int highlightColor;
	public int fillColor;
	
	public ScreenPoint anchor;

	public PoiStyle()
	{
		layer = 0;
		
		typeId = 0x0001871C;
		subtypeId = 0x00061A81;
		
		highlightColor = 0x0000ff00;
		fillColor = 0x00ffffff;
		
		anchor = new ScreenPoint();
	}
}
