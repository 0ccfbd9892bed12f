package unnamed;

public class GeometryClipper
{
	/**
	 * Clips a line to the specified clipping rectangle. The line endpoints will
	 * be moved to be inside or exactly on the region specified.
	 * 
	 * @return Result code zero if done, -1 if line is wrong, first bit 1 if p1
	 *         was moved and second bit 1 if p2 was moved.
	 * @param region Rectangle that is used to perform the clipping
	 * @param p1 First endpoint of line to clip with clipping region
	 * @param p2 Last endpoint of line to clip with clipping region
	 */

	public static int clipLine(ClipRect region, ScreenPoint p1, ScreenPoint p2)
	{
		/**
		 * lets operate on double based data types
		 */

		DoubleRect frame = new DoubleRect();

		// Works in doubles so intersections are not truncated between steps. p1 and p2 receive
		// truncated int copies after every step.
		frame.left = region.left;
		frame.top = region.top;
		frame.right = region.right;
		frame.bottom = region.bottom;

		DoublePoint t1 = new DoublePoint();

		t1.x = p1.x;
		t1.y = p1.y;

		DoublePoint t2 = new DoublePoint();

		t2.x = p2.x;
		t2.y = p2.y;

		/**
		 * endpoint modification summary initialized as none
		 */

		int changed = 0;

		/**
		 * outcodes describe where the endpoints lie relative to the rectangle
		 */

		int outcode1 = 0;
		// Expects y growing upward: left < right and top > bottom. Anything else, including a
		// zero-size rectangle, returns -1 with the points unchanged.
		int outcode2 = 0;

		/**
		 * but block faulty input data right away
		 */

		if ((frame.left < frame.right) && (frame.top > frame.bottom))
		{
			/**
			 * first endpoints region encoded as bitmask [0..15]
			 */

			outcode1 = 0;

			// Outcode bits are 1 left, 2 right, 4 below bottom and 8 above top. A point exactly on
			// an edge counts as inside.
			if (t1.x < frame.left)
			{
				/**
				 * left side
				 */

				outcode1 |= 1;
			}
			else if (t1.x > frame.right)
			{
				/**
				 * right side
				 */

				outcode1 |= 2;
			}

			if (t1.y < frame.bottom)
			{
				/**
				 * beyond bottom edge
				 */

				outcode1 |= 4;
			}
			else if (t1.y > frame.top)
			{
				/**
				 * beyond top edge
				 */

				outcode1 |= 8;
			}

			/**
			 * second endpoints region encoded as bitmask [0..15]
			 */

			outcode2 = 0;

			if (t2.x < frame.left)
			{
				/**
				 * left side
				 */

				outcode2 |= 1;
			}
			else if (t2.x > frame.right)
			{
				/**
				 * right side
				 */

				outcode2 |= 2;
			}

			if (t2.y < frame.bottom)
			{
				/**
				 * beyond bottom edge
				 */

				outcode2 |= 4;
			}
			else if (t2.y > frame.top)
			{
				/**
				 * beyond top edge
				 */

				outcode2 |= 8;
			}

			{
				/**
				 * intersection point of the current step
				 */

				DoublePoint intersection = new DoublePoint();

				/**
				 * as long as an endpoint is outside, clip it against one edge
				 */

				while ((outcode1 > 0) || (outcode2 > 0))
				{
					/**
					 * both endpoints outside on the same side?
					 */

					// A shared bit means both ends lie beyond the same edge. p1 or p2 may already
					// have been moved by earlier passes when -1 is returned.
					if ((outcode1 & outcode2) > 0)
					{
						/**
						 * line is completely outside, reject it
						 */

						changed = -1;
						return changed;
					}

					/**
					 * outcode of the endpoint to move, first endpoint first
					 */

					int outcode0 = (outcode1 > 0) ? outcode1 : outcode2;

					// The divisor is never zero here. Equal x at both ends beyond the left or
					// right edge would share that bit and be rejected above; the same holds for y
					// at the bottom and top.
					if ((1 & outcode0) > 0)
					{
						/* intersection with the left edge */
						intersection.x = frame.left;
						intersection.y = t1.y + (((t2.y - t1.y) * (frame.left - t1.x)) / (t2.x - t1.x));
					}
					else if ((2 & outcode0) > 0)
					{
						/* intersection with the right edge */
						intersection.x = frame.right;
						intersection.y = t1.y + (((t2.y - t1.y) * (frame.right - t1.x)) / (t2.x - t1.x));
					}
					else if ((4 & outcode0) > 0)
					{
						/* intersection with the bottom edge */
						intersection.x = t1.x + (((t2.x - t1.x) * (frame.bottom - t1.y)) / (t2.y - t1.y));
						intersection.y = frame.bottom;
					}
					else if ((8 & outcode0) > 0)
					{
						/* intersection with the top edge */
						intersection.x = t1.x + (((t2.x - t1.x) * (frame.top - t1.y)) / (t2.y - t1.y));
						intersection.y = frame.top;
					}

					// The first endpoint is moved while it is outside; the second is moved only
					// once the first is inside.
					if (outcode0 == outcode1)
					{
						/**
						 * update 1st point
						 */

						t1.x = intersection.x;
						t1.y = intersection.y;

						p1.x = (int) intersection.x;
						p1.y = (int) intersection.y;

						/* recompute region of this point */
						outcode1 = 0;

						if (intersection.x < frame.left)
						{
							/**
							 * left side of rect
							 */

							outcode1 |= 1;
						}
						else if (intersection.x > frame.right)
						{
							/**
							 * right side of rect
							 */

							outcode1 |= 2;
						}

						if (intersection.y < frame.bottom)
						{
							/**
							 * beyond bottom edge
							 */

							outcode1 |= 4;
						}
						else if (intersection.y > frame.top)
						{
							/**
							 * beyond top edge
							 */

							outcode1 |= 8;
						}

						// Bit 1 reports that p1 moved and bit 2 that p2 moved; 3 means both.
						changed |= 1;
					}
					else
					{
						/**
						 * update 2nd point
						 */

						t2.x = intersection.x;
						t2.y = intersection.y;

						p2.x = (int) intersection.x;
						p2.y = (int) intersection.y;

						/* recompute region of this point */
						outcode2 = 0;

						if (intersection.x < frame.left)
						{
							/**
							 * left side of rect
							 */

							outcode2 |= 1;
						}
						else if (intersection.x > frame.right)
						{
							/**
							 * right side of rect
							 */

							outcode2 |= 2;
						}

						if (intersection.y < frame.bottom)
						{
							/**
							 * beyond bottom edge
							 */

							outcode2 |= 4;
						}
						else if (intersection.y > frame.top)
						{
							/**
							 * beyond top edge
							 */

							outcode2 |= 8;
						}

						changed |= 2;
					}
				}
			}
		}
		else
		{
			/**
			 * bad input data gives bad output status
			 */

			changed = -1;
		}

		/**
		 * return combined result value for the endpoint process
		 */

		return (changed);
	}

