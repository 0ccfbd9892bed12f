package unnamed;

/**
 * Line style: the pens a line is stroked with, one after the other.
 */
public class TextItem extends Item {
	public int spanCount;
	public LineStyle[] spans;

	/**
	 * Layout: spanCount, then per pen the ints pen colour, fill colour, hidden, kind, size, the payload length and
	 * the payload ints.
	 */
	public int parse(byte[] data, int offset, int length) {
		int pos = offset;
		spanCount = ByteReader.readInt(data, pos);
		pos += 4;
		spans = new LineStyle[spanCount];
		for (int i = 0; i < spanCount; i++) {
			LineStyle span = new LineStyle();
			span.penColor = ByteReader.readInt(data, pos);
			span.fillColor = ByteReader.readInt(data, pos + 4);
			span.hidden = ByteReader.readInt(data, pos + 8);
			span.kind = ByteReader.readInt(data, pos + 12);
			span.size = ByteReader.readInt(data, pos + 16);
			span.payload = readInts(data, pos + 20);
			pos += 20 + sizeOf(span.payload);
			spans[i] = span;
		}
		return pos - offset;
	}
}
