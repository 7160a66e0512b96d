package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.Storage;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The state of one compiler project: its options, paths, class reader and the classes known so
 * far. cur is the project the compiler works on.
 */
public class Proj {
	public static Proj cur;

	public Switches switches = new Switches();
	public String encoding;
	public String target;
	public String bootClassPath;
	public String extDirs;
	public Name nativeOutdir;
	public Name[] omitTags;

	public ClassFile classfile;
	public Storage dir;
	public Storage[] sourcePath;
	public Storage[] classPath;

	/** known classes by flat name */
	public Hashtable classes = new Hashtable();
	/** classes compiled in the current run */
	public Hashtable compiled = new Hashtable();

	public boolean initialized;
	public Scope emptyScope = new Scope(null, null);
	public Typ intTyp;
	public Typ stringTyp;
	public Typ objectTyp;
	public ClassObj arrayClass;
	public ClassObj ievaluatorContextClass;

	/**
	 * Sets up the predefined types once; the classes behind them are loaded when first used.
	 */
	public void init() throws IOException {
		if (initialized)
			return;
		Proj saved = cur;
		cur = this;
		try {
			intTyp = new Typ(6, null);
			objectTyp = classfile.enterClass(Name.fromString("java.lang.Object")).typ;
			stringTyp = classfile.enterClass(Name.fromString("java.lang.String")).typ;
			arrayClass = objectTyp.obj;
			ievaluatorContextClass = classfile.enterClass(Basic.evalSupportS);
			initialized = true;
		} finally {
			cur = saved;
		}
	}

	public Proj(ClassFile classfile) {
		this.classfile = classfile;
	}

	/**
	 * A project with the plain class reader, working in the folder dir.
	 */
	public Proj(Storage dir) {
		this(new ClassFile());
		this.dir = dir;
	}
}
