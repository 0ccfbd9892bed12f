package unnamed;

/**
 * A path being entered and its text (type 1): margin is the pen colour of the path, baseline
 * its anchor.
 */
public class TextInput extends Event {
	public Position[] positions;
	public boolean useSpans;
	public String text;
	public int margin;
	public int baseline;
	public String hint;

	public int getType() {
		return 1;
	}

	public String getHint() {
		return hint;
	}
}
