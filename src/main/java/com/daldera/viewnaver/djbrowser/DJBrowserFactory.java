/*
 * Supplies the application's browser abstraction backed by DJ Native Swing components: plain
 * browsers are DJBrowserImpl instances seeded with the given HTML, and editable ones are
 * DJEditableBrowser instances, while initialize and terminate do nothing here.
 */
package com.daldera.viewnaver.djbrowser;

import com.daldera.viewnaver.browser.Browser;
import com.daldera.viewnaver.browser.BrowserFactory;
import com.daldera.viewnaver.browser.EditableBrowser;

public class DJBrowserFactory extends BrowserFactory {

	public DJBrowserFactory() {
		super("span", "<hr>");
	}

	@Override
	public void initialize() {
	}

	@Override
	public Browser createBrowser(String initialHtml) {
		return new DJBrowserImpl(initialHtml);
	}

	@Override
	public void terminate() {
	}

	@Override
	public String getEngineName() {
		return "DJ Native Swing";
	}

	public EditableBrowser createEditableBrowser() {
		return new DJEditableBrowser();
	}

}
