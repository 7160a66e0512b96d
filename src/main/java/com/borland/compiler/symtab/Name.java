package com.borland.compiler.symtab;

import java.util.Hashtable;

/**
 * An interned identifier: the same spelling always gives the same Name, so names compare with ==.
 */
public class Name {
	private static Hashtable table = new Hashtable();

	private String string;
	public int len;

	public static synchronized Name fromString(String s) {
		Name name = (Name)table.get(s);
		if (name == null) {
			name = new Name(s);
			table.put(s, name);
		}
		return name;
	}

	public String toString() {
		return string;
	}

	private Name(String s) {
		string = s;
		len = s.length();
	}
}
