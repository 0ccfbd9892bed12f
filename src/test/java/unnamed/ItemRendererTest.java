/*
 * Builds style blocks byte by byte, parses them with ItemRenderer, and renders features through a
 * Layer onto a white 176 by 176 image; the checks count pixels of one colour inside a rectangle.
 * The layer maps map positions one to one onto pixels and clips to 10,10 to 100,100, so anything
 * drawn right of x 100 shows the clip failed. Black pixels can come only from label text, as the
 * theme paints text black.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ItemRendererTest
{
	private static final int W = 176;
	private static final int RED = 0xff0000;

	private Image image;
	private Layer layer;

	@BeforeClass
	public static void startEmulator() throws Exception
	{
		Emulator.start();
	}

	interface Items
	{
		void write(DataOutputStream out) throws IOException;
	}

	/**
	 * A style block: id, type, header up to byte 140, count, the items and the 18 slot indexes.
	 */
	private static byte[] block(int id, int type, int count, int[] slots, Items items) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(id);
		out.writeInt(type);
		// The 8 bytes of id and type plus 132 zeros put the count at byte 140.
		out.write(new byte[132]);
		out.writeInt(count);
		items.write(out);
		for (int slot = 0; slot < 18; slot++)
		{
			// With slots null every index is -1, and one item then serves every slot.
			out.writeInt(slots == null ? -1 : slots[slot]);
		}
		return (bytes.toByteArray());
	}

	private static void ints(DataOutputStream out, int... values) throws IOException
	{
		for (int value : values)
		{
			out.writeInt(value);
		}
	}

	private static ItemRenderer parsed(byte[] data)
	{
		ItemRenderer renderer = new ItemRenderer(App.screenHost);
		// parseEntries returns the bytes it consumed, which must be the whole block.
		assertEquals(data.length, renderer.parseEntries(data, 0, data.length));
		return (renderer);
	}

	/* a label style with the given flags and spacing 0 */
	private static ItemRenderer labels(int flags) throws IOException
	{
		// Block type 4 holding one label style: style id 0, the flags and spacing 0.
		return (parsed(block(400001, 4, 1, null, out -> ints(out, 0, flags, 0))));
	}

	private static ItemRenderer icons(int mode, int opacity) throws IOException
	{
		byte[] png;
		try (InputStream in = ItemRendererTest.class.getResourceAsStream("/poiunsel.png"))
		{
			png = new byte[in.available()];
			in.read(png);
		}
		return (parsed(block(7, 1, 1, null, out -> {
			// The ints before the PNG bytes: two zeros, the anchor, the mode, an 8 by 8 size, the
			// opacity and the PNG length.
			ints(out, 0, 0, Graphics.TOP | Graphics.LEFT, mode, 8, 8, opacity, png.length);
			out.write(png);
		})));
	}

	private static Position position(int x, int y)
	{
		Position p = new Position();
		p.x = x;
		p.y = y;
		return (p);
	}

	private static Segment segment(int kind, String text, Position point, Span... spans)
	{
		Segment segment = new Segment();
		segment.kind = kind;
		segment.text = text;
		segment.point = point;
		segment.spans = spans;
		return (segment);
	}

	private static Span span(boolean deferred, Position... points)
	{
		Span span = new Span();
		span.points = points;
		span.pointCount = points.length;
		span.deferred = deferred;
		return (span);
	}

	private static ItemIterator iterator(Segment... segments)
	{
		Vector list = new Vector();
		for (Segment segment : segments)
		{
			list.addElement(segment);
		}
		return (new ItemIterator(list));
	}

	private static ItemCursor cursor(boolean active)
	{
		ItemCursor cursor = new ItemCursor();
		cursor.active = active;
		return (cursor);
	}

	/* a white image and a layer over it showing the map area 10,10 to 100,100 unscaled */
	private void newLayer()
	{
		image = Image.createImage(W, W);
		Rect clip = new Rect();
		clip.left = 10;
		clip.top = 10;
		clip.right = 100;
		clip.bottom = 100;
		// Offset 0 and scale 1 make screen pixels equal map positions.
		layer = new Layer(3, new Graphics2(image.getGraphics()), new Transform(0, 0, 1.0, 0), clip,
				ScreenMetrics.getTheme().getFont());
	}

	private int count(int color, int x, int y, int w, int h)
	{
		return (Emulator.count(Emulator.pixels(image), W, color, x, y, w, h));
	}

	@Test
	public void parsesOneItemOrOneItemPerSlot() throws Exception
	{
		ItemRenderer single = labels(0);
		Item item = single.getItemAt(0);
		assertSame(item, single.getItemAt(17));
		// Both blocks write style id 0, yet the parsed id follows the block id: 400001 gives
		// STYLE_PRIMARY, 5 gives STYLE_SECONDARY.
		assertEquals(StyleSet.STYLE_PRIMARY, ((StyledItem) item).style.styleId);
		assertEquals(StyleSet.STYLE_SECONDARY, ((StyledItem) parsed(block(5, 4, 1, null, out -> ints(out, 0, 0, 0)))
				.getItemAt(0)).style.styleId);

		int[] slots = new int[18];
		java.util.Arrays.fill(slots, -1);
		slots[3] = 0;
		slots[10] = 1;
		slots[15] = 2;
		// Three label styles with spacing 1, 2 and 3, placed in slots 3, 10 and 15.
		ItemRenderer several = parsed(block(5, 4, 3, slots, out -> ints(out, 0, 0, 1, 0, 0, 2, 0, 0, 3)));
		// its own slot, the nearest filled one above, else below; a slot under 0 counts as 0
		int[][] expected = { { 3, 1 }, { 12, 3 }, { 17, 3 }, { -4, 1 } };
		for (int[] pair : expected)
		{
			assertEquals(pair[1], ((StyledItem) several.getItemAt(pair[0])).style.spacing);
		}

		// A count of 19 exceeds the 18 slots and null data has nothing to parse; both consume 0
		// bytes.
		byte[] tooMany = block(5, 4, 19, null, out -> {});
		assertEquals(0, new ItemRenderer(App.screenHost).parseEntries(tooMany, 0, tooMany.length));
		assertEquals(0, new ItemRenderer(App.screenHost).parseEntries(null, 0, 10));
	}

	@Test
	public void strokesLinesInsideClipAndLabelsThem() throws Exception
	{
		// One pen per TextItem layout: pen colour red, fill 0, hidden 0, kind 0, size 0, and a
		// one-int payload of 0.
		ItemRenderer lines = parsed(block(7, 2, 1, null, out -> ints(out, 1, RED, 0, 0, 0, 1, 0)));
		int[] extents = new int[2];
		int[] flags = { 0, Graphics.HCENTER };
		for (int i = 0; i < 2; i++)
		{
			newLayer();
			lines.renderLayerItems(layer, new Painter(layer.getGraphics()), cursor(true), labels(flags[i]),
					iterator(segment(2, "Main", null, span(false, position(20, 50), position(120, 50)))));
			// The line runs from x 20 to 120 but the clip ends at 100, so red stays inside 21 to
			// 98 and none appears past 100.
			assertTrue(count(RED, 21, 50, 78, 1) > 60);
			assertEquals(0, count(RED, 101, 0, 75, W));
			int left = W;
			int right = 0;
			int[] rgb = Emulator.pixels(image);
			for (int p = 0; p < rgb.length; p++)
			{
				if (rgb[p] == 0)
				{
					left = Math.min(left, p % W);
					right = Math.max(right, p % W);
				}
			}
			// the label is centred on the line from 20 to 120 at 70
			assertTrue(Math.abs((left + right) / 2 - 70) <= 3);
			extents[i] = right - left;
		}
		// along the line each character takes 14 pixels; straight, the font's width
		assertTrue(extents[0] >= 14 * 3);
		assertTrue(extents[1] <= ScreenMetrics.getTheme().getFont().stringWidth("Main"));

		// no label without an active cursor, nor where it would leave the clip
		newLayer();
		lines.renderLayerItems(layer, new Painter(layer.getGraphics()), cursor(false), labels(0),
				iterator(segment(2, "Main", null, span(false, position(20, 50), position(120, 50)))));
		// Without an active cursor only the red line is drawn.
		assertEquals(0, count(0, 0, 0, W, W));
		lines.renderLayerItems(layer, new Painter(layer.getGraphics()), cursor(true), labels(0),
				iterator(segment(2, "Main", null, span(false, position(40, 50), position(160, 50)))));
		// The label would centre at x 100, on the clip's right edge.
		assertEquals(0, count(0, 0, 0, W, W));
	}

	@Test
	public void drawsIconsInsideClipWithText() throws Exception
	{
		ItemRenderer icons = icons(0, 255);
		ItemIterator points = iterator(segment(1, "Cafe", position(50, 50)), segment(1, "Bar", position(150, 50)));
		newLayer();
		icons.renderLayerItems(layer, new Painter(layer.getGraphics()), cursor(true), labels(0), points);
		// The 8 by 8 red icon is centred on 50,50, covering 46 to 53; the second point at x 150
		// lies outside the clip.
		assertEquals(64, count(RED, 46, 46, 8, 8));
		// The text Cafe is drawn to the right of the icon.
		assertTrue(count(0, 54, 40, 60, 20) > 0);
		assertEquals(0, count(RED, 101, 0, 75, W));

		newLayer();
		icons.renderLayerItems(layer, new Painter(layer.getGraphics()), cursor(false), labels(0), points);
		assertEquals(64, count(RED, 46, 46, 8, 8));
		assertEquals(0, count(0, 0, 0, W, W));
	}

	@Test
	public void fillsAreasClippedAndDeferredLast() throws Exception
	{
		// Per ShapeItem layout: an outline pen of colour 0, size 5 and a one-int payload, then
		// fill colour blue, base colour green, filled 0, kind 0 and an empty payload.
		ItemRenderer areas = parsed(block(7, 3, 1, null, out -> ints(out, 1, 0, 0, 0, 5, 1, 0, 0x0000ff, 0x00ff00, 0, 0, 0)));
		newLayer();
		areas.renderLayerItems(layer, new Painter(layer.getGraphics()), cursor(false), null,
				iterator(segment(3, "", null, span(false, position(-20, -20), position(50, -20), position(50, 50),
						position(-20, 50)), span(true, position(40, 40), position(120, 40), position(120, 90),
								position(40, 90)))));
		// The first square reaches x -20, but nothing is filled left of the clip at x 10.
		assertEquals(0, count(0x0000ff, 0, 0, 10, W));
		assertTrue(count(0x0000ff, 10, 10, 30, 30) > 800);
		// The deferred square is drawn after the first, so their overlap from 41 to 49 shows
		// green, not blue.
		assertEquals(0, count(0x0000ff, 41, 41, 9, 9));
		assertTrue(count(0x00ff00, 41, 41, 59, 49) > 2500);
		assertEquals(0, count(0x00ff00, 102, 0, 74, W));
	}

	@Test
	public void rendersTextInputAndTouchEvents() throws Exception
	{
		ItemRenderer lines = parsed(block(7, 2, 1, null, out -> ints(out, 1, RED, 0, 0, 0, 1, 0)));
		TextInput input = new TextInput();
		input.positions = new Position[] { position(20, 50), position(95, 50) };
		input.useSpans = true;
		input.text = "Go";
		input.penColor = 0x0000ff;
		Viewport viewport = new Viewport();
		viewport.interactive = true;
		int[] marked = new int[2];
		for (int i = 0; i < 2; i++)
		{
			input.hint = i == 0 ? null : "hint";
			newLayer();
			lines.renderItem(new RenderContext(true, false), layer, new Painter(layer.getGraphics()), viewport,
					labels(0), input);
			// the path ends up stroked its pen width + 6 = 7 pixels wide in the pen colour
			assertEquals(7 * 76, count(0x0000ff, 0, 0, W, W));
			// Pixels neither blue nor white can only come from the text.
			marked[i] = W * W - count(0x0000ff, 0, 0, W, W) - count(0xffffff, 0, 0, W, W);
		}
		// the text shows round the stroke only when there is a hint
		assertEquals(0, marked[0]);
		assertTrue(marked[1] > 0);

		ItemRenderer icons = icons(1, 128);
		TouchEvent touch = new TouchEvent();
		touch.position = position(50, 50);
		viewport.interactive = false;
		newLayer();
		// No painter or label style and not interactive: at opacity 128 the red icon over white
		// leaves red full and blue near 0x7f.
		icons.renderItem(new RenderContext(false, false), layer, null, viewport, null, touch);
		int pixel = Emulator.pixels(image)[50 * W + 50];
		assertEquals(0xff, pixel >> 16);
		assertTrue(Math.abs((pixel & 0xff) - 0x7f) <= 2);
		touch.position = position(150, 50);
		newLayer();
		icons.renderItem(new RenderContext(false, false), layer, null, viewport, null, touch);
		// A touch outside the clip draws nothing and leaves the event's text null.
		assertEquals(0, count(0xffffff, 0, 0, W, W) - W * W);
		assertNull(touch.getText());
		// interactive with no label style: the icon is drawn centred on the touch
		viewport.interactive = true;
		touch.position = position(50, 50);
		newLayer();
		icons.renderItem(new RenderContext(false, false), layer, new Painter(layer.getGraphics()), viewport, null, touch);
		assertEquals(64, count(RED, 46, 46, 8, 8));
	}
}
