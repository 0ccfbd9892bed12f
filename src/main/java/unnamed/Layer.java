package unnamed;

import javax.microedition.lcdui.Font;

/**
 * One zoom slot of the map being drawn: where it draws, how map positions reach the screen, and
 * the map area that is shown.
 */
public class Layer {
	private final int index;
	private final Graphics2 graphics;
	private final Transform transform;
	private final Rect clip;
	private final Font font;

	public Layer(int index, Graphics2 graphics, Transform transform, Rect clip, Font font) {
		this.index = index;
		this.graphics = graphics;
		this.transform = transform;
		this.clip = clip;
		this.font = font;
	}

	public int getIndex() {
		return index;
	}

	public Graphics2 getGraphics() {
		return graphics;
	}

	public Transform getTransform() {
		return transform;
	}

	public Rect getClip() {
		return clip;
	}

	public Font getFont() {
		return font;
	}

	/**
	 * Transforms the polyline, clips each segment to the clip and, when draw is set, strokes
	 * what is left with the pen.
	 *
	 * @return whether any part of the polyline is visible
	 */
	public boolean hitTest(Position[] points, int count, boolean draw) {
		IntRect area = transform.apply(clip);
		boolean visible = false;
		for (int i = 1; i < count; i++) {
			MapPoint a = toScreen(points[i - 1]);
			MapPoint b = toScreen(points[i]);
			if (GeometryClipper.clipLineToRect(area, a, b) != 4) {
				visible = true;
				if (draw) {
					graphics.drawLine(a.x, a.y, b.x, b.y);
				}
			}
		}
		return visible;
	}

	/**
	 * Transforms the polygon, clips it to the clip, fills it with the fill colour when fill is
	 * set and strokes its outline with the pen when strokeOutline is set.
	 */
	public void paint(Position[] points, int count, boolean fill, boolean strokeOutline) {
		ScreenPoint[] source = new ScreenPoint[count];
		for (int i = 0; i < count; i++) {
			MapPoint p = toScreen(points[i]);
			source[i] = new ScreenPoint();
			source[i].x = p.x;
			source[i].y = p.y;
		}
		IntRect area = transform.apply(clip);
		// clipPolygon takes y growing upward, so the larger screen y is its top
		ClipRect rect = new ClipRect();
		rect.left = area.x;
		rect.right = area.x + area.width;
		rect.bottom = area.y;
		rect.top = area.y + area.height;
		ScreenPoint[] target = new ScreenPoint[count * 16];
		int n = GeometryClipper.clipPolygon(rect, source, count, target);
		if (n < 3) {
			return;
		}
		int[] xs = new int[n];
		int[] ys = new int[n];
		for (int i = 0; i < n; i++) {
			xs[i] = target[i].x;
			ys[i] = target[i].y;
		}
		if (fill) {
			graphics.fillPolygon(xs, ys, n);
		}
		if (strokeOutline) {
			for (int i = 0, j = n - 1; i < n; j = i++) {
				graphics.drawLine(xs[j], ys[j], xs[i], ys[i]);
			}
		}
	}

	private MapPoint toScreen(Position position) {
		Vector2 v = new Vector2();
		transform.apply(position, v);
		MapPoint p = new MapPoint();
		p.x = v.x;
		p.y = v.y;
		return p;
	}
}
