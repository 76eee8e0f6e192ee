package com.daldera.viewnaver.djbrowser;

import static org.junit.Assert.*;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import com.daldera.viewnaver.*;
import com.daldera.viewnaver.browser.*;
import com.daldera.viewnaver.window.*;
import com.sun.net.httpserver.HttpServer;

import java.awt.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.*;

import org.junit.*;

public class DJBrowserTest {

	static Plugin plugin;
	static BrowserFactory factory;

	@BeforeClass
	public static void setUp() throws Exception {
		plugin = ViewNaver.setup("com.daldera.viewnaver.plugins.DJBrowserPlugin");
		factory = ViewNaver.instance.browserFactory;
	}

	/**
	 * Runs the callable on the event thread, blocks until it ends and returns its result. The
	 * one-element array carries the value out of the lambda, and a checked exception is wrapped so
	 * that invokeAndWait can report it to the caller.
	 */
	static <T> T edt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return (T) r[0];
	}

	static void ui(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		// Polls every 200 ms and checks the condition before each sleep, so a condition that is
		// already true returns at once. The assertion fails once 30000 ms have passed.
		for (long end = System.currentTimeMillis() + 30000; !c.call(); Thread.sleep(200)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	static void show(Component c) throws Exception {
		ui(() -> {
			JDialog d = new JDialog();
			d.add(c);
			d.setSize(500, 400);
			d.setVisible(true);
		});
	}

	static String js(Browser b, String script) throws Exception {
		// String.valueOf turns the script result into text, so a boolean comes back as "true" or
		// "false" and a missing result comes back as "null".
		return edt(() -> String.valueOf(((JWebBrowser) b.getComponent()).executeJavascriptWithResult(script)));
	}

	static String body(Browser b) throws Exception {
		return js(b, "return document.body.innerHTML;");
	}

	/**
	 * The caller's HTML must contain the text "ready", because waitFor only returns once the page
	 * body shows it and otherwise fails after 30 s.
	 */
	static Browser shownBrowser(String html) throws Exception {
		Browser b = edt(() -> factory.createBrowser(html));
		show(b.getComponent());
		waitFor(() -> body(b).contains("ready"));
		return b;
	}

	@Test
	public void pluginLifeCycle() {
		assertTrue(NativeInterface.isOpen());
		assertEquals("DJ Native Swing", factory.getEngineName());
		assertNotSame(WindowFactory.class, ViewNaver.instance.windowFactory.getClass());
		assertTrue(plugin.terminate());
	}

	@Test
	public void threadViewRunsCommandsOnceShown() throws Exception {
		// All document writing happens before the view is shown, so the wait below checks that the
		// written pieces appear in order once it is visible.
		Browser b = edt(() -> factory.createBrowser("<p>initial</p>"));
		ui(() -> {
			b.beginDocWriting();
			b.writeDocHtml("<p>one</p><hr>");
			// The 3000px div pushes the end span far below the 400-px dialog, so scrolling to it
			// must move scrollY above 0.
			b.writeDocHtml("<p>two</p><div style='height:3000px'></div><span id='end'>end</span>");
			b.endDocWriting();
		});
		show(b.getComponent());
		waitFor(() -> body(b).contains("<p>one</p><hr><p>two</p>"));
		b.scrollTop("end");
		assertEquals("true", js(b, "return window.scrollY > 0;"));
		b.clearDocHtml();
		waitFor(() -> !body(b).contains("one"));
	}

	@Test
	public void textArrivesUnchangedAndInPlace() throws Exception {
		// The text holds an apostrophe, a backslash, a newline and double quotes, which would all
		// need escaping inside a JavaScript string.
		String text = "It's a C:\\path\nnext \"line\"";
		Browser b = shownBrowser("<p>ready</p>");
		b.setBodyHtml("<span id=\"a\">A</span><b id=\"c\">C</b>");
		b.insertBodyHtml("a", "<i>" + text + "</i>");
		b.replaceBodyHtml("c", text);
		// The expected body shows that insertBodyHtml adds its HTML right after element a, while
		// replaceBodyHtml swaps only the inner content of element c and keeps its tag.
		assertEquals("<span id=\"a\">A</span><i>" + text + "</i><b id=\"c\">" + text + "</b>", body(b));
	}

	@Test
	public void linkClickIsReportedAndStaysOnPage() throws Exception {
		int[] served = {0};
		// Port 0 lets the system choose a free port, and the chosen one is read back into the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", e -> {
			served[0]++;
			e.sendResponseHeaders(200, 0);
			e.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/next.html";
		Browser b = shownBrowser("<p>ready</p><a id=\"l\" href=\"" + url + "\">link</a>");
		List<String> urls = new Vector<String>();
		((SimpleBrowserImpl) b).navigationListener = urls::add;
		// The click must reach the navigation listener but never reach the server. about:blank is
		// then loaded so the test can see that the page really changed, and that navigation must
		// not show up in the list.
		js(b, "document.getElementById('l').click();");
		waitFor(() -> urls.contains(url));
		js(b, "location.href = 'about:blank';");
		waitFor(() -> !body(b).contains("ready"));
		assertEquals(Arrays.asList(url), urls);
		assertEquals(0, served[0]);
		server.stop(0);
	}

	@Test
	public void replyEditorSetsAndGetsHtml() throws Exception {
		EditableBrowser editor = edt(() -> factory.createEditableBrowser());
		show(editor.getContainer());
		ui(() -> editor.setHtmlContents("<p>Hello <b>reply</b></p>"));
		// Tags are stripped before the comparison, so only the text matters and any markup the
		// editor adds is ignored.
		waitFor(() -> edt(() -> editor.getHtmlContent()).replaceAll("<[^>]*>", "").trim().equals("Hello reply"));
	}

	@Test
	public void replyWindowDummyButtonHandsFirstFocusBack() throws Exception {
		// A null thread updator is enough here because Post is never pressed.
		ReplyArticleWindow w = edt(() -> ViewNaver.instance.windowFactory.createReplyArticleWindow(new JDialog(), null));
		JButton dummy = (JButton) w.replyArticleView.headerBox.getComponent(1);
		// Before the window is shown, the dummy button at index 1 of the header must hold first
		// focus. Once it has taken focus, focus must pass to the title field.
		assertSame(dummy, w.firstFocusComponent);
		ui(() -> w.setVisible(true));
		waitFor(() -> edt(() -> dummy.isFocusOwner()));
		assertSame(w.replyArticleView.titleField, w.firstFocusComponent);
	}

	@Test
	public void debugPrintsFocusCalls() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Autoflush makes each println reach the buffer straight away, so the polling below can
		// see it.
		System.setOut(new PrintStream(out, true));
		Debug.main(new String[0]);
		Window[] dialog = new Window[1];
		ui(() -> {
			// Looks for the dialog whose content pane holds a JTextField directly, keeps it for
			// disposal, and moves focus off the field.
			for (Window w : Window.getWindows()) {
				for (Component c : w instanceof JDialog ? ((JDialog) w).getContentPane().getComponents() : new Component[0]) {
					if (c instanceof JTextField) {
						dialog[0] = w;
						c.transferFocus();
					}
				}
			}
		});
		waitFor(() -> out.toString().contains("isFocusable: true"));
		// System.out is put back only after the expected line has appeared.
		System.setOut(old);
		ui(() -> dialog[0].dispose());
	}

}
