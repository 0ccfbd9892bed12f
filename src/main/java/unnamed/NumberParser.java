package unnamed;

public class NumberParser
{
	/**
	 * Parses the integers of a comma-separated string; "120,-8" gives {120, -8}.
	 */
	public static int[] parse(String text)
	{
		String[] parts = StringUtil.split(text, ',');
		int[] result = new int[parts.length];

		for (int i = 0; i < parts.length; i++)
		{
			result[i] = Integer.parseInt(parts[i].trim());
		}

		return (result);
	}
}
