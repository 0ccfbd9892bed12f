package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Shared text themes of the screens.
 */
public class ScreenMetrics
{
	private static TextTheme theme = null;

	private static TextTheme style = null;

	/**
	 * Default font, black text.
	 */
	public static synchronized TextTheme getTheme()
	{
		if (theme == null)
		{
			theme = new TextTheme(Font.getDefaultFont(), 0x000000);
		}

		return (theme);
	}

	/**
	 * Theme of selected items: the default font, so that a selected item keeps the size it was
	 * measured with, and white text.
	 */
	public static synchronized TextTheme getStyle()
	{
		if (style == null)
		{
			style = new TextTheme(Font.getDefaultFont(), 0xffffff);
		}

		return (style);
	}
}
