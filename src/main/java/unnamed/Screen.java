package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of the program, shown by ScreenHost.
 */
public abstract class Screen extends Canvas {

    protected abstract void paint(Graphics g);
}
