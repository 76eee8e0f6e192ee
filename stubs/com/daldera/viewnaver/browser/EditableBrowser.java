// Stand-in for the ViewNaver host (it cannot be had): the reply window's editor.
package com.daldera.viewnaver.browser;

import java.awt.Container;

public interface EditableBrowser {

	public String getHtmlContent();
	public void setHtmlContents(String html);
	public Container getContainer();
}
