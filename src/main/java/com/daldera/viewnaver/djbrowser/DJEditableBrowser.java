/*
 * Adapts the library's CKEditor-based HTML editor to the application's EditableBrowser interface,
 * forwarding content reads and writes to the editor and returning the editor itself as its
 * container.
 */
package com.daldera.viewnaver.djbrowser;

import chrriis.dj.nativeswing.swtimpl.components.JHTMLEditor;

import com.daldera.viewnaver.browser.EditableBrowser;

import java.awt.Container;

public class DJEditableBrowser extends JHTMLEditor implements EditableBrowser {

	public DJEditableBrowser() {
		super(HTMLEditorImplementation.CKEditor);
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
