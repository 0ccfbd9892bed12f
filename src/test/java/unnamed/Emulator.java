package unnamed;

import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: starts the MIDlet unnamed.App once per JVM in MicroEmulator, with a loopback page
 * server of its own that Settings.serverUrl points at.
 */
final class Emulator
{
	/* page bodies by path, and statuses other than 200 by path */
	static final Map<String, String> pages = new ConcurrentHashMap<>();
	static final Map<String, Integer> statuses = new ConcurrentHashMap<>();
	static final List<String> requests = new CopyOnWriteArrayList<>();

	/* the screen App showed while the start page was held back, and the page it then showed */
	static Screen loadingScreen;
	static Screen homeScreen;

	private static boolean started = false;

	static synchronized void start() throws Exception
	{
		if (started)
		{
			return;
		}
		started = true;
		CountDownLatch hold = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring(1);
			requests.add(exchange.getRequestURI().toString());
			if (path.equals("start"))
			{
				try
				{
					hold.await(10, TimeUnit.SECONDS);
				}
				catch (InterruptedException e)
				{
				}
			}
			byte[] body = pages.getOrDefault(path, "").getBytes("UTF-8");
			exchange.sendResponseHeaders(statuses.getOrDefault(path, 200), body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		Settings.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		pages.put("start", "go('Home','Searching','home.xml','1','2','3')");
		pages.put("home.xml", "<page title=\"Home\"><poi anchor=\"40,100\">First</poi>"
				+ "<poi anchor=\"130,150\">Second</poi></page>");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--impl",
				"org.microemu.cldc.file.FileSystem", "unnamed.App" });
		waitFor(() -> requests.size() > 0 && App.screenHost.getCurrentScreen() != null);
		loadingScreen = App.screenHost.getCurrentScreen();
		hold.countDown();
		waitFor(() -> App.screenHost.getCurrentScreen() instanceof ResultScreen);
		homeScreen = App.screenHost.getCurrentScreen();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 200; i++)
		{
			if (condition.getAsBoolean())
			{
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	static Displayable current()
	{
		return (Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
	}

	/**
	 * Paints a screen into a new image and returns its pixels.
	 */
	static int[] pixels(Screen screen)
	{
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		screen.paint(image.getGraphics());
		return (pixels(image));
	}

	static int[] pixels(Image image)
	{
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < rgb.length; i++)
		{
			rgb[i] &= 0xffffff;
		}
		return (rgb);
	}

	/**
	 * Counts the pixels of a colour inside a rectangle of an image of the given width.
	 */
	static int count(int[] rgb, int width, int color, int x, int y, int w, int h)
	{
		int n = 0;
		for (int row = y; row < y + h; row++)
		{
			for (int col = x; col < x + w; col++)
			{
				if (rgb[row * width + col] == color)
				{
					n++;
				}
			}
		}
		return (n);
	}
}
