/*
 * Plugin that switches the application to the native browser components and adjusts where reply
 * windows put their first focus. beforeDefaultSetup opens the native interface and installs
 * DJBrowserFactory. afterDefaultSetup wraps the current window factory so that each reply window
 * it builds gets an extra button in its header box. That button holds the first-focus slot until
 * it gains focus, and then the original first-focus component is put back. Each setup and
 * termination step returns true.
 */
package com.daldera.viewnaver.plugins;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import com.daldera.viewnaver.Plugin;
import com.daldera.viewnaver.ViewNaver;
import com.daldera.viewnaver.djbrowser.DJBrowserFactory;
import com.daldera.viewnaver.window.ReplyArticleWindow;
import com.daldera.viewnaver.window.WindowFactory;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

public class DJBrowserPlugin implements Plugin {

	public int getPriorityPoint() {
		return 100;
	}

	public String getName() {
		return "DJBrowserPlugin";
	}

	public boolean beforeDefaultSetup() {
		NativeInterface.open();
		ViewNaver.instance.browserFactory = new DJBrowserFactory();
		return true;
	}

	public boolean afterDefaultSetup() {
		// The factory is captured before it is replaced, so the wrapper delegates to the earlier
		// factory rather than to itself.
		final WindowFactory oldWindowFactory = ViewNaver.instance.windowFactory;
		ViewNaver.instance.windowFactory = new WindowFactory() {
			@Override
			public ReplyArticleWindow createReplyArticleWindow(JDialog parentFrame, Runnable threadUpdator) {
				final ReplyArticleWindow replyArticleWindow = oldWindowFactory.createReplyArticleWindow(parentFrame, threadUpdator);
				final Component oldFirstFocusComponent = replyArticleWindow.firstFocusComponent;
				// A dummy button takes the first focus, then hands first-focus back to the original component
				final JButton dummyButton = new JButton("dummy");
				dummyButton.addFocusListener(new FocusAdapter() {
					@Override
					public void focusGained(FocusEvent e) {
						// Runs on every focus gain, setting the same original component each time.
						replyArticleWindow.firstFocusComponent = oldFirstFocusComponent;
					}
				});
				replyArticleWindow.replyArticleView.headerBox.add(dummyButton);
				replyArticleWindow.firstFocusComponent = dummyButton;
				return replyArticleWindow;
			}
		};
		return true;
	}

	public boolean terminate() {
		return true;
	}

}
