package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the POIs of a page: the first one as a callout box, the others as markers.
 */
public class ResultScreen extends Screen {
    private PageData data;

    public void setData(PageData data) {
        this.data = data;
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (data == null) {
            return;
        }
        Vector pois = data.getPois();
        // markers first, so the selected callout is drawn over them
        for (int i = pois.size() - 1; i >= 0; i--) {
            PoiCallout poi = (PoiCallout) pois.elementAt(i);
            poi.paint(g, poi.getAnchorX(), poi.getAnchorY(), getWidth(), getHeight(), i == 0);
        }
    }
}
