package unnamed;

import java.util.Vector;

/**
 * Compares two elements of a table given by their indices.
 */
public interface ElementComparator
{
	public int compare(int first, int last, Vector elements);
}
