package unnamed;

import java.util.Vector;

/**
 * Orders elements by ascending order field, so lower values paint first. The arguments are indices
 * into elements, not the elements themselves.
 */
class ElementOrderComparator implements ElementComparator
{
	/**
	 * Compares the drawing order of two elements.
	 * 
	 * @return negative if first is drawn before last, positive if after
	 * @param first Element index to compare
	 * @param last Element index to compare first with
	 * @param elements Data table with map element structures
	 */

	public int compare(int first, int last, Vector elements)
	{
		MapElement firstElement = (MapElement) elements.elementAt(first);
		MapElement lastElement = (MapElement) elements.elementAt(last);

		/**
		 * the smaller the order the earlier the rendering.
		 */

		return (firstElement.order - lastElement.order);
	}
}
