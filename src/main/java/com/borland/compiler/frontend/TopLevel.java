package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A parsed compilation unit. Attribution and generation are done by the JDK compiler for all
 * units entered together (see Compilation).
 */
public class TopLevel extends AST {
	public AST[] defs;
	public ClassObj packge;
	public Storage sourceFile;
	public Env env;
	Scanner scanner;
	/** problems the JDK compiler found in this unit */
	List problems = new ArrayList();
	/** problems found in sources the compile took from the source path */
	List foreignProblems = new ArrayList();
	/** class files made from this unit: binary name, then bytes */
	List output = new ArrayList();
	/** the compile this unit took part in */
	Compilation.Batch batch;
	/** the JDK compiler's tree of this unit in that compile */
	Object compiledTree;
	/** syntax errors reported by the parse; the compile's reports of them are not repeated */
	int parseErrors;
	boolean attributed;
	/** set when the unit holds inner classes that must be flattened */
	boolean needsFlattening;

	/**
	 * Makes the package and class symbols of the unit and queues it for compiling.
	 */
	public void enter() {
		Name packageName = Name.fromString("");
		for (int i = 0; i < defs.length; i++) {
			if (defs[i] instanceof Package)
				packageName = Name.fromString(Compilation.qualified(((Package)defs[i]).pid));
		}
		packge = ClassObj.newPackage(packageName, null);
		for (int i = 0; i < defs.length; i++) {
			if (defs[i] instanceof ClassDef)
				enterClass((ClassDef)defs[i], packge);
		}
		env = new Env(null, this);
		env.toplevel = this;
		Compilation.enter(this);
	}

	private void enterClass(ClassDef def, ClassObj owner) {
		ClassObj c = ClassObj.newClass(def.mods, def.name, owner);
		c.pos = def.pos;
		c.sourceName = Name.fromString(sourceFile.getName());
		c.sourcePath = Name.fromString(sourceFile.getPath());
		def.obj = c;
		owner.locals = owner.locals == null ? new com.borland.compiler.symtab.Scope(null, owner) : owner.locals;
		owner.locals.enter(c);
		Proj.cur.compiled.put(c.flatname, c);
		for (int i = 0; def.body != null && i < def.body.stats.length; i++) {
			if (def.body.stats[i] instanceof ClassDef)
				enterClass((ClassDef)def.body.stats[i], c);
		}
	}

	public void enterFields(Env env) {
	}

	public void flow() {
	}

	/**
	 * Compiles the queued units, if not done yet, and reports this unit's problems.
	 */
	public void attr() {
		Compilation.compilePending();
		if (!attributed) {
			attributed = true;
			Compilation.report(this);
			Attribution.fill(this);
		}
	}

	public boolean isDeferred() {
		return false;
	}

	/**
	 * Writes the class files of this unit into target (a folder tree by package), or next to the
	 * source when target is null.
	 */
	public void generate(Storage target) {
		Compilation.write(this, target);
	}

	public TopLevel(ASTS units, Storage source) {
		super(0, 1);
		this.defs = units.shrink();
		this.sourceFile = source;
		this.scanner = units.scanner;
		if (scanner == null && source != null) {
			try {
				scanner = new Scanner(source);
			} catch (IOException e) {
				// the unit is not compiled then
			}
		}
		this.jtree = units.jtree;
		this.parseErrors = units.errors;
	}
}
