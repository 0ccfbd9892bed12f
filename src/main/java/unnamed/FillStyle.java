package unnamed;

/**
 * Fill of an area: fill colour, base colour, filled, kind, pattern (payload).
 */
public class FillStyle {
	public int fillColor;
	public int baseColor;
	public int filled;
	public int kind;
	public int[] payload;
}
