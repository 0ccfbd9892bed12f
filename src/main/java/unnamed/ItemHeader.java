package unnamed;

/**
 * Header of a style block: item id, item type and whether items differ per slot.
 */
public class ItemHeader {
	public int id;
	public byte type;
	public boolean multiple;
}
