package unnamed;

/**
 * Pen of a line: pen colour, fill colour, hidden, kind, width (size), dash pattern (payload).
 */
public class LineStyle {
	public int penColor;
	public int fillColor;
	public int hidden;
	public int kind;
	public int size;
	public int[] payload;
}
