// Stand-in for the ViewNaver host (it cannot be had): the reply window's header with its title field.
package com.daldera.viewnaver.window;

import javax.swing.Box;
import javax.swing.JTextField;

public class ReplyArticleView extends Box {

	public Box headerBox = Box.createHorizontalBox();
	public JTextField titleField = new JTextField();

	public ReplyArticleView() {
		super(javax.swing.BoxLayout.Y_AXIS);
		headerBox.add(titleField);
		add(headerBox);
	}

}
