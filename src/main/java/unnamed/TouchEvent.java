package unnamed;

/**
 * A touched point and the text shown there (type 0).
 */
public class TouchEvent extends Event {
	public Position position;
	public String text;

	public int getType() {
		return 0;
	}

	public String getText() {
		return text;
	}
}
