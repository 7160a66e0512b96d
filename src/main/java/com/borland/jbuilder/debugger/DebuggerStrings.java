package com.borland.jbuilder.debugger;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/*
 * DebuggerStrings provides an interface to the localized string resources
 * contained in ResTable.
 */
class DebuggerStrings {
	/**
	 * Loaded once at class initialization; the cast requires ResTable to be a
	 * StringArrayResourceBundle.
	 */
	static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle
			.getBundle("com.borland.jbuilder.debugger.ResTable");

	/**
	 * Keys are integer indexes into that bundle.
	 */
	static String getString(int key) {
		return (bundle.getString(key));
	}
}
