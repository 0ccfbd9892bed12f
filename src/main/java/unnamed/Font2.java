package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The font that labels are drawn with.
 */
public class Font2 {
	public Font font;

	public Font2(Font font) {
		this.font = font;
	}
}
