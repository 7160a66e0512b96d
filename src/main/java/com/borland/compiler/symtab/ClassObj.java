package com.borland.compiler.symtab;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A class, interface or package. Modifier bit 0x800000 marks a class whose members are not
 * loaded yet; complete() loads them through the project's class reader.
 */
public class ClassObj extends Obj {
	public static final int NOT_LOADED = 0x800000;

	/** qualified name with dots, e.g. java.util.Map.Entry */
	public Name fullname;
	/** binary name, e.g. java.util.Map$Entry */
	public Name flatname;
	public Scope locals;
	public ClassObj superclass;
	public ClassObj[] interfaces = new ClassObj[0];
	public Object pool;
	public int nextanonnum = 1;
	public int nextlocalnum = 1;
	public int makerSession;
	public Name sourceName;
	public Name sourcePath;

	public Name flatName() {
		return flatname;
	}

	public Typ typ() {
		return typ;
	}

	public void complete() {
		if ((modifiers & NOT_LOADED) != 0 && kind == 2 && Proj.cur != null && Proj.cur.classfile != null) {
			try {
				Proj.cur.classfile.openClass(this);
			} catch (IOException e) {
				modifiers &= ~NOT_LOADED;
				if (locals == null)
					locals = new Scope(null, this);
			}
		}
	}

	/**
	 * True when this class is c or inherits from it.
	 */
	public boolean subclass(Obj o) {
		if (!(o instanceof ClassObj))
			return false;
		ClassObj c = (ClassObj)o;
		if (this == c || (fullname != null && fullname == c.fullname))
			return true;
		complete();
		if (superclass != null && superclass.subclass(c))
			return true;
		for (int i = 0; i < interfaces.length; i++)
			if (interfaces[i].subclass(c))
				return true;
		return false;
	}

	/**
	 * The classes this class refers to in its header: its superclass and interfaces.
	 */
	public Enumeration references() {
		complete();
		Vector v = new Vector();
		if (superclass != null)
			v.addElement(superclass);
		for (int i = 0; i < interfaces.length; i++)
			v.addElement(interfaces[i]);
		return v.elements();
	}

	/**
	 * A copy that shares the members but can be handed out on its own.
	 */
	public ClassObj cloneClass() {
		ClassObj c = new ClassObj(modifiers, kind, name, owner);
		c.typ = kind == 2 ? new Typ(11, c) : null;
		c.fullname = fullname;
		c.flatname = flatname;
		c.locals = locals;
		c.superclass = superclass;
		c.interfaces = interfaces;
		c.sourceName = sourceName;
		c.sourcePath = sourcePath;
		c.pos = pos;
		return c;
	}

	public static ClassObj newPackage(Name fullname, Obj owner) {
		ClassObj p = new ClassObj(0, 1, lastPart(fullname), owner);
		p.fullname = fullname;
		p.flatname = fullname;
		return p;
	}

	public static ClassObj newClass(int modifiers, Name name, Obj owner) {
		ClassObj c = new ClassObj(modifiers, 2, name, owner);
		c.typ = new Typ(11, c);
		c.locals = new Scope(null, c);
		String prefix = owner == null || !(owner instanceof ClassObj) || ((ClassObj)owner).fullname == null
			|| ((ClassObj)owner).fullname.len == 0 ? "" : ((ClassObj)owner).fullname + ".";
		String flatPrefix = owner == null || !(owner instanceof ClassObj) || ((ClassObj)owner).flatname == null
			|| ((ClassObj)owner).flatname.len == 0 ? "" : ((ClassObj)owner).flatname + (owner.kind == 2 ? "$" : ".");
		c.fullname = Name.fromString(prefix + name);
		c.flatname = Name.fromString(flatPrefix + name);
		return c;
	}

	/**
	 * A not yet loaded class entered under its simple name, as an import or a package member.
	 */
	public static ClassObj newImport(Name name, Obj owner) {
		if (owner instanceof ClassObj && owner.kind == 2) {
			ClassObj imp = ((ClassObj)owner).cloneClass();
			imp.name = name;
			return imp;
		}
		return newClass(NOT_LOADED, lastPart(name), owner);
	}

	static Name lastPart(Name name) {
		if (name == null)
			return null;
		String s = name.toString();
		return Name.fromString(s.substring(s.lastIndexOf('.') + 1));
	}

	public String toString() {
		return fullname != null ? fullname.toString() : super.toString();
	}

	public ClassObj(int modifiers, int kind, Name name, Obj owner) {
		super(modifiers, kind, name, null, owner);
	}
}
