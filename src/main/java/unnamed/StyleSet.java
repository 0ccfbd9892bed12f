package unnamed;

/**
 * Label character sizes in pixels.
 */
public class StyleSet {
	public static final byte STYLE_PRIMARY = 14;
	public static final byte STYLE_SECONDARY = 10;
}
