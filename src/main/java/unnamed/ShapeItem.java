package unnamed;

/**
 * Area style: the outline pen and the fill.
 */
public class ShapeItem extends Item {
	public TextItem path;
	public FillStyle data;

	/**
	 * Layout: the outline as a TextItem, then the ints fill colour, base colour, filled, kind, the payload length and
	 * the payload ints.
	 */
	public int parse(byte[] bytes, int offset, int length) {
		path = new TextItem();
		int pos = offset + path.parse(bytes, offset, length);
		data = new FillStyle();
		data.fillColor = ByteReader.readInt(bytes, pos);
		data.baseColor = ByteReader.readInt(bytes, pos + 4);
		data.filled = ByteReader.readInt(bytes, pos + 8);
		data.kind = ByteReader.readInt(bytes, pos + 12);
		data.payload = readInts(bytes, pos + 16);
		pos += 16 + sizeOf(data.payload);
		return pos - offset;
	}
}
