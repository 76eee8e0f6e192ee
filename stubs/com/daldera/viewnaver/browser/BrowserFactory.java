// Stand-in for the ViewNaver host (it cannot be had): makes the thread view and the reply editor.
package com.daldera.viewnaver.browser;

public abstract class BrowserFactory {

	public final String anchorTagName;
	public final String separatorHtml;

	public BrowserFactory(String anchorTagName, String separatorHtml) {
		this.anchorTagName = anchorTagName;
		this.separatorHtml = separatorHtml;
	}

	public abstract void initialize();

	public abstract Browser createBrowser(String initialHtml);

	public abstract void terminate();

	public abstract String getEngineName();

	public abstract EditableBrowser createEditableBrowser();

}