	/**
	 * Clips in place against an x/y/width/height rectangle with y growing downward. Returns 0 if
	 * nothing moved, bit 1 or 2 for each moved endpoint, and 4 if the line is rejected or shrinks
	 * to a point.
	 */
	public static int clipLineToRect(IntRect clip, MapPoint pointA, MapPoint pointB)
	{
		/**
		 * check condition of the two processed points now
		 */

		int sectCodeA = regionCode(pointA.x, pointA.y, clip);
		int sectCodeB = regionCode(pointB.x, pointB.y, clip);

		int dirCode = 0;

		// The original coordinates are kept so B is clipped along the unmodified line, not the one
		// already shortened at A.
		int x1 = pointA.x;
		int y1 = pointA.y;
		int x2 = pointB.x;
		int y2 = pointB.y;

		/**
		 * both inside - nothing to clip
		 */

		if ((sectCodeA | sectCodeB) == 0)
		{
			/**
			 * early quick acceptance
			 */

			return (dirCode);
		}

		/**
		 * quick rejection if both points lie on the same side
		 */

		if (((sectCodeA & 0x5) != 0) && ((sectCodeA & 0x5) == (sectCodeB & 0x5)))
		{
			/**
			 * line guaranteed to not be visible in left/right area
			 */

			return (4);
		}

		// 0x5 masks the right and left bits of regionCode, and 0xA masks the top and bottom bits.
		if (((sectCodeA & 0xA) != 0) && ((sectCodeA & 0xA) == (sectCodeB & 0xA)))
		{
			/**
			 * line guaranteed to not be visible in top/bottom area
			 */

			return (4);
		}

		if (sectCodeA > 0)
		{
			if (!clipEndpoint(x1, y1, x2, y2, clip, pointA, sectCodeA))
			{
				return (4);
			}

			// A line that has shrunk to a single point is treated as rejected.
			if ((pointA.x == pointB.x) && (pointA.y == pointB.y))
			{
				/**
				 * line collapsed to a single point
				 */

				return (4);
			}

			dirCode |= 1;
		}

		if (sectCodeB > 0)
		{
			if (!clipEndpoint(x1, y1, x2, y2, clip, pointB, sectCodeB))
			{
				return (4);
			}

			if ((pointA.x == pointB.x) && (pointA.y == pointB.y))
			{
				/**
				 * line collapsed to a single point
				 */

				return (4);
			}

			dirCode |= 2;
		}

		/**
		 * tell them what the algorithm really did
		 */

		return (dirCode);
	}

