/*
 * Drives the running program through a shared emulator and checks what it requests and shows.
 * startEmulator boots the program once per class, and the tests then read the request log,
 * captured screens and pixel buffers that the emulator exposes. The start-up and home-page tests
 * check state left by that boot. The other tests first load pages, statuses or a server URL into
 * emulator maps or static fields, then trigger Router navigation, NetworkResponseHandler calls or
 * a Scheduler. Screens are compared pixel by pixel with reference screens built by detail, and
 * asynchronous effects are awaited with Emulator.waitFor.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProgramTest
{
	/**
	 * Runs once before any test, and the first two tests depend on the start and home requests
	 * this boot has already made.
	 */
	@BeforeClass
	public static void startEmulator() throws Exception
	{
		Emulator.start();
	}

	/**
	 * Builds a reference screen whose panel holds the given text, so its pixels can be compared
	 * with what the program actually displays.
	 */
	private static DetailScreen detail(String text)
	{
		DetailScreen screen = new DetailScreen();
		screen.getPanel().setText(text);
		return (screen);
	}

	@Test
	public void startShowsLoadingScreenAndRequestsStartPage()
	{
		// The start request is the first one logged, and it carries empty a, b and c parameters.
		assertEquals("/start?a=&b=&c=", Emulator.requests.get(0));
		assertTrue(Emulator.loadingScreen instanceof DetailScreen);
		assertEquals("POI", Emulator.loadingScreen.getTitle());
		assertArrayEquals(Emulator.pixels(detail("Loading...")), Emulator.pixels(Emulator.loadingScreen));
	}

	@Test
	public void pageShowsResultScreenWithCalloutAndMarkers() throws Exception
	{
		assertTrue(Emulator.requests.contains("/home.xml?a=1&b=2&c=3"));
		Screen screen = Emulator.homeScreen;
		assertEquals("Home", screen.getTitle());
		int[] rgb = Emulator.pixels(screen);
		int width = screen.getWidth();
		// the arrow of the first POI runs up and right from its anchor (40,100)
		assertEquals(0x2e496f, rgb[(100 - 5) * width + 40 + 4]);
		// the second POI is a marker, drawn above and right of its anchor (130,150), with no callout
		assertEquals(0xff0000, rgb[(150 - 2) * width + 130 + 2]);
		// No callout-colour pixel may appear in the 50 by 40 region from (120,110), which covers
		// the area above the second anchor.
		assertEquals(0, Emulator.count(rgb, width, 0x2e496f, 120, 110, 50, 40));
	}

	@Test
	public void navigateLineOpensDetailScreenAndRequestsPage() throws Exception
	{
		// The nav page chains to p.xml through a go call, and p.xml is answered with status 408.
		Emulator.pages.put("nav", "go('t','x','p.xml','a','b','c')");
		Emulator.pages.put("p.xml", "go('t','x','p.xml','a','b','c')");
		Emulator.statuses.put("p.xml", 408);
		Router.getInstance().navigate("N", "wait", "nav", "", "", "");
		// The chained request takes its a, b and c values from the last three go arguments, and
		// the title "t" from the first.
		Emulator.waitFor(() -> Emulator.requests.contains("/p.xml?a=a&b=b&c=c"));
		Screen screen = App.screenHost.getCurrentScreen();
		assertEquals("t", screen.getTitle());
		// 408 puts the time-out text into the panel
		Emulator.waitFor(() -> Arrays.equals(Emulator.pixels(detail("网络连接超时")), Emulator.pixels(screen)));
	}

	@Test
	public void refusedConnectionShowsConnectionFailedText() throws Exception
	{
		String server = Settings.serverUrl;
		// Port 1 on loopback refuses the connection, and the finally block restores the URL even
		// if navigate throws, so later tests reach the emulator server.
		Settings.serverUrl = "http://127.0.0.1:1/";
		try
		{
			Router.getInstance().navigate("R", "wait", "none", "", "", "");
		}
		finally
		{
			Settings.serverUrl = server;
		}
		Screen screen = App.screenHost.getCurrentScreen();
		// The failure text arrives asynchronously after the URL is restored, so it is awaited.
		Emulator.waitFor(() -> Arrays.equals(Emulator.pixels(detail("网络连接失败")), Emulator.pixels(screen)));
	}

	@Test
	public void errorsOverResultScreenAreAlerts() throws Exception
	{
		ResultScreen result = new ResultScreen();
		App.screenHost.show(result, "Results");
		// Waiting for the result screen to be current ensures the handler sees it, since over a
		// ResultScreen errors become Alerts instead of panel text.
		Emulator.waitFor(() -> Emulator.current() == result);
		new NetworkResponseHandler().onNetworkError(500, "Server Error");
		Emulator.waitFor(() -> Emulator.current() instanceof Alert);
		assertEquals("Server Error", ((Alert) Emulator.current()).getString());

		// The result screen is shown again so that the second error also starts from it and not
		// from the first alert.
		App.screenHost.show(result, "Results");
		Emulator.waitFor(() -> Emulator.current() == result);
		new NetworkResponseHandler().onDataReceived("<list><item/></list>".getBytes("UTF-8"), "text/xml");
		Emulator.waitFor(() -> Emulator.current() instanceof Alert);
		assertTrue(((Alert) Emulator.current()).getString().startsWith("不可知的数据。"));
	}

	@Test
	public void delayedTaskLeavesQueueAndRepaints() throws Exception
	{
		AtomicInteger paints = new AtomicInteger();
		Screen counting = new Screen()
		{
			protected void paint(Graphics g)
			{
				paints.incrementAndGet();
			}
		};
		App.screenHost.show(counting, "Tasks");
		// Waits for a first paint so that before holds a baseline, and a later increase shows a
		// repaint after the task.
		Emulator.waitFor(() -> Emulator.current() == counting && paints.get() > 0);
		int before = paints.get();
		Scheduler scheduler = new Scheduler();
		// The task is queued at once, and the queue becomes empty only after it has run.
		scheduler.schedule(300);
		assertTrue(scheduler.getQueue().hasTasks());
		Emulator.waitFor(() -> !scheduler.getQueue().hasTasks() && paints.get() > before);
		assertFalse(scheduler.getQueue().hasTasks());
	}
}
