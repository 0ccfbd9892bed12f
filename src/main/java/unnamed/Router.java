package unnamed;

/**
 * Opens pages: shows a loading screen and requests the page from the server.
 */
public class Router {
    private static Router instance = null;

    public static synchronized Router getInstance() {
        if (instance == null) {
            instance = new Router();
        }
        return instance;
    }

    /**
     * Shows a DetailScreen titled title that says text, and loads path with the three values
     * into a new NetworkResponseHandler.
     */
    public void navigate(String title, String text, String path, String a, String b, String c) {
        DetailScreen screen = new DetailScreen();
        screen.getPanel().setText(text);
        App.screenHost.show(screen, title);
        HttpLoader.load(Settings.serverUrl + path + "?a=" + a + "&b=" + b + "&c=" + c,
                new NetworkResponseHandler());
    }
}
