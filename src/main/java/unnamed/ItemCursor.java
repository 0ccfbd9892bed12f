package unnamed;

/**
 * State of a walk over map features: active when labels are drawn.
 */
public class ItemCursor {
	public boolean active;
}