	/**
	 * Returns the region code of a point relative to a rectangle.
	 * 
	 * @param x
	 * @param y
	 * @param clip
	 * @return bit 1 right, 2 top, 4 left, 8 bottom
	 */

	private static byte regionCode(int x, int y, IntRect clip)
	{
		// Uses <= and >=, so a point on the border counts as outside.
		byte result = 0;

		if (x >= (clip.x + clip.width))
		{
			/**
			 * right of the rect
			 */

			result |= 1;
		}
		else if (x <= clip.x)
		{
			/**
			 * left of the rect
			 */

			result |= 4;
		}

		if (y <= clip.y)
		{
			/**
			 * above the rect
			 */

			result |= 2;
		}
		else if (y >= (clip.y + clip.height))
		{
			/**
			 * below the rect
			 */

			result |= 8;
		}

		return (result);
	}

	/**
	 * Moves a line endpoint onto the border of the area.
	 * 
	 * @param x0 x-coordinate of starting point
	 * @param y0
	 * @param x1 x-coordinate of ending point
	 * @param y1
	 * @param area
	 * @param point endpoint to move
	 * @param sectCode Region code of the endpoint
	 * @return false if the endpoint could not be moved
	 */

	private static boolean clipEndpoint(int x0, int y0, int x1, int y1, IntRect area, MapPoint point, int sectCode)
	{
		// Only the left/right bits of sectCode are used. For example, with area x 0 and width 100,
		// the line (-50,0) to (50,100) moves the point to (0,50). Integer division truncates
		// toward zero.
		if ((sectCode & 0x5) > 0)
		{
			if (x0 == x1)
			{
				/* prevent division by zero */
				return (false);
			}

			/**
			 * pick the left or right border edge
			 */

			int border = (sectCode & 0x4) > 0 ? area.x : (area.x + area.width);

			/**
			 * move endpoint to bounding boxes left or right edge
			 */

			point.y = y0 + ((y1 - y0) * (border - x0)) / (x1 - x0);

			point.x = border;
		}

		/**
		 * check the vertical position of the moved point
		 */

		sectCode = regionCodeY(point.y, area);

		// The vertical code is recomputed from the possibly moved point using regionCodeY's own
		// bits, which are the reverse of regionCode's.
		if ((sectCode & 0xA) > 0)
		{
			if (y0 == y1)
			{
				/* prevent division by zero */
				return (false);
			}

			/**
			 * pick the top or bottom border edge
			 */

			int border = (sectCode & 0x8) > 0 ? area.y : (area.y + area.height);

			/**
			 * code x value from given y value
			 */

			point.x = x0 + ((border - y0) * (x1 - x0)) / (y1 - y0);

			point.y = border;
		}

		return (true);
	}

	/**
	 * Vertical region code of a coordinate
	 * 
	 * @param y coordinate
	 * @param area clip area
	 * @return 2 if at or below the bottom, 8 if at or above the top, else 0
	 */

	private static byte regionCodeY(int y, IntRect area)
	{
		byte result = 0;

		if (y >= (area.y + area.height))
		{
			result |= 0X2;
		}
		else if (y <= area.y)
		{
			result |= 0X8;
		}

		return (result);
	}

	/**
	 * Sutherland-Hodgman clipping of a polygon against a rectangle.
	 * 
	 * @param clipRect Rectangle to clip against
	 * @param source Input points
	 * @param count Number of input points
	 * @param target Receives the clipped polygon; needs room for 16 * count points
	 * @return Number of points in target, or an error code if there are fewer than 3 points
	 */

