package unnamed;

/**
 * Input that a single item is drawn for.
 */
public abstract class Event {
	public abstract int getType();
}
