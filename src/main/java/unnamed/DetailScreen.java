package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shows a text panel over the whole screen.
 */
public class DetailScreen extends Screen {
    private final BorderedContainer panel = new BorderedContainer();

    public BorderedContainer getPanel() {
        return panel;
    }

    /**
     * Drops the panel's layout and repaints.
     */
    public void reset() {
        panel.invalidateLayout();
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        panel.draw(g, ScreenMetrics.getTheme(), ScreenMetrics.getStyle(), 0, 0, getWidth(), getHeight(), false);
    }
}
