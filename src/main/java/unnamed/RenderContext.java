package unnamed;

/**
 * How a single item is drawn: highlighted (its label shown) and focused (its text beside its
 * icon).
 */
public class RenderContext {
	private final boolean highlighted;
	private final boolean focused;

	public RenderContext(boolean highlighted, boolean focused) {
		this.highlighted = highlighted;
		this.focused = focused;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isFocused() {
		return focused;
	}
}
