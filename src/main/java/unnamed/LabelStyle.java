package unnamed;

/**
 * Label of a feature: character size (styleId), anchor flags and spacing.
 */
public class LabelStyle {
	public byte styleId;
	public short styleFlags;
	public byte spacing;
}
