/*
 * Standalone program that opens the native interface and then, on the Swing event thread, shows a
 * small dialog with a text field above a CKEditor editor. Each of the editor's focus methods
 * prints when it is called, so a user can watch how focus moves between the two components.
 */
package com.daldera.viewnaver.djbrowser;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JHTMLEditor;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Debug {

	public static void main(String[] args) {
		// The native interface is opened before any native component is created.
		NativeInterface.open();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JDialog frame = new JDialog();
				frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				frame.setSize(200,200);
				frame.setLayout(new BorderLayout());
				frame.add(new JTextField(), BorderLayout.NORTH); 
				frame.add(new JHTMLEditor(JHTMLEditor.HTMLEditorImplementation.CKEditor) {
					@Override
					public void transferFocus() {
						System.out.println("transferFocus");
						super.transferFocus();
					}

					@Override
					protected void processFocusEvent(FocusEvent e) {
						System.out.println("processFocusEvent");
						super.processFocusEvent(e);
					}
					
					@Override
					public boolean isFocusable() {
						// The value is printed and returned unchanged.
						boolean result = super.isFocusable();
						System.out.println("isFocusable: " + result);
						return result;
					}
				}, BorderLayout.CENTER);
				frame.setVisible(true);
			}
		});
	}
	
}
