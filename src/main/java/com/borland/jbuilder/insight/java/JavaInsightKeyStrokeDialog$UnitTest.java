package com.borland.jbuilder.insight.java;

import javax.swing.JButton;
import javax.swing.JFrame;

class JavaInsightKeyStrokeDialog$UnitTest {
	
	JavaInsightKeyStrokeDialog$UnitTest() {
	}
	
	/**
	 * The default keymap is registered before any dialog is built, since the dialog reads the
	 * keymap list only when it is constructed.
	 */
	public static void main(String args[]) {
		JFrame jframe = new JFrame("Test frame");
		JButton jbutton = new JButton("Run");
		jframe.getContentPane().add(jbutton);
		JavaInsightKeymapManager.getInstance().registerKeymap(
				JavaInsightDefaultKeymap.sharedInstance());
		jbutton.addActionListener(new KeyStrokeDialogOpenListener(jframe));
		jframe.setVisible(true);
		jframe.pack();
	}
}
