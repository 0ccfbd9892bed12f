package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the loading screen and requests the start page.
 */
public class App extends MIDlet {

    /** Held by timer tasks while they run. */
    public static final Object timerLock = new Object();

    public static ScreenHost screenHost;

    protected void startApp() {
        if (screenHost == null) {
            screenHost = new ScreenHost(Display.getDisplay(this));
            Router.getInstance().navigate("POI", "Loading...", "start", "", "", "");
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
