package unnamed;

/**
 * A path being entered and its text (type 1), with the pen colour and anchor of the path.
 */
public class TextInput extends Event {
	public Position[] positions;
	public boolean useSpans;
	public String text;
	public int penColor;
	public int anchor;
	public String hint;

	public int getType() {
		return 1;
	}

	public String getHint() {
		return hint;
	}
}
