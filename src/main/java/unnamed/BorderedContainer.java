package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Panel that shows one text block inside a border.
 */
public class BorderedContainer extends LayoutItem
{
	private int borderWidth = 2;

	private TextBlock block = null;

	public int getBorderWidth()
	{
		return (this.borderWidth);
	}

	/**
	 * Sets the text of the block inside, creating the block when there is none.
	 */
	public void setText(String text)
	{
		if (this.block == null)
		{
			this.block = new TextBlock();
			this.block.setParent(this);
		}

		this.block.setText(text);

		invalidateLayout();
	}

	/**
	 * Drops the block.
	 */
	public void clear()
	{
		this.block = null;

		invalidateLayout();
	}

	protected void paint(Graphics g, TextTheme theme, int maxWidth, int maxHeight, boolean selected)
	{
		int inner = this.borderWidth * 2;
		/* one read, as another thread may clear the panel meanwhile */
		TextBlock shown = this.block;

		if (shown != null)
		{
			shown.draw(g, theme, theme, this.borderWidth, this.borderWidth, maxWidth - inner, maxHeight - inner,
					selected);
		}

		/* the border is painted last so the block's background does not cover it */
		g.setColor(theme.getColor());

		for (int i = 0; i < this.borderWidth; i++)
		{
			g.drawRect(i, i, maxWidth - 1 - i * 2, maxHeight - 1 - i * 2);
		}
	}

	protected int[] measure(TextTheme theme, int maxWidth, int maxHeight)
	{
		int inner = this.borderWidth * 2;
		int[] size = new int[] { 0, 0 };
		TextBlock shown = this.block;

		if (shown != null)
		{
			size = shown.computeSize(theme, maxWidth - inner, maxHeight - inner);
		}

		return (new int[] { size[0] + inner, size[1] + inner });
	}
}
