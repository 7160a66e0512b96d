package com.borland.compiler.storage;

import com.borland.compiler.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable.
 */
class ErrorMessages {
	static final StringArrayResourceBundle bundle =
		(StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.compiler.storage.ResTable");

	static String get(int index) {
		return bundle.getString(index);
	}
}
