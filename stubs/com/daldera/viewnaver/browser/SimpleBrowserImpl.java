// Stand-in for the ViewNaver host (it cannot be had): hands navigation to the listener the host registers.
package com.daldera.viewnaver.browser;

import java.util.function.Consumer;

public abstract class SimpleBrowserImpl implements Browser {

	public Consumer<String> navigationListener;

	protected void notifyBeforeNavigate(String url) {
		navigationListener.accept(url);
	}

}
