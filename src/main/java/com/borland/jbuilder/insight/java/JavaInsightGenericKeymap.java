/*
 * Supplies an insight keymap whose four actions all use the H key with different modifiers: Ctrl
 * for members, Ctrl+Shift for parameters, Alt+Shift for symbols and Alt+Ctrl for the package
 * browser. One lazily created instance is shared, and initOpenTool only makes sure it exists.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class JavaInsightGenericKeymap extends AbstractJavaInsightKeymap {

	private static JavaInsightGenericKeymap instance;

    public KeyStroke getSymbolKeystroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.ALT_MASK | Event.SHIFT_MASK);
	}

    public KeyStroke getPackageKeystroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.ALT_MASK | Event.CTRL_MASK);
	}

    public KeyStroke getParametersKeystroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.CTRL_MASK | Event.SHIFT_MASK);
	}

    public KeyStroke getMembersKeystroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.CTRL_MASK);
	}

    /**
     * The long description is empty; the short description and display name come from the message
     * table.
     */
    public String getLongDescription() {
		return "";
	}

    public String getShortDescription() {
		return Messages.getString(37);
	}

    public String getDisplayName() {
		return Messages.getString(38);
	}

	private JavaInsightGenericKeymap() {
	}

	public static JavaInsightGenericKeymap getInstance() {
		if (instance == null) {
			instance = new JavaInsightGenericKeymap();
		}
		return instance;
	}

	public static void initOpenTool(byte b0, byte b1) {
		getInstance();
	}

}
