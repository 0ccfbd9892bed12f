package unnamed;

/**
 * Icon of a point: colours, anchor, mode, size, opacity and image.
 */
public class IconStyle {
	public int x;
	public int y;
	public int anchor;
	public byte mode;
	public int width;
	public int height;
	public int opacity;
	public javax.microedition.lcdui.Image image;
}
