package unnamed;

/**
 * State of the view: interactive when labels and icons follow the user.
 */
public class Viewport {
	public boolean interactive;
}
