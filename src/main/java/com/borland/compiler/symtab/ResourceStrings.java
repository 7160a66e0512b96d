package com.borland.compiler.symtab;

import com.borland.compiler.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable.
 */
class ResourceStrings {
	static final StringArrayResourceBundle bundle =
		(StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.compiler.symtab.ResTable");

	static String getString(int index) {
		return bundle.getString(index);
	}
}
