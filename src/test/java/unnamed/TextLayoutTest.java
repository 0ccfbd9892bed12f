/*
 * Checks how TextBlock, BorderedContainer and PoiCallout wrap, measure and paint text, and how
 * ElementOrderComparator orders elements. Painting is done onto off-screen W-square images that
 * canvas fills with grey, and bounds then locates the pixels of each colour under test. Expected
 * widths and heights are computed from the theme font of ScreenMetrics, so the assertions follow
 * whatever font the emulator supplies.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextLayoutTest
{
	/**
	 * Differs from every colour the tests search for, so any match found by bounds was painted by
	 * the code under test.
	 */
	private static final int GREY = 0x808080;
	/**
	 * Also the row length that bounds uses to turn a pixel index into x and y.
	 */
	private static final int W = 176;

	@BeforeClass
	public static void startEmulator() throws Exception
	{
		Emulator.start();
	}

	private static Image canvas()
	{
		Image image = Image.createImage(W, W);
		Graphics g = image.getGraphics();
		g.setColor(GREY);
		g.fillRect(0, 0, W, W);
		return (image);
	}

	/* {left, top, right, bottom} of the pixels of a colour, or null */
	private static int[] bounds(Image image, int color)
	{
		// Scans the pixels in row order and widens the box at each match; with W = 176, index 353
		// gives x = 1 and y = 2.
		int[] rgb = Emulator.pixels(image);
		int[] box = null;
		for (int i = 0; i < rgb.length; i++)
		{
			if (rgb[i] == color)
			{
				int x = i % W;
				int y = i / W;
				box = box == null ? new int[] { x, y, x, y }
						: new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
			}
		}
		return (box);
	}

	@Test
	public void wrapsAndMeasuresText()
	{
		Font font = ScreenMetrics.getTheme().getFont();
		// At width 1000 nothing wraps, so the result shows only the separators: \n is followed by
		// a null entry, while \r splits with none.
		assertArrayEquals(new String[] { "one two", null, "three", "four" },
				TextBlock.wrapText(font, "one two\nthree\rfour", 1000, 0));
		String text = "abcdefghijklmnopqrstuvwxyz";
		// Leaves room for "abcdefg" plus one 'O'; each line must fit in width minus an 'O', and
		// the joined lines must give the text back unchanged.
		int width = font.charWidth('O') + font.stringWidth("abcdefg");
		String[] lines = TextBlock.wrapText(font, text, width, 0);
		assertTrue(lines.length > 2);
		StringBuilder joined = new StringBuilder();
		for (String line : lines)
		{
			assertTrue(font.stringWidth(line) <= width - font.charWidth('O'));
			joined.append(line);
		}
		assertEquals(text, joined.toString());
		// a long line breaks at its last space
		assertArrayEquals(new String[] { "one", "two" },
				TextBlock.wrapText(font, "one two", font.charWidth('O') + font.stringWidth("one t"), 0));

		TextBlock block = new TextBlock("ab\nlonger line");
		int h = font.getHeight();
		// The width is the widest line, and the height is two lines of h plus 2 each and half a
		// line more; with h = 12 that is 2 * 14 + 6 = 34.
		assertArrayEquals(new int[] { font.stringWidth("longer line"), 2 * (h + 2) + h / 2 },
				block.computeSize(ScreenMetrics.getTheme(), 1000, 1000));
		assertEquals(2 * (h + 2) + h / 2, block.getContentHeight());
	}

	@Test
	public void paintsByAlignmentInsideBorderOverBackground()
	{
		TextTheme theme = ScreenMetrics.getTheme();
		int[][] placed = new int[3][];
		int[] alignments = { Graphics.LEFT, Graphics.HCENTER, Graphics.RIGHT };
		for (int i = 0; i < 3; i++)
		{
			Image image = canvas();
			TextBlock block = new TextBlock("Hi");
			block.setParent(new BorderedContainer());
			block.setBackgroundColor(0x00ff00);
			block.setAlignment(alignments[i]);
			block.draw(image.getGraphics(), theme, theme, 20, 20, 100, 30, false);
			placed[i] = bounds(image, 0x000000);
			// the background reaches over the 2 pixel border and half a gap above
			int[] background = bounds(image, 0x00ff00);
			assertEquals(18, background[0]);
			assertEquals(121, background[2]);
			assertEquals(20 - theme.getFont().getHeight() / 4, background[1]);
		}
		// The left-aligned text starts within 5 pixels of x = 20, the centred text's middle lies
		// within 2 of 70 (20 + 100 / 2), and the right-aligned text ends within 5 of 120.
		assertTrue(placed[0][0] >= 20 && placed[0][0] < 25);
		assertTrue(Math.abs((placed[1][0] + placed[1][2]) / 2 - 70) <= 2);
		assertTrue(placed[2][2] <= 120 && placed[2][2] > 115);

		Image image = canvas();
		TextBlock indented = new TextBlock("Hi");
		indented.setAlignment(Graphics.RIGHT);
		indented.setFirstLineIndent(30);
		indented.draw(image.getGraphics(), theme, theme, 20, 20, 100, 30, false);
		// Even though the block is right-aligned, the indented single line starts 30 pixels in,
		// between x = 50 and 54.
		assertTrue(bounds(image, 0x000000)[0] >= 50 && bounds(image, 0x000000)[0] < 55);

		image = canvas();
		TextBlock tiled = new TextBlock("Hi");
		tiled.setBackgroundScaling(true, 4, 4, 2.0);
		tiled.draw(image.getGraphics(), theme, theme, 20, 20, 100, 30, false);
		int[] tiles = bounds(image, 0xe0e0e0);
		// The scaled background covers exactly the block's 100 columns, from 20 through 119.
		assertEquals(20, tiles[0]);
		assertEquals(119, tiles[2]);

		image = canvas();
		BorderedContainer panel = new BorderedContainer();
		panel.setText("Hi");
		panel.draw(image.getGraphics(), theme, theme, 0, 0, 100, 40, false);
		int[] rgb = Emulator.pixels(image);
		// Black at (0,0), (1,1) and (99,39) shows a border 2 pixels thick around the whole 100 by
		// 40 panel; the interior holds text until clear removes it.
		assertEquals(0x000000, rgb[0]);
		assertEquals(0x000000, rgb[W + 1]);
		assertEquals(0x000000, rgb[39 * W + 99]);
		assertTrue(Emulator.count(rgb, W, 0x000000, 2, 2, 96, 36) > 0);
		panel.clear();
		image = canvas();
		panel.draw(image.getGraphics(), theme, theme, 0, 0, 100, 40, false);
		assertEquals(0, Emulator.count(Emulator.pixels(image), W, 0x000000, 2, 2, 96, 36));
	}

	@Test
	public void calloutShowsBoxWhenSelectedAndMarkerOtherwise()
	{
		// The anchor string "120,80" is split into x = 120 and y = 80.
		PoiCallout callout = new PoiCallout("120,80", "label");
		assertEquals(120, callout.getAnchorX());
		assertEquals(80, callout.getAnchorY());

		Image image = canvas();
		callout.paint(image.getGraphics(), 60, 150, W, W, true);
		int[] box = bounds(image, 0x2e496f);
		int[] text = bounds(image, 0xffffff);
		// the arrow reaches down to the anchor
		assertTrue(box[3] > 145 && box[3] <= 150);
		// When selected, the box ends within 5 pixels above the anchor at y = 150, and the white
		// text lies inside it and more than 30 pixels above the anchor.
		assertTrue(text[3] < 150 - 30 && text[1] > box[1] && text[0] > box[0] && text[2] < box[2]);

		image = canvas();
		new PoiCallout("0,0", "a much longer label that cannot fit on a single line").paint(image.getGraphics(), 60,
				150, W, W, true);
		int[] tall = bounds(image, 0x2e496f);
		// The long label wraps onto more lines, so its box is taller than the one-line box.
		assertTrue(tall[3] - tall[1] > box[3] - box[1]);

		image = canvas();
		callout.paint(image.getGraphics(), 60, 150, W, W, false);
		// When unselected, only an 8 by 8 red marker is drawn, from (60,142) to (67,149), just
		// above the anchor, and no box is drawn.
		assertArrayEquals(new int[] { 60, 142, 67, 149 }, bounds(image, 0xff0000));
		assertEquals(null, bounds(image, 0x2e496f));
	}

	@Test
	public void ordersElementsByOrder()
	{
		Vector elements = new Vector();
		// With orders 3, 1 and 3, compare takes indexes into the vector: 3 against 1 gives a
		// positive result, 1 against 3 a negative one, and equal orders give 0.
		for (int order : new int[] { 3, 1, 3 })
		{
			MapElement element = new MapElement();
			element.order = order;
			elements.addElement(element);
		}
		ElementComparator comparator = new ElementOrderComparator();
		assertTrue(comparator.compare(0, 1, elements) > 0);
		assertTrue(comparator.compare(1, 2, elements) < 0);
		assertEquals(0, comparator.compare(0, 2, elements));
	}
}
