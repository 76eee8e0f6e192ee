// Stand-in for the ViewNaver host (it cannot be had): makes the reply window.
package com.daldera.viewnaver.window;

import javax.swing.JDialog;

public class WindowFactory {

	public ReplyArticleWindow createReplyArticleWindow(JDialog parentFrame, Runnable threadUpdator) {
		return new ReplyArticleWindow(parentFrame, threadUpdator);
	}

}
