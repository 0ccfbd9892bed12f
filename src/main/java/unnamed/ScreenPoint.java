/*
 * A screen point whose two int coordinates read fills from a stream, x first.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ScreenPoint
{
	public int x;

	public int y;

	/**
	 * Reads x, then y.
	 */
	public void read(DataInputStream input) throws IOException
	{
		this.x = input.readInt();
		this.y = input.readInt();
	}
}
