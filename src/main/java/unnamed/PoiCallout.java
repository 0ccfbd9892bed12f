package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows a POI as a marker image or, when selected, as a rounded label box above an arrow pointing
 * at the map position.
 */
public class PoiCallout
{
	public PoiCallout()
	{
	}

	/**
	 * Creates a new POI callout
	 * 
	 * @param anchor String containing the anchor coordinates
	 * @param label
	 */

	public PoiCallout(String anchor, String label)
	{
		/* parse the anchor coordinates */
		int[] coords = NumberParser.parse(anchor);

		// NumberParser.parse must yield at least two values, x first and then y.
		this.anchorX = coords[0];
		this.anchorY = coords[1];

		/* create label for this POI */
		this.label = new TextBlock(label);
		
		try
		{
			// Marker images are static and shared by all callouts. A failed load is ignored and
			// leaves the image null, and the next callout created tries again.
			if (PoiCallout.arrowMarker == null)
			{
				PoiCallout.arrowMarker = Image.createImage("/poiarrow.png");
			}
			
			if (PoiCallout.unselectedMarker == null)
			{
				PoiCallout.unselectedMarker = Image.createImage("/poiunsel.png");
			}
		}
		catch (Exception e)
		{
			/**
			 * the optional icons are not critical to work
			 */
		}
	}

	/* anchor position */
	private int anchorX = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE marks an anchor that was never set. The no-argument constructor also
	 * leaves label null, so paint then draws nothing.
	 */
	private int anchorY = Integer.MAX_VALUE;

	/* label caption for a POI, possibly multi-line */
	private TextBlock label = null;
	
	private int labelHeight = 0;

	/* marker images for a POI */
	private static Image unselectedMarker = null;
	private static Image arrowMarker = null;

	public void paint(Graphics g, int mapX, int mapY, int maxWidth, int maxHeight, boolean selected)
	{
		/**
		 * nothing can be drawn on a null label
		 */

		if (this.label == null)
		{
			return;
		}

		/* we will draw a box containing the data and a connecting arrow */
		if (selected)
		{
			// The caller's color is restored after the callout is drawn.
			int savedColor = g.getColor();
			
			/* dark blue-grey callout color */
			g.setColor(0x2e496f);

			/* paint a little arrow that points down at the POI */
			final int padding = 20;
			final int left = mapX;
			final int bottom = mapY;
			final int right = mapX + 30;
			final int top = mapY - 30;
			
			// The arrow joins the POI at (mapX, mapY) with (mapX+30, mapY-30) and (mapX+20,
			// mapY-30), so the box sits 30 px above the POI.
			g.fillTriangle(left, bottom, right, top, mapX + padding, top);
		   
			/* the callout box is centered around this position */
			final int center = mapX + 25;
			final int labelBottom = top;
			
			final Font font = ScreenMetrics.getTheme().getFont();
			final int textSize = font.getHeight();
			
			/* margins around the text of the label */
			final int verticalPadding = 8;
			final int horizontalPadding = 16;
			
			/* a callout label's size depends on its text len */
			this.labelHeight = textSize + verticalPadding * 2;
			
			/* widest text that fits on the screen */
			int maxTextWidth = maxWidth - padding * 2 - horizontalPadding * 2;

			// Example: maxWidth 240 gives maxTextWidth 240 - 40 - 32 = 168. Text wider than that
			// is capped there and wrapped to get its height.
			int textWidth = font.stringWidth(this.label.getText()) + 10;

			if (textWidth > maxTextWidth)
			{
				/* label width cannot grow any wider anyway */
				textWidth = maxTextWidth;
					
				/* determine actual height required to fit text */
				this.labelHeight = this.label.computeSize(ScreenMetrics.getTheme(), textWidth, maxHeight)[1] + verticalPadding * 2;
			}
			
			/* determine width of the rounded box now */
			int labelWidth = textWidth + horizontalPadding * 2;

			int labelTop = labelBottom - this.labelHeight;
			
			/* space available right of the screen center */
			int space = maxWidth - padding - (maxWidth / 2 + 25);
			
			int labelLeft;

			if (labelWidth > (space * 2))
			{
				/* might fall off right of screen so shift it to the left */
				labelLeft = center - (labelWidth - space);
			}
			else
			{
				labelLeft = center - labelWidth / 2;
			}
		   
			g.fillRoundRect(labelLeft, labelTop, labelWidth, this.labelHeight, verticalPadding, verticalPadding);

			/* render themed text inside the box */
			this.label.setTextColor(0xffffff);
			this.label.setSelected(true);
			this.label.draw(g, ScreenMetrics.getTheme(), ScreenMetrics.getStyle(), labelLeft + horizontalPadding,
					labelTop + verticalPadding, textWidth, maxHeight, true);
			
			/* restore painting state prior to entering drawing poi */
			g.setColor(savedColor);
		}
		else
		{
			/* display the unselected marker */
			g.drawImage(PoiCallout.unselectedMarker, mapX, mapY, Graphics.BOTTOM | Graphics.LEFT);
		}
	}

	public final int getAnchorY()
	{
		return (this.anchorY);
	}

	public final int getAnchorX()
	{
		return (this.anchorX);
	}

	public final String getLabelText()
	{
		String text = null;

		if (this.label != null)
		{
			text = this.label.getText();
		}

		return (text);
	}
}
