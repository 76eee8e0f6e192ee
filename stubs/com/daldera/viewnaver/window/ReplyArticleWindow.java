// Stand-in for the ViewNaver host (it cannot be had): the reply window; Post runs the thread updator.
package com.daldera.viewnaver.window;

import com.daldera.viewnaver.ViewNaver;
import com.daldera.viewnaver.browser.EditableBrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ReplyArticleWindow extends JDialog {

	public ReplyArticleView replyArticleView = new ReplyArticleView();
	public Component firstFocusComponent = replyArticleView.titleField;
	public EditableBrowser editor = ViewNaver.instance.browserFactory.createEditableBrowser();

	public ReplyArticleWindow(JDialog parentFrame, final Runnable threadUpdator) {
		super(parentFrame, "Reply");
		JButton post = new JButton("Post");
		post.addActionListener(e -> {
			threadUpdator.run();
			dispose();
		});
		add(replyArticleView, BorderLayout.NORTH);
		add(editor.getContainer(), BorderLayout.CENTER);
		add(post, BorderLayout.SOUTH);
		setSize(700, 500);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				firstFocusComponent.requestFocusInWindow();
			}
		});
	}

}
