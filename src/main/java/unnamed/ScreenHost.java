package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Shows the program's screens and alerts on the display.
 */
public class ScreenHost {
    private final Display display;

    /* the screen last shown: the display takes it on later, on its own thread */
    private volatile Screen current;

    /* draws images into the Graphics2 handed to it, so it needs no target of its own */
    private final Painter painter = new Painter(null);

    public ScreenHost(Display display) {
        this.display = display;
    }

    /**
     * The shown Screen, or null before the first.
     */
    public Screen getCurrentScreen() {
        return current;
    }

    public void show(Screen screen, String title) {
        screen.setTitle(title);
        current = screen;
        display.setCurrent(screen);
    }

    /**
     * Shows a modal alert that returns to next, or to the current screen when next is null.
     */
    public void showAlert(String title, Image image, Displayable next, AlertType type, String text) {
        Alert alert = new Alert(title, text, image, type);
        alert.setTimeout(Alert.FOREVER);
        if (next == null) {
            next = getCurrentScreen();
        }
        if (next != null) {
            display.setCurrent(alert, next);
        } else {
            display.setCurrent(alert);
        }
    }

    public Painter getPainter() {
        return painter;
    }
}
