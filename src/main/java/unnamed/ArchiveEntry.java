package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ArchiveEntry
{
	/**
	 * Revision of this entry
	 */

	public Revision revision;

	/**
	 * Location in integer coordinates
	 */

	public ScreenPoint location;

	/**
	 * Name of the entry
	 */

	public String name;

	/**
	 * Data start offset
	 */

	public int offset;

	/**
	 * Data length
	 */

	public int size;

	/**
	 * Binary flags of this entry
	 */

	public byte flags;

	/**
	 * Reads one fixed-size record in file order: revision, 68-byte name, offset, size, location,
	 * one flags byte, then three padding bytes. The field order must match the file.
	 */
	public void read(DataInputStream stream) throws IOException
	{
		/**
		 * revision comes first
		 */

		revision = new Revision();
		revision.readFrom(stream);

		/**
		 * read fixed-length name field
		 */

		name = StreamUtil.readString(stream, 68); 

		offset = stream.readInt();

		size = stream.readInt();

		location = new ScreenPoint();
		location.read(stream);

		/**
		 * flags are stored in one byte
		 */

		flags = stream.readByte();

		/**
		 * skip three padding bytes
		 */

		stream.readByte();

		stream.readByte();

		stream.readByte();
	}
}
