package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws labels and icons into its target. Labels are black and skipped where they would leave
 * the clip; an outlined label gets a white rim.
 */
public class Painter {
	private static final int LABEL_COLOR = 0x000000;
	private static final int OUTLINE_COLOR = 0xffffff;

	private final Graphics2 target;

	public Painter(Graphics2 target) {
		this.target = target;
	}

	/**
	 * Draws the characters of the label along the polyline, centred on it; each character takes
	 * size.width / length of the line.
	 */
	public void drawWrapped(Position[] points, int count, boolean outlined, Rect clip, Font font,
			Transform transform, int spacing, Size size, String text, int length, StyledItem style) {
		Vector2[] line = toScreen(points, count, transform);
		int advance = size.width / length + spacing;
		double start = (lengthOf(line) - advance * length) / 2.0;
		IntRect area = transform.apply(clip);
		int[] xs = new int[length];
		int[] ys = new int[length];
		for (int i = 0; i < length; i++) {
			Vector2 p = pointAt(line, start + advance * i + advance / 2.0);
			xs[i] = p.x;
			ys[i] = p.y;
			if (!contains(area, p.x - advance / 2, p.y - size.height / 2, advance, size.height)) {
				return;
			}
		}
		Graphics g = target.getGraphics();
		g.setFont(font);
		for (int i = 0; i < length; i++) {
			drawText(g, text.substring(i, i + 1), xs[i], ys[i] - font.getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER, outlined);
		}
	}

	/**
	 * Draws the label straight at the middle of the polyline, left of it, centred on it or right
	 * of it by the horizontal anchor bits of the style's flags.
	 */
	public void draw(Position[] points, int count, boolean outlined, Rect clip, Font font,
			Transform transform, int spacing, Size size, String text, int length, StyledItem style) {
		Vector2[] line = toScreen(points, count, transform);
		Vector2 middle = pointAt(line, lengthOf(line) / 2);
		String label = text.substring(0, length);
		int width = font.stringWidth(label);
		int left = middle.x;
		int flags = style.style.styleFlags;
		if ((flags & Graphics.RIGHT) != 0) {
			left -= width;
		} else if ((flags & Graphics.HCENTER) != 0) {
			left -= width / 2;
		}
		int top = middle.y - size.height / 2;
		if (!contains(transform.apply(clip), left, top, width, size.height)) {
			return;
		}
		Graphics g = target.getGraphics();
		g.setFont(font);
		drawText(g, label, left, middle.y - font.getHeight() / 2, Graphics.TOP | Graphics.LEFT, outlined);
	}

	/**
	 * Draws the icon centred on the point and the text right of it, spacing plus padding away.
	 */
	public void draw(int spacing, Vector2 point, Size size, Size padding, String text, int length,
			ImageItem icon, StyledItem style) {
		drawIcon(icon, point.x - size.width / 2, point.y - size.height / 2);
		Graphics g = target.getGraphics();
		Font font = g.getFont();
		drawText(g, text.substring(0, length), point.x + size.width / 2 + spacing + padding.width,
				point.y - font.getHeight() / 2, Graphics.TOP | Graphics.LEFT, false);
	}

	/**
	 * Draws the icon centred on the point across, and below it (Graphics.TOP), above it
	 * (Graphics.BOTTOM) or centred on it by the vertical anchor, spacing away.
	 */
	public void draw(int spacing, Vector2 point, Size size, int anchor, ImageItem icon) {
		int top = point.y - size.height / 2;
		if ((anchor & Graphics.TOP) != 0) {
			top = point.y + spacing;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			top = point.y - size.height - spacing;
		}
		drawIcon(icon, point.x - size.width / 2, top);
	}

	/**
	 * Draws the image at the point, placed by the anchor of g, with its alpha scaled by
	 * opacity (0 to 255).
	 */
	public void draw(Image image, Graphics2 g, Vector2 point, int opacity) {
		if (image == null) {
			return;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int alpha = (pixels[i] >>> 24) * opacity / 255;
			pixels[i] = (alpha << 24) | (pixels[i] & 0xffffff);
		}
		g.getGraphics().drawImage(Image.createRGBImage(pixels, width, height, true), point.x, point.y, g.getAnchor());
	}

	private void drawIcon(ImageItem icon, int left, int top) {
		if (icon.data.image != null) {
			target.getGraphics().drawImage(icon.data.image, left, top, Graphics.TOP | Graphics.LEFT);
		}
	}

	private static void drawText(Graphics g, String text, int x, int y, int anchor, boolean outlined) {
		if (outlined) {
			g.setColor(OUTLINE_COLOR);
			g.drawString(text, x - 1, y, anchor);
			g.drawString(text, x + 1, y, anchor);
			g.drawString(text, x, y - 1, anchor);
			g.drawString(text, x, y + 1, anchor);
		}
		g.setColor(LABEL_COLOR);
		g.drawString(text, x, y, anchor);
	}

	private static boolean contains(IntRect area, int x, int y, int width, int height) {
		return x >= area.x && y >= area.y && x + width <= area.x + area.width
				&& y + height <= area.y + area.height;
	}

	private static Vector2[] toScreen(Position[] points, int count, Transform transform) {
		Vector2[] line = new Vector2[count];
		for (int i = 0; i < count; i++) {
			line[i] = new Vector2();
			transform.apply(points[i], line[i]);
		}
		return line;
	}

	private static double lengthOf(Vector2[] line) {
		double total = 0;
		for (int i = 1; i < line.length; i++) {
			total += distance(line[i - 1], line[i]);
		}
		return total;
	}

	private static double distance(Vector2 a, Vector2 b) {
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The point at distance d along the line; past its ends the first or last segment goes on.
	 */
	private static Vector2 pointAt(Vector2[] line, double d) {
		int i = 1;
		while (i < line.length - 1 && d > distance(line[i - 1], line[i])) {
			d -= distance(line[i - 1], line[i]);
			i++;
		}
		Vector2 result = new Vector2();
		if (line.length < 2) {
			result.x = line[0].x;
			result.y = line[0].y;
			return result;
		}
		double segment = distance(line[i - 1], line[i]);
		double t = segment == 0 ? 0 : d / segment;
		result.x = (int) (line[i - 1].x + (line[i].x - line[i - 1].x) * t);
		result.y = (int) (line[i - 1].y + (line[i].y - line[i - 1].y) * t);
		return result;
	}
}
