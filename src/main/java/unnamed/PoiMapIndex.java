/*
 * Creates one shared store, built from two fixed names, only on the first call to the getter.
 */
package unnamed;

public class PoiMapIndex extends IndexedStore
{
	private static PoiMapIndex instance = null;

	private PoiMapIndex()
	{
		super("POIMAP", "POIMAP_INDEX");
	}

	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized PoiMapIndex getInstance()
	{
		if (instance == null)
		{
			instance = new PoiMapIndex();
		}

		return instance;
	}
}
