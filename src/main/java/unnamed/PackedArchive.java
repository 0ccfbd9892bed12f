package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Read-only archive whose directory is a hash table of 32-byte records. Entries are found by path
 * hash alone.
 */
public class PackedArchive
{
	/**
	 * Local copy of its physical backing store
	 */

	public SeekableReader reader = null;

	/**
	 * Number of buckets in the hash table
	 */

	public int bucketCount;

	/**
	 * Offset in backing store of the hash table
	 */

	public int bucketTableOffset;

	/**
	 * Number of entries in the package
	 */

	public int entryCount;

	/**
	 * Offset of the entry data in the backing store
	 */

	public int dataOffset;

	/**
	 * Total archive size in bytes
	 */

	public int totalSize;

	/**
	 * Open simple archive file in read-only mode
	 */

	public PackedArchive(String filename)
	{
		// Header ints sit at offsets 8, 16, 20, 32 and 36. If reading fails, the fields keep zero.
		this.reader = new SeekableReader(filename, Settings.bufferSize, Settings.cacheSize);

		try
		{
			/* read the archive header */
			this.reader.seek(8L);
			this.bucketCount = this.reader.readInt();

			this.reader.seek(16L);
			this.bucketTableOffset = this.reader.readInt();
			this.entryCount = this.reader.readInt();

			this.reader.seek(32L);
			this.dataOffset = this.reader.readInt();
			this.totalSize = this.reader.readInt();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the entry is not found or reading fails.
	 */
	public ByteArrayInputStream openStream(String filename) 
	{
		/**
		 * load requested amount of bytes or fail properly
		 */

		byte[] data = readEntry(filename);
		
		if (data != null)
		{
			return(new ByteArrayInputStream(data));
		}
		
		return (null);
	}
	
	/**
	 * Only one leading slash or backslash is stripped, and the path is lowercased before hashing.
	 */
	public byte[] readEntry(String filename)
	{
		/**
		 * all paths are in lower case in the archive
		 */

		filename = filename.toLowerCase();
		
		/**
		 * all paths are relative from archive root
		 */
		
		if (filename.startsWith("/") || filename.startsWith("\\"))
		{
			filename = filename.substring(1);
		}

		if (this.bucketCount == 0)
		{
			// the header could not be read
			return (null);
		}

		/**
		 * compute both hashes of the path
		 */

		int hash0 = hashMultiply(filename);
		int hash1 = hashShifted(filename);

		/**
		 * the first hash selects the bucket
		 */

		int start = (hash0 % this.bucketCount);

		byte[] result = null;

		try
		{
			/**
			 * each bucket entry is 32 bytes long
			 */

			this.reader.seek(this.bucketTableOffset + (start * 32));

			/**
			 * two unused ints
			 */

			this.reader.readInt();
			this.reader.readInt();

			/**
			 * stored hashes of the entry
			 */

			int storedHash0 = this.reader.readInt();
			int storedHash1 = this.reader.readInt();

			/**
			 * read base properties about the entry data stream
			 */

			int entryStart = this.reader.readInt();
			int size = this.reader.readInt();

			/**
			 * unused int
			 */

			this.reader.readInt();

			/**
			 * reference to entries that collided in this bucket
			 */

			int collisionData = this.reader.readInt();

			while (true)
			{
				// An entry matches only when both stored hashes are equal; the path itself is
				// never compared.
				if (hash0 == storedHash0)
				{
					if (hash1 == storedHash1)
					{
						/**
						 * space needed for entry bytes
						 */

						result = new byte[size];

						this.reader.seek(this.dataOffset + entryStart);

						this.reader.read(result, 0, size);

						break;
					}
				}

				/**
				 * no collision list was stored for this bucket
				 */

				if (collisionData == 0)
				{
					break;
				}

				/**
				 * collision list is combined from offset and count
				 */

				int collisionStart = ((collisionData >> 8) & 0xffffff);
				int collisionCount = (collisionData & 0xff);

				this.reader.seek(this.bucketTableOffset + collisionStart);

				// Collision records use the same 32-byte layout as bucket records.
				for (int i = 0; i < collisionCount; i++)
				{
					/* skip two unused ints */
					this.reader.readInt();
					this.reader.readInt();

					/* read into validation variables again */
					storedHash0 = this.reader.readInt();
					storedHash1 = this.reader.readInt();

					entryStart = this.reader.readInt();
					size = this.reader.readInt();

					/**
					 * skip two unused ints
					 */

					this.reader.readInt();

					this.reader.readInt();

					/**
					 * both hashes must match
					 */

					if (hash0 == storedHash0)
					{
						if (hash1 == storedHash1)
						{
							/**
							 * space needed for entry bytes
							 */

							result = new byte[size];

							this.reader.seek(this.dataOffset + entryStart);

							this.reader.read(result, 0, size);

							break;
						}
					}
				}

				// The loop body runs at most once, whether or not a collision record matched.
				break;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();

			result = null;
		}
		
		/**
		 * return optional result
		 */

		return (result);
	}

	/**
	 * PJW-style shifting hash.
	 * 
	 * @param name
	 * @return Non-negative hash value
	 */

	public int hashShifted(String name)
	{

		// Only the low 28 bits are kept; higher bits are folded back in. For example, "ab" gives
		// 97*16 + 98 = 1650.
		long g = 0;
		long highBits = 0;

		for (int i = 0; i < name.length(); i++)
		{
			g = (g << 4) + name.charAt(i);

			/**
			 * fold the bits above the lowest 28 back in
			 */

			if ((highBits = g & ~0xfffffffL) != 0)
			{
				g = (g ^ (highBits >> 24)) & ~highBits;
			}
		}

		return ((int) (g & 0x7fffffff));
	}

	/**
	 * Multiplicative hash with seed 131.
	 * 
	 * @param name
	 * @return Non-negative hash value
	 */

	public int hashMultiply(String name)
	{
		// Overflow of g wraps silently, and only the low 31 bits are returned. For example, "ab"
		// gives 97*131 + 98 = 12805.
		long g = 0;
		long seed = 131;

		/**
		 * walk char sequence of the path and iterate once
		 */

		for (int i = 0; i < name.length(); i++)
		{
			/* g=g*seed+chr, chr is the next char in the string */
			g *= seed;
			g += name.charAt(i);
		}

		return ((int) (g & 0x7fffffff));
	}
}
