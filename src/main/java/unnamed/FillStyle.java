package unnamed;

/**
 * Fill of an area: colour x, colour y, filled, kind, pattern (payload).
 */
public class FillStyle {
	public int x;
	public int y;
	public int filled;
	public int kind;
	public int[] payload;
}
