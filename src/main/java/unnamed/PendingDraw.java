package unnamed;

/**
 * A polygon whose painting waits until the others are done.
 */
public class PendingDraw {
	public int count;
	public Position[] points;
	public boolean strokeOutline;
}
