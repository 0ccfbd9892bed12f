package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Multi-line text item. Wrapped lines are cached per width and shared by measure and paint;
 * changing the text or font drops them.
 */
public class TextBlock extends LayoutItem
{
	private String text;
	private Font font;
	private String hint = null;

	public String getHint()
	{
		return hint;
	}

	public void setHint(String hint)
	{
		this.hint = hint;
	}

	/* colors and background settings, negative colors mean unset */
	private int textColor = -1;
	/**
	 * Colors below zero mean unset, so a color whose int value is negative, such as one with the
	 * top bit set, also counts as unset.
	 */
	private int backgroundColor = -1;
	private int[] backgroundSize = null;
	private boolean backgroundTiled = true;
	private double backgroundScale = 1.0;

	/* if left alignment is used, first line can be indented */
	private int firstLineIndent = -1;
	/**
	 * Width of the last wrapped line, plus the first-line indent when the text wrapped to a single
	 * line.
	 */
	private int lastLineWidth = 0;

	/**
	 * Creates a new empty text block
	 * 
	 */

	public TextBlock()
	{
		this.text = null;
	}

	/**
	 * Creates a new text block
	 * 
	 * @param text
	 */

	public TextBlock(String text)
	{
		setText(text);
	}

	/**
	 * With lines null, the next measure or paint rewraps the text.
	 */
	protected void invalidateLayout()
	{
		/**
		 * drop the cached line wrapping
		 */

		lines = null;

		super.invalidateLayout();
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Sets the text of this text block
	 * 
	 * @param text
	 */

	public synchronized void setText(String text)
	{
		this.text = text;

		invalidateLayout();
	}

	/**
	 * An explicit font wins over the theme font.
	 */
	public Font resolveFont(TextTheme theme)
	{
		if (font != null)
		{
			return font;
		}

		return theme.getFont();
	}

	public synchronized void setFont(Font font)
	{
		this.font = font;

		invalidateLayout();
	}

	/* determine text color to use */
	private int resolveColor(TextTheme theme)
	{
		if (textColor >= 0)
		{
			return textColor;
		}

		return theme.getColor();
	}

	public void setTextColor(int color)
	{
		this.textColor = color;
	}

	public void setBackgroundColor(int color)
	{
		this.backgroundColor = color;
	}

	public void setBackgroundScaling(boolean tiled, int width, int height, double scale)
	{
		this.backgroundSize = new int[] { width, height };
		this.backgroundTiled = tiled;
		this.backgroundScale = scale;
	}

	/**
	 * Final phase of text block rendering.
	 */

	protected synchronized void paint(Graphics g, TextTheme theme, int maxWidth,
			int maxHeight, boolean selected)
	{
		/**
		 * make sure there is stuff to paint
		 */

		if (this.text == null)
		{
			return;
		}

		Font font = resolveFont(theme);

		/* prepare graphics context for valid font */
		g.setFont(font);

		int lineHeight = font.getHeight();
		// Half a line height. It is the height of a blank gap line and the extra room around the
		// background; a font height of 12 gives 6.
		int lineSpacing = lineHeight / 2;

		int borderWidth = 0;

		if (this.getParent() instanceof BorderedContainer)
		{
			borderWidth = ((BorderedContainer) this.getParent()).getBorderWidth();
		}

		/* shift drawing origin for before background painting */
		g.translate(-borderWidth, -lineSpacing / 2);
		// The background covers the content plus the border on both sides and half the spacing
		// above and below. With border 2 and spacing 6, the origin moves by (-2,-3) and the area
		// grows by 4 and 6.
		g.setClip(0, 0, maxWidth + borderWidth * 2, maxHeight + lineSpacing);

		/* paint background as needed */
		if (this.backgroundSize != null)
		{
			// A background image takes precedence over a background color.
			TextTheme.drawBackground(g, 0, 0, maxWidth + borderWidth * 2, maxHeight + lineSpacing, this.backgroundTiled,
					this.backgroundSize[0], this.backgroundSize[1], this.backgroundScale);
		}
		else if (this.backgroundColor > -1)
		{
			g.setColor(this.backgroundColor);
			g.fillRect(0, 0, maxWidth + borderWidth * 2, maxHeight + lineSpacing);
		}

		/* move back drawing origin for correct text rendering */
		g.translate(borderWidth, lineSpacing / 2);
		// The text clip is the bare content area, so text never spills into the border.
		g.setClip(0, 0, maxWidth, maxHeight);
		g.setColor(resolveColor(theme));

		int lineTop = 0;
		int alignment = getAlignment();

		// An indent only works from a left start, so it forces left alignment.
		if (this.firstLineIndent >= 0)
		{
			alignment = Graphics.LEFT;
		}

		/* default text alignment setting */
		int flags = alignment | Graphics.TOP;
		// Any alignment other than left or center anchors lines at the right edge.
		int x = maxWidth;

		if (Graphics.LEFT == alignment)
		{
			/* left alignment wants left start* */
			x = 0;
		}
		else if (Graphics.HCENTER == alignment)
		{
			/* center alignment wants center start */
			x = maxWidth / 2;
		}

		// Same cache test as in measure; a width change alone forces a rewrap.
		if ((this.lines == null) || (this.wrapWidth != maxWidth))
		{
			this.lines = wrapText(font, this.text, maxWidth, this.firstLineIndent);
			this.wrapWidth = maxWidth;
			// wrapText always ends with a string, never a gap null, so this never measures a null
			// entry.
			this.lastLineWidth = font.stringWidth(this.lines[lines.length - 1]);

			if ((this.lines.length == 1) && (this.firstLineIndent >= 0))
			{
				this.lastLineWidth += this.firstLineIndent;
			}
		}

		// Only lines overlapping the clip are drawn. Every line still advances lineTop, so
		// contentHeight stays the full height.
		int clipTop = g.getClipY();
		int clipBottom = clipTop + g.getClipHeight();

		/* paint text line by text line */
		for (int i = 0; i < this.lines.length; i++)
		{
			/* try to paint a line of text */
			if (null == this.lines[i])
			{
				/* an empty line is meant for space */
				lineTop += lineSpacing;
			}
			else
			{
				if ((lineTop + lineHeight >= clipTop) && (lineTop <= clipBottom))
				{
					if ((this.firstLineIndent >= 0) && (i == 0))
					{
						/* indent this line */
						g.drawString(this.lines[i], x + this.firstLineIndent, lineTop, flags);
					}
					else
					{
						g.drawString(this.lines[i], x, lineTop, flags);
					}
				}

				/* add a couple of pixels between lines */
				lineTop += lineHeight + 2;
			}
		}

		this.contentHeight = lineTop;
	}

	/**
	 * Wraps at maxWidth and returns {widest line, total height}. The widest line excludes the
	 * first-line indent, and null text gives {0, 0}.
	 */
	protected int[] measure(TextTheme theme, int maxWidth, int maxHeight)
	{
		/**
		 * assume zero size
		 */

		int textWidth = 0;
		this.contentHeight = 0;

		if (this.text != null)
		{
			/* rewrap if there is no cache or the width changed */
			Font font = resolveFont(theme);

			if ((this.lines == null) || (this.wrapWidth != maxWidth))
			{
				this.lines = wrapText(font, this.text, maxWidth, this.firstLineIndent);
				this.wrapWidth = maxWidth;
				this.lastLineWidth = font.stringWidth(this.lines[lines.length - 1]);

				if ((this.lines.length == 1) && (this.firstLineIndent >= 0))
				{
					this.lastLineWidth += this.firstLineIndent;
				}
			}

			int lineHeight = font.getHeight();
			int lineSpacing = lineHeight / 2;

			/* sum up the size of all lines */
			for (int i = 0; i < this.lines.length; i++)
			{
				// Example with font height 10: text, gap, text gives 12 + 5 + 12 = 29.
				if (null == this.lines[i])
				{
					/* empty lines are meant to be tiny gaps */
					this.contentHeight += lineSpacing;
				}
				else
				{
					/* determine if longest string */
					int lineWidth = font.stringWidth(this.lines[i]);

					if (lineWidth > textWidth)
					{
						textWidth = lineWidth;
					}

					/* line height plus a couple of pixels spacing */
					this.contentHeight += lineHeight + 2;
				}
			}
		}

		/* width of the longest line and total height */
		return new int[] { textWidth, this.contentHeight };
	}

	/* cached wrapped lines, the width they were wrapped for and their total height */
	private String[] lines;
	private int wrapWidth;
	private int contentHeight;

	/**
	 * False until measure or paint has wrapped the text.
	 */
	public boolean isSingleLine()
	{
		if (lines == null)
		{
			return (false);
		}

		return (lines.length == 1);
	}

	/**
	 * Returns a new array of exactly totalLines entries, truncated or padded with nulls, which
	 * read like gap lines. Returns null if the text is not yet wrapped.
	 */
	public String[] getLines(int totalLines)
	{
		/**
		 * a text currently not wrapped has no lines
		 */

		if (this.lines == null)
		{
			return (null);
		}

		/**
		 * copy to our locally required length
		 */

		String[] reqLines = new String[totalLines];

		/**
		 * copy each existing line, pad with nulls
		 */

		for (int i = 0; i < totalLines; i++)
		{
			if (i < this.lines.length)
			{
				reqLines[i] = this.lines[i];
			}
			else
			{
				reqLines[i] = null;
			}
		}

		return (reqLines);
	}

	/**
	 * Before the first wrap, the layout item's own height is used.
	 */
	public int getContentHeight()
	{
		if (this.lines == null)
		{
			return (super.getContentHeight());
		}
		else
		{
			return (this.contentHeight);
		}
	}

	/**
	 * Does not drop the cached lines, so a new indent only applies from the next rewrap.
	 */
	public void setFirstLineIndent(int width)
	{
		this.firstLineIndent = width;
	}

	public int getLastLineWidth()
	{
		return this.lastLineWidth;
	}

	/**
	 * Splits text into lines no wider than containerWidth minus one 'O' width of slack, after the
	 * last space where a line has one; the first line is narrower by a firstLineSkip of 0 or more.
	 * Each line is trimmed, a '\n' adds a null gap entry after its line, and null text returns
	 * null.
	 */
	public static String[] wrapText(Font lineFont, String text, int containerWidth, int firstLineSkip)
	{
		/**
		 * assume empty list of text items
		 */

		String[] result = null;

		/**
		 * presume non-zero text caption
		 */

		if (text != null)
		{
			Vector textLines = new Vector();

			/**
			 * keep track of last spacing in the text
			 */

			int spacePos = 0;
			int dashPos = 0;

			/**
			 * assume a start at position 0 of stripped text
			 */

			int lastStart = 0;

			/**
			 * compute wrapping width
			 */

			int effectiveWidth = containerWidth - lineFont.charWidth('O');
			int firstLineWidth = effectiveWidth - Math.max(0, firstLineSkip);

			/**
			 * get a char array from the text
			 */

			char[] chars = text.toCharArray();

			/**
			 * process one character at a time
			 */

			for (int i = 0; i < chars.length; i++)
			{
				boolean isSpace;
				boolean isDash;
				boolean isNewLine = chars[i] == '\n';
				boolean isCarriageReturn = chars[i] == '\r';
				// '\r' and '\n' each end a line on their own.
				boolean needBreak = isNewLine || isCarriageReturn;

				isSpace = chars[i] == ' ';
				isDash = false;

				/**
				 * width of the current line so far
				 */

				int prefixSize = lineFont.charsWidth(chars, lastStart, i - lastStart);

				/**
				 * if we reached the end of what is drawable
				 */

				if (needBreak || (prefixSize > firstLineWidth))
				{
					// prefixSize covers lastStart..i-1, so when it overflows, the character before
					// i is the one that no longer fits and the line ends before it.
					int actualLen;

					/**
					 * explicit line breaks end the line right here
					 */

					if (needBreak)
					{
						// The break character is dropped: the line ends before it and the next
						// line starts after it.
						actualLen = i;
					}
					else if (spacePos > lastStart)
					{
						/**
						 * break at the last spacing
						 */

						actualLen = spacePos;
					}
					else
					{
						/**
						 * break at last working character
						 */

						actualLen = i - 1;
					}

					/**
					 * add one valid token to vector
					 */

					textLines.addElement(text.substring(lastStart, actualLen).trim());

					/**
					 * lines after the first will always have this
					 */

					firstLineWidth = effectiveWidth;

					if (needBreak)
					{
						/**
						 * next line starts after the skipped character
						 */

						lastStart = actualLen + 1;

						if (isNewLine)
						{
							/**
							 * a new line also adds an empty gap line
							 */

							textLines.addElement(null);
						}
					}
					else
					{
						// A width break has no separator to skip; the next line starts with the
						// character that overflowed.
						lastStart = actualLen;
					}
				}

				/**
				 * do we have a spacing or a dash
				 */

				if (isSpace)
				{
					spacePos = i + 1;
				}

				if (isDash)
				{
					spacePos = dashPos + 1;
				}
				else
				{
					dashPos = i;
				}
			}

			/**
			 * add the remaining text as single line
			 */

			textLines.addElement(text.substring(lastStart).trim());

			/**
			 * convert vector to array of string
			 */

			result = new String[textLines.size()];
			Enumeration enm = textLines.elements();
			int i = 0;
			while (enm.hasMoreElements()) {
				result[i++] = (String)enm.nextElement();
			}
			
		}

		return (result);
	}
}
