package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the items that are measured and painted inside a container.
 */
public abstract class LayoutItem
{
	/* the container that holds this item, null at top level */
	private LayoutItem parent = null;

	private int alignment = Graphics.LEFT;

	private boolean selected = false;

	/* size from the last computeSize, null when dropped */
	private int[] size = null;

	public LayoutItem getParent()
	{
		return (this.parent);
	}

	protected void setParent(LayoutItem parent)
	{
		this.parent = parent;
	}

	/**
	 * Graphics.LEFT, HCENTER or RIGHT
	 */
	public int getAlignment()
	{
		return (this.alignment);
	}

	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * Drops the cached size.
	 */
	protected void invalidateLayout()
	{
		this.size = null;
	}

	/**
	 * Height of the last computed size, 0 before.
	 */
	public int getContentHeight()
	{
		if (this.size == null)
		{
			return (0);
		}

		return (this.size[1]);
	}

	/**
	 * Measures the item within the given bounds and keeps the result.
	 * 
	 * @return {width, height}
	 */
	public int[] computeSize(TextTheme theme, int maxWidth, int maxHeight)
	{
		this.size = measure(theme, maxWidth, maxHeight);

		return (this.size);
	}

	/**
	 * Paints the item at x,y with selectedTheme when it is selected, else with theme. The
	 * translation and clip of g are restored afterwards.
	 */
	public void draw(Graphics g, TextTheme theme, TextTheme selectedTheme, int x, int y, int width, int height,
			boolean selected)
	{
		int translateX = g.getTranslateX();
		int translateY = g.getTranslateY();
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		g.translate(x, y);

		paint(g, this.selected ? selectedTheme : theme, width, height, selected);

		g.translate(translateX - g.getTranslateX(), translateY - g.getTranslateY());
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	protected abstract void paint(Graphics g, TextTheme theme, int maxWidth, int maxHeight, boolean selected);

	protected abstract int[] measure(TextTheme theme, int maxWidth, int maxHeight);
}
