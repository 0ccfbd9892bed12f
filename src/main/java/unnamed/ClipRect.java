package unnamed;

/**
 * Integer clipping rectangle; GeometryClipper.clipLine expects y growing upward (top above bottom).
 */
public class ClipRect
{
	public int left;

	public int top;

	public int right;

	public int bottom;
}
