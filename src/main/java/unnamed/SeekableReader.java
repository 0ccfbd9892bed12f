package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * Random-access reader over a file URL. The file is read in blocks of bufferSize bytes, and at
 * most cacheSize blocks are kept, the least recently used dropped first.
 */
public class SeekableReader
{
	private String filename;

	private int bufferSize;

	private int cacheSize;

	/**
	 * Current read position
	 */

	private long position = 0;

	/**
	 * Cached blocks as {Long block number, byte[] data}, most recently used last
	 */

	private Vector blocks = new Vector();

	/**
	 * The file is only opened when a block is read, so this throws nothing.
	 */
	public SeekableReader(String filename, int bufferSize, int cacheSize)
	{
		this.filename = filename;
		this.bufferSize = bufferSize;
		this.cacheSize = cacheSize;
	}

	public void seek(long position)
	{
		this.position = position;
	}

	public int readInt() throws IOException
	{
		byte[] data = new byte[4];

		read(data, 0, 4);

		return (((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff));
	}

	/**
	 * Reads exactly length bytes; fewer bytes left in the file throw an EOFException.
	 */
	public void read(byte[] buffer, int offset, int length) throws IOException
	{
		while (length > 0)
		{
			long number = this.position / this.bufferSize;
			int start = (int) (this.position % this.bufferSize);
			byte[] block = getBlock(number);

			int count = Math.min(length, block.length - start);

			if (count <= 0)
			{
				throw new EOFException("read past end of " + this.filename);
			}

			System.arraycopy(block, start, buffer, offset, count);

			offset += count;
			length -= count;
			this.position += count;
		}
	}

	/**
	 * Returns a cached block or reads it from the file; the last block may be short.
	 */
	private byte[] getBlock(long number) throws IOException
	{
		for (int i = 0; i < this.blocks.size(); i++)
		{
			Object[] entry = (Object[]) this.blocks.elementAt(i);

			if (((Long) entry[0]).longValue() == number)
			{
				this.blocks.removeElementAt(i);
				this.blocks.addElement(entry);

				return ((byte[]) entry[1]);
			}
		}

		byte[] block = new byte[this.bufferSize];
		int filled = 0;

		InputStream input = Connector.openInputStream(this.filename);

		try
		{
			long skip = number * this.bufferSize;

			while (skip > 0)
			{
				long skipped = input.skip(skip);

				if (skipped <= 0)
				{
					if (input.read() < 0)
					{
						throw new EOFException("read past end of " + this.filename);
					}

					skipped = 1;
				}

				skip -= skipped;
			}

			int count;

			while ((filled < block.length) && ((count = input.read(block, filled, block.length - filled)) > 0))
			{
				filled += count;
			}
		}
		finally
		{
			input.close();
		}

		if (filled < block.length)
		{
			byte[] shortBlock = new byte[filled];

			System.arraycopy(block, 0, shortBlock, 0, filled);
			block = shortBlock;
		}

		if (this.blocks.size() >= this.cacheSize)
		{
			this.blocks.removeElementAt(0);
		}

		this.blocks.addElement(new Object[] { new Long(number), block });

		return (block);
	}
}
