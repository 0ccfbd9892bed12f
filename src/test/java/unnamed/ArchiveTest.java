package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ArchiveTest
{
	@BeforeClass
	public static void startEmulator() throws Exception
	{
		Emulator.start();
	}

	/**
	 * Writes bytes under the emulator's file root and returns their file URL.
	 */
	private static String store(String name, byte[] data) throws IOException
	{
		File file = new File(System.getProperty("user.home"), ".microemulator/filesystem/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(data);
		}
		return ("file:///" + name);
	}

	/**
	 * One 32-byte record of eight ints: two zeros, the two hashes of the path, the data start, the
	 * size, a zero and the collision link.
	 */
	private static void record(DataOutputStream out, PackedArchive hashes, String path, int start, int size,
			int collisions) throws IOException
	{
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(hashes.hashMultiply(path));
		out.writeInt(hashes.hashShifted(path));
		out.writeInt(start);
		out.writeInt(size);
		out.writeInt(0);
		out.writeInt(collisions);
	}

	/**
	 * An archive of entries named by their text: the first path of each bucket in the bucket
	 * record, the others in its collision list after the table.
	 */
	private static String writeArchive(String name, int bucketCount, String... paths) throws IOException
	{
		// Used only for hashMultiply and hashShifted; nothing is read from the file it names.
		PackedArchive hashes = new PackedArchive("file:///missing.pak");
		List<List<String>> buckets = new ArrayList<>();
		for (int b = 0; b < bucketCount; b++)
		{
			buckets.add(new ArrayList<>());
		}
		for (String path : paths)
		{
			// A path goes to bucket hashMultiply modulo the bucket count.
			buckets.get(hashes.hashMultiply(path) % bucketCount).add(path);
		}
		// The header is ten ints, 40 bytes, so the table follows it; the data starts after one
		// record per bucket plus one per path, e.g. 40 + 32 * (2 + 3) = 200 for two buckets and
		// three paths.
		int tableOffset = 40;
		int dataOffset = tableOffset + 32 * (bucketCount + paths.length);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		ByteArrayOutputStream collisions = new ByteArrayOutputStream();
		// Collision records come right after the bucket table, so their offsets are counted from
		// the table start past all bucket records.
		int collisionOffset = 32 * bucketCount;
		for (List<String> bucket : buckets)
		{
			for (int i = 0; i < bucket.size(); i++)
			{
				String path = bucket.get(i);
				int start = data.size();
				data.write(path.getBytes("UTF-8"));
				// Only a bucket's first path carries a link: the offset of its collision list from
				// the table start shifted up 8 bits, and the number of further paths in the low
				// byte; with two buckets and no earlier collisions a bucket of three gives (64 <<
				// 8) | 2.
				int link = (i == 0 && bucket.size() > 1) ? ((collisionOffset + collisions.size()) << 8) | (bucket.size() - 1) : 0;
				record(new DataOutputStream(i == 0 ? table : collisions), hashes, path, start, path.length(), link);
			}
			if (bucket.isEmpty())
			{
				// An empty bucket still takes a zeroed record, so bucket i stays at tableOffset +
				// 32 * i.
				table.write(new byte[32]);
			}
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		// The ints read back: bucket count at index 2, table offset at 4, entry count at 5 and
		// data offset at 8.
		int[] header = { 0, 0, bucketCount, 0, tableOffset, paths.length, 0, 0, dataOffset, 0 };
		for (int value : header)
		{
			out.writeInt(value);
		}
		table.writeTo(out);
		collisions.writeTo(out);
		// Collision records number fewer than the paths, so zeros fill the gap up to dataOffset.
		while (file.size() < dataOffset)
		{
			out.write(0);
		}
		data.writeTo(out);
		return (store(name, file.toByteArray()));
	}

	@Test
	public void readsEntriesFromBucketsAndCollisionLists() throws Exception
	{
		// three paths in two buckets: at least one lies in a collision list
		PackedArchive archive = new PackedArchive(writeArchive("test.pak", 2, "maps/a.bin", "maps/b.bin", "maps/c.bin"));
		assertEquals(2, archive.bucketCount);
		assertEquals(3, archive.entryCount);
		for (String path : new String[] { "maps/a.bin", "maps/b.bin", "maps/c.bin" })
		{
			assertArrayEquals(path.getBytes("UTF-8"), archive.readEntry(path));
		}
		// Lookup ignores letter case and a leading slash or backslash of the path.
		assertArrayEquals("maps/b.bin".getBytes("UTF-8"), archive.readEntry("/MAPS/B.bin"));
		assertArrayEquals("maps/c.bin".getBytes("UTF-8"), archive.readEntry("\\Maps/C.bin"));
		ByteArrayInputStream stream = archive.openStream("maps/a.bin");
		assertEquals('m', stream.read());
		// A path in no bucket gives null from both readEntry and openStream instead of an
		// exception.
		assertNull(archive.readEntry("maps/d.bin"));
		assertNull(archive.openStream("maps/d.bin"));
	}

	@Test
	public void readsDirectoryRecordsOneAfterAnother() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < 2; i++)
		{
			// Each record is 96 bytes: revision number, rank float, 68-byte name, offset, size, x,
			// y, a flags byte and three padding bytes; two make the 192 checked below.
			out.writeInt(4 + i);
			out.writeFloat(0.5f);
			byte[] name = new byte[68];
			// The name is zero-padded to 68 bytes; only the six bytes of "entry0" or "entry1" are
			// set.
			System.arraycopy(("entry" + i).getBytes("UTF-8"), 0, name, 0, 6);
			out.write(name);
			out.writeInt(100 * i);
			out.writeInt(7);
			out.writeInt(-3);
			out.writeInt(12);
			out.writeByte(i + 1);
			out.write(new byte[] { 9, 9, 9 });
		}
		assertEquals(192, bytes.size());
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		ArchiveEntry first = new ArchiveEntry();
		first.read(in);
		ArchiveEntry second = new ArchiveEntry();
		second.read(in);
		assertEquals(5, first.revision.number);
		assertEquals("entry0", first.name);
		assertEquals(7, first.size);
		assertEquals(-3, first.location.x);
		assertEquals(12, first.location.y);
		assertEquals(1, first.flags);
		assertEquals("entry1", second.name);
		assertEquals(100, second.offset);
		assertEquals(2, second.flags);

		// Ordering: a lower revision number is older, equal revisions are not older, and with
		// equal numbers the lower rank, 0.5 against 0.75, is older.
		assertTrue(first.revision.isOlderThan(second.revision));
		assertFalse(second.revision.isOlderThan(first.revision));
		assertFalse(first.revision.isOlderThan(first.revision));
		Revision ranked = new Revision();
		ranked.number = 5;
		ranked.rank = 0.75f;
		assertTrue(first.revision.isOlderThan(ranked));
		assertFalse(ranked.isOlderThan(first.revision));
	}

	@Test
	public void readsAcrossBlocksAndSeeksBack() throws Exception
	{
		// Each byte holds its own offset, so any value read shows where it came from.
		byte[] content = new byte[64];
		for (int i = 0; i < content.length; i++)
		{
			content[i] = (byte) i;
		}
		// Blocks of 8 bytes with two cached: bytes 5 to 24 lie in blocks 0 to 3, so the cache
		// drops blocks during this one read.
		SeekableReader reader = new SeekableReader(store("blocks.bin", content), 8, 2);
		byte[] part = new byte[20];
		reader.seek(5);
		reader.read(part, 0, 20);
		assertEquals(5, part[0]);
		assertEquals(24, part[19]);
		// Bytes 60 to 63 sit in the last block, 56 to 63, and readInt joins them big-endian into
		// 0x3c3d3e3f.
		reader.seek(60);
		assertEquals(0x3c3d3e3f, reader.readInt());
		// Block 0 was dropped earlier, so seeking back makes the reader fetch it from the file
		// again.
		reader.seek(1);
		assertEquals(0x01020304, reader.readInt());
		// From 62 only two bytes remain; the next block, 8, holds nothing, so read throws
		// EOFException, an IOException.
		reader.seek(62);
		try
		{
			reader.readInt();
			fail("read past the end");
		}
		catch (IOException expected)
		{
		}
		try
		{
			// The file is opened only on the first block read, so a missing file fails at readInt
			// rather than in the constructor.
			new SeekableReader("file:///missing.bin", 8, 2).readInt();
			fail("read a missing file");
		}
		catch (IOException expected)
		{
		}
	}
}
