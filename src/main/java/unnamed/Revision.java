/*
 * Reads a revision as an int then a float from a stream, and orders revisions by number, then
 * rank.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class Revision
{
	public Revision()
	{
	}

	/**
	 * stored revision number plus one
	 */

	public int number;

	public float rank;

	public void readFrom(DataInputStream input) throws IOException
	{
		this.number = 1 + input.readInt();

		this.rank = input.readFloat();
	}

	/**
	 * Rank decides only when numbers are equal: 3/0.5 is older than 3/0.9, while 3/0.5 against
	 * 2/9.0 is false.
	 */
	public boolean isOlderThan(Revision other)
	{
		if ((this.number < other.number) ||
				((this.number == other.number) && (this.rank < other.rank)))
		{
			return (true);
		}

		return (false);
	}
}
