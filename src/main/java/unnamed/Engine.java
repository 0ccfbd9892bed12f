package unnamed;

/**
 * Keeps the display up to date.
 */
public class Engine {
    private static Engine instance = null;

    public static synchronized Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    /**
     * Repaints the current screen, if any.
     */
    public void update() {
        ScreenHost host = App.screenHost;
        if (host != null) {
            Screen screen = host.getCurrentScreen();
            if (screen != null) {
                screen.repaint();
            }
        }
    }
}