	public static int clipPolygon(ClipRect clipRect, ScreenPoint[] source, int count, ScreenPoint[] target)
	{
		/**
		 * local double based representation
		 */

		DoubleRect clip = new DoubleRect();

		clip.left = clipRect.left;
		clip.top = clipRect.top;
		clip.right = clipRect.right;
		clip.bottom = clipRect.bottom;

		/**
		 * do a manual cast to double coords
		 */

		DoublePoint[] in = new DoublePoint[count];

		for (int i = 0; i < count; i++)
		{
			in[i] = new DoublePoint();

			in[i].x = source[i].x;
			in[i].y = source[i].y;
		}

		/**
		 * create a storage array for the clipped polygon
		 */

		DoublePoint[] out = new DoublePoint[count * 16];

		/**
		 * maybe not enough points for an area
		 */

		if (count < 3)
		{
			// Fewer than three points cannot enclose an area, so a negative code is returned
			// instead of a point count.
			return (0x80004005);
		}

		/**
		 * last and first point seen per edge
		 */

		DoublePoint[] s = new DoublePoint[4];
		// For each edge index 0..3, s holds the last point and f the first point that reached that
		// edge.
		DoublePoint[] f = new DoublePoint[4];

		int outCount = 0;

		// Every vertex enters at edge 0 and passes to the next edge only while it stays inside.
		for (int i = 0; i < count; i++)
		{
			/* clip against all edges of the rectangle view */
			outCount = clipPolygonEdge(in[i], 0, clip, out, outCount, f, s);
		}

		/* close the polygon on all edges */
		outCount = closePolygon(clip, out, outCount, f, s);

		for (int i = 0; i < outCount; i++)
		{
			target[i] = new ScreenPoint();

			target[i].x = (int) out[i].x;
			target[i].y = (int) out[i].y;
		}

		return (outCount);
	}

	/**
	 * Checks if a point is inside the passed clipping edge.
	 * 
	 * @param position
	 * @param edge
	 * @param region
	 * @return false if outside
	 */

	protected static boolean isInsideEdge(DoublePoint position, int edge, DoubleRect region)
	{
		/**
		 * initially inside edge until we fail
		 */

		boolean result = true;

		// Here y grows upward: inside the bottom edge means y >= bottom, and inside the top edge
		// means y <= top. Points on an edge count as inside, and an unknown edge accepts every
		// point.
		switch (edge)
		{
			/**
			 * physically left edge of the region
			 */

		case edgeLeft:
			if (position.x >= region.left)
			{
				result = true;
			}
			else
			{
				result = false;
			}
			break;

			/**
			 * physically bottom edge of the region
			 */

		case edgeBottom:
			if (position.y >= region.bottom)
			{
				result = true;
			}
			else
			{
				result = false;
			}
			break;

			/**
			 * physically right edge of the region
			 */

		case edgeRight:
			if (position.x <= region.right)
			{
				result = true;
			}
			else
			{
				result = false;
			}
			break;

			/**
			 * physically top edge of the region
			 */

		case edgeTop:
			if (position.y <= region.top)
			{
				result = true;
			}
			else
			{
				result = false;
			}
			break;

		default:
			result = true;
			break;
		}

		return (result);
	}

	/**
	 * Checks if an edge is crossed by a line.
	 * 
	 * @param p1
	 * @param p2
	 * @param edge Edge number to process test for
	 * @param region Rectangle to clip against
	 */

	protected static boolean crossesEdge(DoublePoint p1, DoublePoint p2, int edge, DoubleRect region)
	{
		/**
		 * assume a lazy condition first
		 */

		boolean result = false;

		/**
		 * if the first point is inside
		 */

		if (isInsideEdge(p1, edge, region))
		{
			/**
			 * but the second point isn't
			 */

			if (!isInsideEdge(p2, edge, region))
			{
				/**
				 * crosses edge[i]
				 */

				result = true;
			}
		}
		else
		{
			/**
			 * first point is not inside
			 */

			if (isInsideEdge(p2, edge, region))
			{
				/**
				 * first point isn't inside, second is, then the line has
				 * crossed it
				 */

				result = true;
			}
		}

		/**
		 * otherwise there is no messing with this edge
		 */

		return (result);
	}

	/**
	 * Finds the intersection of a line with the given edge.
	 * 
	 * @param p1
	 * @param p2
	 * @param edge Edge index
	 * @param region Rectangle to clip against
	 */

