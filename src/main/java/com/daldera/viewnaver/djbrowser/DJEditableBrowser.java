package com.daldera.viewnaver.djbrowser;

import chrriis.dj.nativeswing.components.JHTMLEditor;

import com.daldera.viewnaver.browser.EditableBrowser;

import java.awt.Container;

public class DJEditableBrowser extends JHTMLEditor implements EditableBrowser {

	public DJEditableBrowser() {
		super();
	}
	
	@Override
	public String getHtmlContent() {
		return super.getHTMLContent();
	}

	@Override
	public void setHtmlContents(String html) {
		super.setHTMLContent(html);
	}

	@Override
	public Container getContainer() {
		return this;
	}
	
}
