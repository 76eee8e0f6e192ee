// Stand-in for the ViewNaver host (it cannot be had): its main loads the plug-in and plays the host's part.
package com.daldera.viewnaver;

import com.daldera.viewnaver.browser.Browser;
import com.daldera.viewnaver.browser.BrowserFactory;
import com.daldera.viewnaver.browser.SimpleBrowserImpl;
import com.daldera.viewnaver.window.ReplyArticleWindow;
import com.daldera.viewnaver.window.WindowFactory;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class ViewNaver {

	public static ViewNaver instance = new ViewNaver();
	public BrowserFactory browserFactory;
	public WindowFactory windowFactory;

	public static Plugin setup(String pluginClass) throws Exception {
		Plugin plugin = (Plugin) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
		plugin.beforeDefaultSetup();
		if (instance.windowFactory == null) {
			instance.windowFactory = new WindowFactory();
		}
		instance.browserFactory.initialize();
		plugin.afterDefaultSetup();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		final Plugin plugin = setup(System.getProperty("viewnaver.plugin", "com.daldera.viewnaver.plugins.DJBrowserPlugin"));
		final BrowserFactory factory = instance.browserFactory;
		final String[] articles = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			articles[i] = (i > 0 ? factory.separatorHtml : "") + Files.readString(Paths.get(args[i]));
		}
		SwingUtilities.invokeLater(() -> {
			final JDialog threadWindow = new JDialog((Frame) null, "ViewNaver - " + factory.getEngineName());
			final Browser view = factory.createBrowser("<html><body></body></html>");
			((SimpleBrowserImpl) view).navigationListener = url -> System.out.println("Link: " + url);
			view.beginDocWriting();
			for (String article : articles) {
				view.writeDocHtml(article);
			}
			view.writeDocHtml("<" + factory.anchorTagName + " id=\"anchor\"></" + factory.anchorTagName + ">");
			view.endDocWriting();
			JButton reply = new JButton("Reply");
			reply.addActionListener(e -> {
				final ReplyArticleWindow[] window = new ReplyArticleWindow[1];
				window[0] = instance.windowFactory.createReplyArticleWindow(threadWindow, () -> {
					view.insertBodyHtml("anchor", factory.separatorHtml + window[0].editor.getHtmlContent());
					view.scrollTop("anchor");
				});
				window[0].setVisible(true);
			});
			threadWindow.add(view.getComponent(), BorderLayout.CENTER);
			threadWindow.add(reply, BorderLayout.SOUTH);
			threadWindow.setSize(800, 600);
			threadWindow.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			threadWindow.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					plugin.terminate();
					factory.terminate();
					System.exit(0);
				}
			});
			threadWindow.setVisible(true);
		});
	}

}
