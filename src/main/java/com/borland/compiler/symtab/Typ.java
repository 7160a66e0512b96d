package com.borland.compiler.symtab;

/**
 * A type. The tag tells its kind: 1 void, 2 byte, 4 char, 5 short, 6 int, 7 long, 8 float,
 * 9 double, 10 boolean, 11 class, 12 null, 13 array, 14 method, 15 error, 16 any.
 */
public class Typ {
	public int tag;
	/** the class of a class type */
	public ClassObj obj;

	public int tag() {
		return tag;
	}

	/**
	 * Argument types of a method type; none for other types.
	 */
	public Typ[] argTyps() {
		return new Typ[0];
	}

	/**
	 * The name of the type without array dimensions, as a binary class name for classes.
	 */
	public String baseName() {
		return tag == 11 && obj != null ? obj.flatname.toString() : toString();
	}

	public String toString() {
		switch (tag) {
		case 1: return "void";
		case 2: return "byte";
		case 4: return "char";
		case 5: return "short";
		case 6: return "int";
		case 7: return "long";
		case 8: return "float";
		case 9: return "double";
		case 10: return "boolean";
		case 12: return "null";
		case 11: return obj == null ? "" : obj.fullname.toString();
		default: return "<any>";
		}
	}

	public Typ(int tag, ClassObj obj) {
		this.tag = tag;
		this.obj = obj;
	}
}
