/*
 * Reads four bytes from pos as one big-endian signed int, masking each byte.
 */
package unnamed;

public class ByteReader {
	/**
	 * Big-endian int at pos.
	 */
	public static int readInt(byte[] data, int pos) {
		return ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16)
				| ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
	}
}
