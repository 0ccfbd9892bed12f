package unnamed;

/**
 * Label style.
 */
public class StyledItem extends Item {
	public LabelStyle style;

	/**
	 * Layout: the ints styleId, styleFlags and spacing.
	 */
	public int parse(byte[] data, int offset, int length) {
		style = new LabelStyle();
		style.styleId = (byte) ByteReader.readInt(data, offset);
		style.styleFlags = (short) ByteReader.readInt(data, offset + 4);
		style.spacing = (byte) ByteReader.readInt(data, offset + 8);
		return 12;
	}
}
