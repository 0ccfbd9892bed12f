package unnamed;

/**
 * Pen of a line: colour x, colour y, hidden, kind, width (size), dash pattern (payload).
 */
public class LineStyle {
	public int x;
	public int y;
	public int hidden;
	public int kind;
	public int size;
	public int[] payload;
}
