package unnamed;

/**
 * One style item of a style block.
 */
public abstract class Item {
	/**
	 * Reads the item from data at offset, at most length bytes.
	 *
	 * @return the number of bytes read
	 */
	public abstract int parse(byte[] data, int offset, int length);

	/**
	 * Reads a length and then that many ints at pos; a length of 0 gives null.
	 */
	static int[] readInts(byte[] data, int pos) {
		int count = ByteReader.readInt(data, pos);
		if (count == 0) {
			return null;
		}
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = ByteReader.readInt(data, pos + 4 + i * 4);
		}
		return values;
	}

	/**
	 * Bytes taken by an int array written as length and ints.
	 */
	static int sizeOf(int[] values) {
		return 4 + (values == null ? 0 : values.length * 4);
	}
}
