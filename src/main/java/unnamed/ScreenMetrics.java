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
	 * Theme of selected items: bold font, black text.
	 */
	public static synchronized TextTheme getStyle()
	{
		if (style == null)
		{
			style = new TextTheme(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0x000000);
		}

		return (style);
	}
}
