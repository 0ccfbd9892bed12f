package unnamed;

/**
 * Program-wide settings.
 */
public class Settings
{
	/**
	 * Bytes per block read from an archive file
	 */

	public static int bufferSize = 4096;

	/**
	 * Number of blocks kept in memory per archive file
	 */

	public static int cacheSize = 8;

	/**
	 * Base URL of the page server; page paths are appended to it
	 */

	public static String serverUrl = "http://localhost:8000/";
}
