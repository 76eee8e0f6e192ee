// Stand-in for the ViewNaver host (it cannot be had): the view a thread is written into.
package com.daldera.viewnaver.browser;

import java.awt.Component;

public interface Browser {

	public Component getComponent();
	public void clearDocHtml();
	public void closeDocHtml();
	public void insertBodyHtml(String tagid, String html);
	public void refresh();
	public void replaceBodyHtml(String tagid, String html);
	public void reset();
	public void scrollTop(String tagid);
	public void setBodyHtml(String html);
	public void beginDocWriting();
	public void writeDocHtml(String html);
	public void endDocWriting();
}
