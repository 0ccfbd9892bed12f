package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Font and text color used to paint layout items.
 */
public class TextTheme
{
	private Font font;

	private int color;

	/* background image, loaded on first use */
	private static Image background = null;

	public TextTheme(Font font, int color)
	{
		this.font = font;
		this.color = color;
	}

	public Font getFont()
	{
		return (this.font);
	}

	public int getColor()
	{
		return (this.color);
	}

	/**
	 * Draws /background.png scaled to one cell of tileWidth*scale by tileHeight*scale at x,y, or,
	 * when tiled, repeats that cell over the whole area.
	 */
	public static void drawBackground(Graphics g, int x, int y, int width, int height, boolean tiled, int tileWidth,
			int tileHeight, double scale)
	{
		int cellWidth = (int) (tileWidth * scale);
		int cellHeight = (int) (tileHeight * scale);

		if ((cellWidth <= 0) || (cellHeight <= 0))
		{
			return;
		}

		try
		{
			if (background == null)
			{
				background = Image.createImage("/background.png");
			}
		}
		catch (IOException e)
		{
			return;
		}

		/* scale the image to the cell, nearest pixel */
		int[] source = new int[background.getWidth() * background.getHeight()];
		background.getRGB(source, 0, background.getWidth(), 0, 0, background.getWidth(), background.getHeight());

		int[] pixels = new int[cellWidth * cellHeight];

		for (int row = 0; row < cellHeight; row++)
		{
			for (int col = 0; col < cellWidth; col++)
			{
				pixels[row * cellWidth + col] = source[(row * background.getHeight() / cellHeight) * background.getWidth()
						+ col * background.getWidth() / cellWidth];
			}
		}

		Image cell = Image.createRGBImage(pixels, cellWidth, cellHeight, true);

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		g.clipRect(x, y, width, height);

		int right = tiled ? x + width : x + 1;
		int bottom = tiled ? y + height : y + 1;

		for (int top = y; top < bottom; top += cellHeight)
		{
			for (int left = x; left < right; left += cellWidth)
			{
				g.drawImage(cell, left, top, Graphics.TOP | Graphics.LEFT);
			}
		}

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
