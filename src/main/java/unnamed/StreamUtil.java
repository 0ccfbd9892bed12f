package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class StreamUtil
{
	/**
	 * Reads exactly length bytes and returns the UTF-8 text before the first zero byte.
	 */
	public static String readString(DataInputStream input, int length) throws IOException
	{
		byte[] data = new byte[length];

		input.readFully(data);

		int end = 0;

		while ((end < length) && (data[end] != 0))
		{
			end++;
		}

		return (new String(data, 0, end, "UTF-8"));
	}
}
