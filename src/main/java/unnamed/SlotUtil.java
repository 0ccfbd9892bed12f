package unnamed;

public class SlotUtil {
	/**
	 * The layer index clamped to the slots 0..17.
	 */
	public static int toIndex(int layer) {
		return Math.max(0, Math.min(17, layer));
	}
}
