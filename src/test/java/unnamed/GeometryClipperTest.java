/*
 * Checks three routines of GeometryClipper: clipLine moves both ends of a segment onto the edges
 * of a ClipRect whose y grows upward, clipLineToRect moves one end onto an IntRect at the origin
 * and reports which, and clipPolygon writes the clipped vertices into a target array and returns
 * their count. Each case traces expected coordinates by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GeometryClipperTest
{
	private static ScreenPoint screen(int x, int y)
	{
		ScreenPoint p = new ScreenPoint();
		p.x = x;
		p.y = y;
		return (p);
	}

	private static MapPoint map(int x, int y)
	{
		MapPoint p = new MapPoint();
		p.x = x;
		p.y = y;
		return (p);
	}

	/**
	 * The tests pass top 100 and bottom 0, so top is the larger y.
	 */
	private static ClipRect rect(int left, int top, int right, int bottom)
	{
		ClipRect r = new ClipRect();
		r.left = left;
		r.top = top;
		r.right = right;
		r.bottom = bottom;
		return (r);
	}

	private static Set<String> clipped(ScreenPoint... polygon)
	{
		// Sixteen slots per input vertex leave ample room for the vertices clipping adds.
		ScreenPoint[] target = new ScreenPoint[polygon.length * 16];
		int count = GeometryClipper.clipPolygon(rect(0, 100, 100, 0), polygon, polygon.length, target);
		Set<String> points = new HashSet<>();
		for (int i = 0; i < count; i++)
		{
			points.add(target[i].x + "," + target[i].y);
		}
		// The clipped vertices must all be distinct; a set lets the check ignore where the output
		// cycle starts.
		assertEquals(count, points.size());
		return (points);
	}

	@Test
	public void clipLineMovesEndsOntoEdgesOrRejects()
	{
		ScreenPoint a = screen(-50, 50);
		ScreenPoint b = screen(150, 80);
		// Both ends moved gives 3; the slope is 30 / 200, so at x 0 y is 50 + 7.5 and at x 100 y
		// is 50 + 22.5, truncated to 57 and 72.
		assertEquals(3, GeometryClipper.clipLine(rect(0, 100, 100, 0), a, b));
		assertEquals(0, a.x);
		assertEquals(57, a.y);
		assertEquals(100, b.x);
		assertEquals(72, b.y);

		// Both ends lie left of x 0, so the segment is rejected with -1.
		assertEquals(-1, GeometryClipper.clipLine(rect(0, 100, 100, 0), screen(-10, -10), screen(-5, 200)));
		// top below bottom is a bad rectangle, with y growing upward
		assertEquals(-1, GeometryClipper.clipLine(rect(0, 0, 100, 100), screen(10, 10), screen(20, 20)));
	}

	@Test
	public void clipLineToRectMovesOneEndOrRejects()
	{
		IntRect clip = new IntRect();
		clip.width = 100;
		clip.height = 100;
		MapPoint a = map(-50, 50);
		MapPoint b = map(50, 50);
		// Moving the first end gives 1, the second 2, rejecting 4, and a segment wholly inside 0,
		// with its ends unchanged.
		assertEquals(1, GeometryClipper.clipLineToRect(clip, a, b));
		assertEquals(0, a.x);
		assertEquals(50, a.y);
		a = map(50, 20);
		b = map(50, 150);
		assertEquals(2, GeometryClipper.clipLineToRect(clip, a, b));
		assertEquals(50, b.x);
		assertEquals(100, b.y);

		assertEquals(4, GeometryClipper.clipLineToRect(clip, map(-10, 10), map(-20, 50)));
		// touches the rectangle only at its corner (0,0)
		assertEquals(4, GeometryClipper.clipLineToRect(clip, map(-10, 10), map(10, -10)));
		a = map(10, 10);
		b = map(20, 30);
		assertEquals(0, GeometryClipper.clipLineToRect(clip, a, b));
		assertEquals(20, b.x);
		assertEquals(30, b.y);
	}

	@Test
	public void clipPolygonFillsTargetAndReturnsCount()
	{
		assertEquals(new HashSet<>(Arrays.asList("0,0", "100,0", "100,100", "0,100")),
				clipped(screen(-50, -50), screen(150, -50), screen(150, 150), screen(-50, 150)));
		// The edges from 90,10 and 10,10 to 50,150 cross y 100 at x 90 - 40 * 90 / 140 = 64.3 and
		// 10 + 40 * 90 / 140 = 35.7, truncated to 64 and 35.
		assertEquals(new HashSet<>(Arrays.asList("10,10", "90,10", "64,100", "35,100")),
				clipped(screen(10, 10), screen(90, 10), screen(50, 150)));
		// Two points make no polygon, and the result is this fixed code instead of a count.
		assertEquals(0x80004005, GeometryClipper.clipPolygon(rect(0, 100, 100, 0),
				new ScreenPoint[] { screen(1, 1), screen(2, 2) }, 2, new ScreenPoint[32]));
	}
}
