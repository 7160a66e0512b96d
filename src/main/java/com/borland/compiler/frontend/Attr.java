/*
 * Answers symbol questions for attribution. findVar searches the local scopes outward and then the
 * class members, and findMember walks superclasses and interfaces for a name and kind. The access
 * and constructor helpers turn not-found markers, of kind 256 or more, into reported errors.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;

import java.util.Vector;

/**
 * Lookups and checks on symbols. Kinds of 256 and above stand for symbols not found.
 */
public class Attr {
	/**
	 * The variable of the name visible in the environment, or null.
	 */
	public static Obj findVar(Env env, Name name, int pos) {
		// Scopes are searched innermost first, and within each scope every entry of the name along
		// its shadowed chain, so a kind 4 entry is found even behind a same-named entry of another
		// kind.
		for (Scope s = env.scope; s != null; s = s.next) {
			for (ScopeEntry e = s.lookup(name); e.scope != null; e = e.shadowed) {
				if (e.obj.kind == 4)
					return e.obj;
				if (e.shadowed == null)
					break;
			}
		}
		// The enclosing class and its supertypes are searched only when no scope holds the name.
		if (env.enclClass != null && env.enclClass.obj instanceof ClassObj) {
			Obj member = findMember(pos, (ClassObj)env.enclClass.obj, name, env, 4);
			if (member.kind < 256)
				return member;
		}
		return null;
	}

	/**
	 * True when m, a member of cl, can be used from the environment's class.
	 */
	public static boolean accessible(Env env, ClassObj cl, Obj m) {
		// Bit 1 grants access everywhere; bit 2 limits it to the same outermost class; bit 4 adds
		// subclasses to same-package access; no bit means same package only. Packages are compared
		// through the owners of the outermost classes.
		if ((m.modifiers & 1) != 0)
			return true;
		ClassObj here = env.enclClass == null ? null : (ClassObj)env.enclClass.obj;
		if ((m.modifiers & 2) != 0)
			return here != null && here.outermostClass() == cl.outermostClass();
		boolean samePackage = here != null && here.outermostClass().owner == cl.outermostClass().owner;
		if ((m.modifiers & 4) != 0)
			return samePackage || (here != null && here.subclass(cl));
		return samePackage;
	}

	static Obj findMember(int pos, ClassObj c, Name name, Env env, int kind) {
		return findMember(pos, c, name, env, kind, null);
	}

	/**
	 * The member of the class or its supertypes of the name and kind (for methods, the first
	 * taking argtypes.length arguments), or a not-found marker.
	 */
	static Obj findMember(int pos, ClassObj c, Name name, Env env, int kind, Typ[] argtypes) {
		// Only entries in k's own table count (e.scope == k.locals), so the nearest class's member
		// is taken first; each class is completed before its table is read.
		for (ClassObj k = c; k != null; k = k.superclass) {
			k.complete();
			if (k.locals == null)
				continue;
			for (ScopeEntry e = k.locals.lookup(name); e.scope == k.locals; e = e.shadowed) {
				if ((e.obj.kind & kind) != 0 || (kind == 2 && e.obj.kind == 2)) {
					// The arity filter applies only to method lookups (kind 16) given argtypes:
					// for two arguments, a one-parameter entry is skipped and the next entry of
					// the name is tried.
					if (argtypes == null || e.obj.typ == null || e.obj.typ.argTyps().length == argtypes.length || kind != 16)
						return e.obj;
				}
				if (e.shadowed == null)
					break;
			}
			// Interfaces are searched after the class's own table and before its superclass.
			for (int i = 0; i < k.interfaces.length; i++) {
				Obj o = findMember(pos, k.interfaces[i], name, env, kind, argtypes);
				if (o.kind < 256)
					return o;
			}
		}
		return NotFoundError.ERR_SYMBOL;
	}

	static Obj findMethod(Env env, ClassObj c, Name name, Typ[] argtypes, int pos) {
		return findMember(pos, c, name, env, 16, argtypes);
	}

	static Obj resolveConstructor(int pos, ClassObj c, Env env, Typ[] argtypes) {
		Obj o = findMethod(env, c, com.borland.compiler.symtab.Basic.initS, argtypes, pos);
		if (o.kind >= 256)
			((NotFoundError)o).reportNotFound(pos, c, com.borland.compiler.symtab.Basic.initS, argtypes);
		return o;
	}

	static Obj findClass(int pos, Env env, Name flatname) {
		ClassObj c = (ClassObj)Proj.cur.classes.get(flatname);
		return c != null ? c : NotFoundError.ERR_CLASS;
	}

	static Obj access(Obj sym, int pos, ClassObj c, Name name, Typ[] argtypes) {
		// The marker reports itself, and Predef.errObj is returned in its place rather than null.
		if (sym.kind >= 256) {
			((NotFoundError)sym).reportNotFound(pos, c, name, argtypes);
			return Predef.errObj;
		}
		return sym;
	}

	static boolean checkKind(int pos, int kind, int mode) {
		return (kind & mode) != 0;
	}

	static Typ checkType(int pos, Typ found, Typ required) {
		return found;
	}

	static Typ attribType(int pos, Env env, Typ typ) {
		return typ;
	}

	static void checkClass(int pos, ClassObj c) {
	}

	static void checkNonStatic(int pos, Obj sym) {
		Report.error(pos, CompilerErrors.staticRef, sym);
	}

	static void checkHandled(int pos, Typ typ, Vector reported) {
	}

	static void addThrown(Typ typ, Vector thrown) {
		if (typ instanceof FunTyp && ((FunTyp)typ).thrown != null) {
			for (int i = 0; i < ((FunTyp)typ).thrown.length; i++)
				thrown.addElement(((FunTyp)typ).thrown[i]);
		}
	}

	static void warn(int pos, Obj sym, ErrorInfo info) {
		// The deprecated flag is set on every call; the warning itself is printed only when the
		// deprecation switch is on.
		Proj.cur.switches.deprecated = true;
		if (Proj.cur.switches.deprecation)
			Report.warning(pos, info, sym);
	}
}
