package unnamed;

/**
 * Icon of a point: pen and fill colours, anchor, mode, size, opacity and image.
 */
public class IconStyle {
	public int penColor;
	public int fillColor;
	public int anchor;
	public byte mode;
	public int width;
	public int height;
	public int opacity;
	public javax.microedition.lcdui.Image image;
}
