/*
 * Looks up this package's strings by index in the ResTable bundle, loaded once when the class is
 * initialized; get and text return identical results.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable.
 */
class Messages {
	static final StringArrayResourceBundle bundle =
		(StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.compiler.frontend.ResTable");

	static String get(int index) {
		return bundle.getString(index);
	}

	static String text(int index) {
		return bundle.getString(index);
	}
}
