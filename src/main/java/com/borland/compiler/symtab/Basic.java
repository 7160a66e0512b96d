/*
 * Shared names and small helpers: an assertion that throws a CompilerError, appending to a name
 * array, and joining types with commas.
 */
package com.borland.compiler.symtab;

/**
 * Assertions and names the compiler uses everywhere.
 */
public class Basic {
	public static final Name initS = Name.fromString("<init>");
	public static final Name errorS = Name.fromString("<error>");
	public static final Name evalSupportS = Name.fromString("com.borland.compiler.loader.IEvaluatorContext");

	public static void assert_(boolean condition, String where) {
		if (!condition)
			throw new CompilerError(ResourceStrings.getString(106) + " " + where);
	}

	public static Name[] append(Name[] names, Name name) {
		// A null array acts as empty, so appending to null gives a one-element array.
		if (names == null)
			return new Name[] {name};
		Name[] result = new Name[names.length + 1];
		System.arraycopy(names, 0, result, 0, names.length);
		result[names.length] = name;
		return result;
	}

	public static String toString(Typ[] typs) {
		StringBuffer sb = new StringBuffer();
		// A null array yields the empty string; two types give their two strings joined by a comma
		// and a space.
		for (int i = 0; typs != null && i < typs.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(typs[i]);
		}
		return sb.toString();
	}
}
