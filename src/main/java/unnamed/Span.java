package unnamed;

/**
 * One polyline or polygon of a feature; strokeOutline strokes the outline after the fill.
 */
public class Span {
	public Position[] points;
	public int pointCount;
	public boolean deferred;
	public boolean strokeOutline;
}
