/*
 * Holds four message prefixes as a string-array resource bundle; each string's position is its
 * lookup index.
 */
package com.borland.compiler.storage;

import com.borland.compiler.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
	public ResTable() {
		strings = new String[] {
			"cannot evaluate expression: error in source ",
			"error in expression (column = ",
			"error #", "warning #"
		};
	}
}
