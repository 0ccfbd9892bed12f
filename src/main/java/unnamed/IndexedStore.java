package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A record store of data and a record store indexing it, both opened (and created when missing)
 * at construction.
 */
public class IndexedStore
{
	protected RecordStore store = null;

	protected RecordStore index = null;

	public IndexedStore(String storeName, String indexName)
	{
		try
		{
			this.store = RecordStore.openRecordStore(storeName, true);
			this.index = RecordStore.openRecordStore(indexName, true);
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}
}
