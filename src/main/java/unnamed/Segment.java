package unnamed;

/**
 * A map feature: kind 1 point, 2 line, 3 area; its spans, its label text and its point.
 */
public class Segment {
	public int kind;
	public Span[] spans;
	public String text;
	public Position point;
}
