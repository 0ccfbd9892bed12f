package unnamed;

import java.util.Vector;

/**
 * A decoded page: its title and its POIs as PoiCallouts.
 */
public class PageData {
    private final String title;
    private final Vector pois = new Vector();

    public PageData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Vector getPois() {
        return pois;
    }
}
