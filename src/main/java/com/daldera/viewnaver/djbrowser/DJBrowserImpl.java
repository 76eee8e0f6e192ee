/*
 * Drives an embedded native web browser by turning each document operation into JavaScript or a
 * whole-page HTML reset run inside the component. Every public edit is wrapped in a Runnable and
 * passed to executeCommand. The queue is drained once addNotify reports the component attached,
 * and after that each new command runs as soon as it is queued. Navigation to any address other
 * than about:blank is reported through notifyBeforeNavigate and consumed. The begin, write and end
 * document calls share docBuf and must come in that order.
 */
package com.daldera.viewnaver.djbrowser;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;

import com.daldera.viewnaver.browser.SimpleBrowserImpl;

import java.awt.Component;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class DJBrowserImpl extends SimpleBrowserImpl {

	private JWebBrowser browser;
	/**
	 * Set once the component has been added to a container; until then commands only accumulate in
	 * the queue.
	 */
	private boolean notified = false;
	
	private void setNotified() {
		this.notified = true;
	}
	
	public DJBrowserImpl(String initialHtml) {
		this.browser = new JWebBrowser() {
			@Override
			public void addNotify() {
				super.addNotify();
				DJBrowserImpl.this.setNotified();
				// Runs everything queued before the component became attached.
				flushCommands();
			}			
		}; 
		this.browser.setHTMLContent(initialHtml);
		this.browser.setBarsVisible(false);
		this.browser.setStatusBarVisible(false);
		this.browser.addWebBrowserListener(new WebBrowserAdapter() {
			@Override
			public void locationChanged(WebBrowserNavigationEvent e) {
			}
			@Override
			public void locationChanging(WebBrowserNavigationEvent e) {
				// The about:blank load is let through, while any other target is handed to
				// notifyBeforeNavigate and consumed so the view does not follow it.
				if (!e.getNewResourceLocation().equals("about:blank")) {
					DJBrowserImpl.this.notifyBeforeNavigate(e.getNewResourceLocation());
					e.consume();
				}
			}
		});		
	}

	// Commands are queued until the browser component has been added to the UI
	private Vector<Runnable> browserCommands = new Vector<Runnable>();
	private void flushCommands() {
		if (browserCommands.size() > 0) {
			for (int i = 0; i < browserCommands.size(); i++) {
				Runnable r = browserCommands.elementAt(i);
				try {  
					// Commands run on the event dispatch thread, and a caller on another thread
					// waits for each one, so queue order is kept.
					if (SwingUtilities.isEventDispatchThread()) {
						r.run();
					}
					else {
						SwingUtilities.invokeAndWait(r);
					}
				} catch (Exception e) {
					// A failing command is printed and skipped, and the later commands still run.
					e.printStackTrace();  
				}
			}
			// The queue is cleared only after the whole pass.
			browserCommands.clear();
		}
	}
	private void executeCommand(Runnable r) {
		browserCommands.addElement(r);
		// Before addNotify this only queues, and afterwards the new command runs at once.
		if (notified) {
			flushCommands();
		}
	}
		
	public Component getComponent() {
		return this.browser;
	}

	// Turns the text into a single-quoted JavaScript string literal
	private String escapeHtml(String src) {
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again, and any run of CR/LF characters becomes one \n escape, so a\r\n\r\nb becomes
		// 'a\nb'.
		return new StringBuilder()
			.append("'")
			.append(src.replace("\\", "\\\\").replaceAll("'", "\\\\'").replaceAll("[\\n\\r]+", "\\\\n"))
			.append("'")
			.toString();
	}
	@Override
	public void clearDocHtml() {
		this.executeCommand(new Runnable() {
			public void run() {
				// Replaces the whole page with empty content.
				browser.setHTMLContent("");
			}
		});
	}

	@Override
	public void closeDocHtml() {
	}

	/**
	 * Null means the engine has not been asked yet.
	 */
	private Boolean isIE = null;
	@Override
	public void insertBodyHtml(final String tagid, final String html) {
		executeCommand(new Runnable() {
			public void run() {
				if (isIE == null) {
					// The engine is probed by JavaScript on the first insert only, and the answer
					// is cached for later inserts.
					isIE = "Microsoft Internet Explorer".equals(browser.executeJavascriptWithResult("return navigator.appName;"));
				}
				if (isIE) {
					// The Internet Explorer path uses insertAdjacentHTML to put the markup right
					// after the element.
					browser.executeJavascript(
						new StringBuilder()
							.append("document.getElementById(").append(escapeHtml(tagid)).append(")")
							.append(".insertAdjacentHTML('AfterEnd', ").append(escapeHtml(html)).append(");") 
							.toString());
				}
				else {
					// Other engines parse the HTML into a Range fragment, and insertBefore on
					// nextSibling places it after the element, appending when nextSibling is null.
					String script = 
						new StringBuilder()
							.append("var c = document.getElementById(").append(escapeHtml(tagid)).append(");")
							.append("var r = document.createRange(); ")
							.append("r.selectNode(c); ")
							.append("var t = r.createContextualFragment(").append(escapeHtml(html)).append("); ")
							.append("c.parentNode.insertBefore(t,c.nextSibling);")
							.toString();  
					browser.executeJavascript(script);
				}
			}
		});		
	}

	@Override
	public void refresh() {
	}

	@Override
	public void replaceBodyHtml(final String tagid, final String html) {
		executeCommand(new Runnable() {
			public void run() {
				String script = 
					new StringBuilder()
						.append("document.getElementById(").append(escapeHtml(tagid)).append(").innerHTML = ").append(escapeHtml(html)).append(";")
						.toString();  
				browser.executeJavascript(script);				
			}
		});
	}

	@Override
	public void reset() {
	}

	@Override
	public void scrollTop(final String tagid) {
		executeCommand(new Runnable() {
			public void run() {
				String script = 
					new StringBuilder()
						.append("document.getElementById(").append(escapeHtml(tagid)).append(")")
						.append(".scrollIntoView(true);")
						.toString();
				browser.executeJavascript(script);							
			}
		});		
	}

	@Override
	public void setBodyHtml(final String html) {
		executeCommand(new Runnable() {
			public void run() {
				String script = 
					new StringBuilder()
						.append("document.body.innerHTML = ").append(escapeHtml(html))
						.toString();
				browser.executeJavascript(script);
			}
		});		
	}
	
	@Override
	public void beginDocWriting() {
		executeCommand(new Runnable() {
			public void run() {
				// docBuf is created, filled and read only inside queued commands, so its updates
				// follow the order of the calls.
				docBuf = new StringBuffer();
			}
		});		
	}

	@Override
	public void writeDocHtml(final String html) {
		executeCommand(new Runnable() {
			public void run() {
				docBuf.append(html);
			}
		});		
	}

	private StringBuffer docBuf = null;
	@Override
	public void endDocWriting() {
		executeCommand(new Runnable() {
			public void run() {
				// The collected text replaces the whole page and the buffer is dropped, so a new
				// beginDocWriting is needed before further writes.
				browser.setHTMLContent(docBuf.toString());
				docBuf = null;
			}				
		});
	}

}