	protected static DoublePoint intersectEdge(DoublePoint p1, DoublePoint p2, int edge, DoubleRect region)
	{
		DoublePoint result = new DoublePoint();

		// The divisor is nonzero whenever crossesEdge held, because the two points lie on opposite
		// sides of this edge. They therefore differ in x for left/right and in y for bottom/top.
		switch (edge)
		{
		case edgeLeft:
			/**
			 * ensure correct values for left edge
			 */

			result.x = region.left;
			result.y = p2.y + ((region.left - p2.x) * (p1.y - p2.y)) / (p1.x - p2.x);
			break;

		case edgeBottom:
			/**
			 * ensure correct values for bottom edge
			 */

			result.y = region.bottom;
			result.x = p2.x + ((region.bottom - p2.y) * (p1.x - p2.x)) / (p1.y - p2.y);
			break;

		case edgeRight:
			/**
			 * ensure correct values for right edge
			 */

			result.x = region.right;
			result.y = p2.y + ((region.right - p2.x) * (p1.y - p2.y)) / (p1.x - p2.x);
			break;

		case edgeTop:
			/**
			 * ensure correct values for top edge
			 */

			result.y = region.top;
			result.x = p2.x + ((region.top - p2.y) * (p1.x - p2.x)) / (p1.y - p2.y);
			break;

		default:
			break;
		}

		return (result);
	}

	/**
	 * Adds a vertex to the list if needed, and passes the vertex on to the next
	 * recursive call to potentially add another vertex if a further clip
	 * boundary is crossed.
	 * 
	 * @param p
	 * @param edge
	 * @param clip Rectangle used to perform clipping operation
	 * @param out Result data is stored here
	 * @param outCount Number of processed points in out which may be zero
	 * @param f first point seen per edge
	 * @param s last point seen per edge
	 * @return Number of points in out afterwards
	 */

	protected static int clipPolygonEdge(DoublePoint p, int edge, DoubleRect clip, DoublePoint[] out, int outCount, DoublePoint[] f, DoublePoint[] s)
	{
		// The first point to reach an edge is only remembered. Each later point forms a segment
		// with s[edge], and recursion goes at most one level per edge.
		if (f[edge] == null)
		{
			/**
			 * remember the first point of this edge
			 */

			f[edge] = new DoublePoint();

			f[edge].x = p.x;
			f[edge].y = p.y;
		}
		else
		{
			/**
			 * test if line intersects edge
			 */

			if (crossesEdge(p, s[edge], edge, clip))
			{
				/**
				 * determine intersection point with current clipping edge
				 */

				DoublePoint intersection = intersectEdge(p, s[edge], edge, clip);

				/**
				 * if edge index not over the max
				 */

				if (edge < maxEdges)
				{
					/**
					 * move to next edge
					 */

					outCount = clipPolygonEdge(intersection, edge + 1, clip, out, outCount, f, s);
				}
				else
				{
					/**
					 * append the point
					 */

					out[outCount] = intersection;

					outCount++;
				}
			}
		}

		/**
		 * remember current point
		 */

		s[edge] = p;

		if (isInsideEdge(p, edge, clip))
		{
			/**
			 * add point to output
			 */

			if (edge < maxEdges)
			{
				outCount = clipPolygonEdge(p, edge + 1, clip, out, outCount, f, s);
			}
			else
			{
				out[outCount] = p;

				outCount++;
			}
		}

		return (outCount);
	}

	/**
	 * Edge indices of the clipping rectangle.
	 */

	protected static final int edgeLeft = 0;
	/**
	 * Edges run in order left 0, bottom 1, right 2, top 3. maxEdges is the last index, so s and f
	 * need four slots.
	 */
	protected static final int edgeTop = 3;
	protected static final int edgeRight = 2;
	protected static final int edgeBottom = 1;

	/**
	 * Max, last line edge in the surrounding rectangle.
	 */

	protected static final int maxEdges = 3;

	/**
	 * Closes the polygon by clipping the line from the last to the first point
	 * of each edge.
	 * 
	 * @return Number of points in out afterwards
	 */

	protected static int closePolygon(DoubleRect clip, DoublePoint[] out, int outCount, DoublePoint[] f, DoublePoint[] s)
	{
		// A point reaches edge i+1 only through edge i, so once an edge has seen no point, no
		// later edge has either.
		for (int i = 0; i <= maxEdges; i++)
		{
			if (f[i] == null)
			{
				/**
				 * no points reached this edge
				 */

				return (outCount);
			}

			/**
			 * test if line intersects edge
			 */

			if (crossesEdge(s[i], f[i], i, clip))
			{
				/**
				 * closes the polygon on this edge
				 */

				DoublePoint p = intersectEdge(s[i], f[i], i, clip);

				/**
				 * within edge range
				 */

				if (i < maxEdges)
				{
					/**
					 * move to next edge
					 */

					outCount = clipPolygonEdge(p, i + 1, clip, out, outCount, f, s);
				}
				else
				{
					out[outCount] = p;

					outCount++;
				}
			}
		}

		return (outCount);
	}
}
