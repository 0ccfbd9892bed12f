package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Pen and fill state over an lcdui Graphics. Pen kind 5 draws no line and kind 7 a dotted one;
 * fills are solid.
 */
public class Graphics2 {
	static final int PEN_NONE = 5;
	static final int PEN_DOTTED = 7;

	/* on and off lengths of a dotted pen without a pattern */
	private static final int[] DOTS = { 2, 2 };

	private final Graphics g;
	private int penColor;
	private int penKind;
	private int penWidth = 1;
	private int[] penPattern;
	private int fillColor;
	private int anchor = Graphics.TOP | Graphics.LEFT;

	public Graphics2(Graphics g) {
		this.g = g;
	}

	public Graphics getGraphics() {
		return g;
	}

	/** Pen colour. */
	public void setPenColor(int color) {
		penColor = color;
	}

	/** Fill colour. */
	public void setFillColor(int color) {
		fillColor = color;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public int getAnchor() {
		return anchor;
	}

	/**
	 * The pen; pattern holds the on and off lengths of a dotted pen.
	 */
	public void setStyle(int color, int kind, int width, int[] pattern) {
		penColor = color;
		penKind = kind;
		penWidth = Math.max(1, width);
		penPattern = pattern;
	}

	/**
	 * The fill; kind and pattern are taken as given, the fill is solid.
	 */
	public void setStyle(int color, int kind, int[] pattern) {
		fillColor = color;
	}

	/**
	 * Strokes a line with the pen.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (penKind == PEN_NONE) {
			return;
		}
		g.setColor(penColor);
		int half = penWidth / 2;
		if (penKind != PEN_DOTTED) {
			boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
			for (int w = 0; w < penWidth; w++) {
				int d = w - half;
				if (steep) {
					g.drawLine(x1 + d, y1, x2 + d, y2);
				} else {
					g.drawLine(x1, y1 + d, x2, y2 + d);
				}
			}
			return;
		}
		int[] pattern = (penPattern != null && penPattern.length >= 2
				&& penPattern[0] > 0 && penPattern[1] >= 0) ? penPattern : DOTS;
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int i = 0; i <= steps; i++) {
			if (i % (pattern[0] + pattern[1]) < pattern[0]) {
				int x = steps == 0 ? x1 : x1 + (x2 - x1) * i / steps;
				int y = steps == 0 ? y1 : y1 + (y2 - y1) * i / steps;
				g.fillRect(x - half, y - half, penWidth, penWidth);
			}
		}
	}

	/**
	 * Fills a polygon with the fill colour, scanline by scanline (even-odd rule).
	 */
	public void fillPolygon(int[] xs, int[] ys, int count) {
		g.setColor(fillColor);
		int minY = ys[0];
		int maxY = ys[0];
		for (int i = 1; i < count; i++) {
			minY = Math.min(minY, ys[i]);
			maxY = Math.max(maxY, ys[i]);
		}
		int[] crossings = new int[count];
		for (int y = minY; y <= maxY; y++) {
			int found = 0;
			for (int i = 0, j = count - 1; i < count; j = i++) {
				if ((ys[i] <= y) != (ys[j] <= y)) {
					int x = xs[i] + (y - ys[i]) * (xs[j] - xs[i]) / (ys[j] - ys[i]);
					int k = found++;
					while (k > 0 && crossings[k - 1] > x) {
						crossings[k] = crossings[k - 1];
						k--;
					}
					crossings[k] = x;
				}
			}
			for (int k = 0; k + 1 < found; k += 2) {
				g.drawLine(crossings[k], y, crossings[k + 1], y);
			}
		}
	}
}
