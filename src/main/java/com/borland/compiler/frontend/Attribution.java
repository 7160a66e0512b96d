/*
 * Copies the JDK compiler's results onto a unit's own trees. fill first scans the JDK tree once
 * and indexes every subtree's path both by kind family and by start offset. It then walks the
 * unit's trees from their definitions down, building an Env with a Scope for each class, method,
 * block and for loop, and uses find to match each tree to a JDK tree and copy its type and symbol.
 * Local variables are entered as new VarObjs during the walk, so later names resolve to them
 * through the scopes. The indexes must be complete before the walk starts.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;

import com.sun.source.tree.*;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;
import com.sun.source.util.TreePathScanner;
import com.sun.source.util.Trees;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

/**
 * Fills a unit's trees with what the JDK compiler found for them: the symbols of declarations
 * and names, the types of expressions, and the environments (scopes) of classes, methods and
 * blocks. Trees are matched to the JDK compiler's trees by kind and source position, so trees
 * of any parser over the same text are filled.
 */
class Attribution {
	private TopLevel unit;
	private Trees trees;
	private CompilationUnitTree cu;
	private SourcePositions positions;
	/** the JDK compiler's trees by kind of tree */
	private Map byKind = new HashMap();
	/** the JDK compiler's trees by start offset */
	private Map byStart = new HashMap();

	static void fill(TopLevel unit) {
		CompilationUnitTree cu = (CompilationUnitTree)unit.compiledTree;
		// use switches Compilation's static trees and elements to the unit's batch, and the
		// constructor reads them, so use must succeed before an Attribution is made; units with no
		// batch, JDK tree or scanner are left as they are.
		if (cu == null || !Compilation.use(unit.batch) || unit.scanner == null)
			return;
		new Attribution(unit, cu).fill();
	}

	private Attribution(TopLevel unit, CompilationUnitTree cu) {
		this.unit = unit;
		this.cu = cu;
		this.trees = Compilation.trees;
		this.positions = trees.getSourcePositions();
	}

	private void fill() {
		new TreePathScanner() {
			public Object scan(Tree t, Object p) {
				if (t != null) {
					// Trees are grouped by family, so an enum or record is found where a class
					// tree is asked for.
					List l = (List)byKind.get(family(t.getKind()));
					if (l == null)
						byKind.put(family(t.getKind()), l = new ArrayList());
					// Before super.scan runs, getCurrentPath is still the parent's path, so this
					// builds the path of t itself.
					TreePath path = new TreePath(getCurrentPath(), t);
					l.add(path);
					// Trees without a source position are indexed under a negative start.
					Long start = Long.valueOf(positions.getStartPosition(cu, t));
					List at = (List)byStart.get(start);
					if (at == null)
						byStart.put(start, at = new ArrayList());
					at.add(path);
				}
				return super.scan(t, p);
			}
		}.scan(new TreePath(cu), null);
		Env env = new Env(null, unit);
		env.toplevel = unit;
		// The package's table is created on first use and becomes the scope of the unit's Env.
		if (unit.packge.locals == null)
			unit.packge.locals = new Scope(null, unit.packge);
		env.scope = unit.packge.locals;
		unit.env = env;
		for (int i = 0; i < unit.defs.length; i++)
			walk(unit.defs[i], env);
	}

	/**
	 * Tree kinds that trees of one class of ours can stand for.
	 */
	private static Object family(Tree.Kind kind) {
		switch (kind) {
		case CLASS: case INTERFACE: case ENUM: case ANNOTATION_TYPE: case RECORD:
			return Tree.Kind.CLASS;
		case INT_LITERAL: case LONG_LITERAL: case FLOAT_LITERAL: case DOUBLE_LITERAL: case CHAR_LITERAL:
		case STRING_LITERAL: case BOOLEAN_LITERAL: case NULL_LITERAL:
			return Tree.Kind.INT_LITERAL;
		default:
			return kind;
		}
	}

	/**
	 * The JDK compiler's tree of the kind at the position: the innermost one around it, one with
	 * the same name first.
	 */
	private TreePath find(Object family, int pos, Name name) {
		List l = (List)byKind.get(family);
		if (l == null)
			return null;
		// The packed position is turned into a character offset, the key of byStart.
		int offset = unit.scanner.offset(pos);
		List at = (List)byStart.get(Long.valueOf(offset));
		// A tree of the family that starts exactly at the offset wins, with a matching name when
		// one is given; the first such tree in scan order is taken.
		for (int i = 0; at != null && i < at.size(); i++) {
			TreePath path = (TreePath)at.get(i);
			if (family(path.getLeaf().getKind()) == family && (name == null || name.toString().equals(nameOf(path.getLeaf()))))
				return path;
		}
		TreePath best = null;
		long bestSpan = Long.MAX_VALUE;
		boolean bestNamed = false;
		// Otherwise every tree of the family whose range holds the offset, end included, competes:
		// a name match beats none, then the smaller span wins. For offset 40 inside calls at
		// 10..60 and 30..55, with spans 50 and 25, the inner call wins; on equal spans the first
		// one found stays.
		for (int i = 0; i < l.size(); i++) {
			TreePath path = (TreePath)l.get(i);
			long start = positions.getStartPosition(cu, path.getLeaf());
			long end = positions.getEndPosition(cu, path.getLeaf());
			if (start < 0 || start > offset || offset > end)
				continue;
			boolean named = name != null && name.toString().equals(nameOf(path.getLeaf()));
			long span = end - start;
			if ((named && !bestNamed) || (named == bestNamed && span < bestSpan)) {
				best = path;
				bestSpan = span;
				bestNamed = named;
			}
		}
		return best;
	}

	private static String nameOf(Tree t) {
		if (t instanceof ClassTree)
			return ((ClassTree)t).getSimpleName().toString();
		if (t instanceof MethodTree)
			return ((MethodTree)t).getName().toString();
		if (t instanceof VariableTree)
			return ((VariableTree)t).getName().toString();
		if (t instanceof IdentifierTree)
			return ((IdentifierTree)t).getName().toString();
		if (t instanceof MemberSelectTree)
			return ((MemberSelectTree)t).getIdentifier().toString();
		return null;
	}

	private Typ typeOf(TreePath path) {
		TypeMirror t = path == null ? null : trees.getTypeMirror(path);
		return t == null ? null : ClassFile.typeOf(t, Compilation.elements);
	}

	private ClassObj classOf(TreePath path) {
		Element e = path == null ? null : trees.getElement(path);
		if (!(e instanceof TypeElement))
			return null;
		try {
			ClassObj c = Proj.cur.classfile.enterClass(Name.fromString(
				Compilation.elements.getBinaryName((TypeElement)e).toString()));
			// The class is filled from the JDK element when it has no table, only the shared empty
			// one, or is marked not loaded; a LoadError gives null, so the tree keeps its old
			// symbol.
			if (c.locals == null || c.locals == Proj.cur.emptyScope || (c.modifiers & ClassObj.NOT_LOADED) != 0)
				ClassFile.fill(c, (TypeElement)e, Compilation.elements);
			return c;
		} catch (LoadError err) {
			return null;
		}
	}

	private void walk(AST[] trees, Env env) {
		for (int i = 0; trees != null && i < trees.length; i++)
			walk(trees[i], env);
	}

	private void walk(AST t, Env env) {
		if (t == null)
			return;
		if (t instanceof ClassDef) {
			ClassDef def = (ClassDef)t;
			ClassObj c = classOf(find(Tree.Kind.CLASS, def.pos, def.name));
			// When no class is found the tree keeps its symbol and its body is walked in the outer
			// scope.
			if (c != null)
				def.obj = c;
			Env local = new Env(env, def);
			local.enclClass = def;
			local.enclMeth = null;
			local.isStatic = false;
			local.scope = c != null ? c.locals : env.scope;
			def.localEnv = local;
			// Only the body's statements are walked, so supertype trees get no types here.
			if (def.body != null)
				walk(def.body.stats, local);
		} else if (t instanceof FunDef) {
			FunDef def = (FunDef)t;
			Env local = new Env(env, def);
			// The method scope is a child of the enclosing one, so class members stay visible. For
			// tag 65 the symbol is matched by name and parameter count and owns the scope, and
			// mods bit 8 makes the Env static.
			local.scope = new Scope(env.scope, env.scope == null ? null : env.scope.owner);
			if (def.tag == 65) {
				def.obj = member(env, def.name, def.params.length);
				local.enclMeth = def;
				local.isStatic = (def.mods & 8) != 0;
				local.scope.owner = def.obj;
			}
			def.localEnv = local;
			// Parameters are entered before the body is walked, so names in the body resolve to
			// them.
			walk(def.params, local);
			if (def.body != null)
				walk(def.body, local);
		} else if (t instanceof VarDef) {
			VarDef def = (VarDef)t;
			// The initializer is walked before the variable is entered, so it sees the scope as it
			// was before the declaration.
			walk(def.init, env);
			TreePath path = find(Tree.Kind.VARIABLE, def.pos, def.name);
			Element e = path == null ? null : trees.getElement(path);
			// Fields take the symbol already in the class's table; locals and parameters get a new
			// VarObj typed from the JDK element and entered in the current scope.
			if (e != null && e.getKind() == ElementKind.FIELD && env.enclClass != null && env.enclClass.obj instanceof ClassObj) {
				def.obj = ((ClassObj)env.enclClass.obj).locals.lookup(def.name).obj;
			} else {
				VarObj v = new VarObj(def.mods, def.name, e == null ? null : ClassFile.typeOf(e.asType(), Compilation.elements),
					env.scope == null ? null : env.scope.owner);
				v.pos = def.pos;
				def.obj = v;
				if (env.scope != null)
					env.scope.enter(v);
			}
			if (def.obj != null)
				def.typ = def.obj.typ;
		} else if (t instanceof Block) {
			Block b = (Block)t;
			Env local = new Env(env, b);
			// A block gets a scope of its own, and with mods bit 8 its Env is static.
			local.scope = nested(env.scope);
			if ((b.mods & 8) != 0)
				local.isStatic = true;
			b.localEnv = local;
			walk(b.stats, local);
		} else if (t instanceof ForLoop) {
			ForLoop f = (ForLoop)t;
			Env local = new Env(env, f);
			// Init, condition, steps and body share one scope, so a variable declared in init is
			// visible in the rest of the loop.
			local.scope = nested(env.scope);
			f.forEnv = local;
			walk(f.init, local);
			walk(f.cond, local);
			walk(f.steps, local);
			walk(f.body, local);
		} else if (t instanceof IdRef) {
			IdRef ref = (IdRef)t;
			// A Select is matched as a member select under its own name; this and super (tag 80
			// gives this) and any other name are matched as identifiers.
			TreePath path = t instanceof Select ? find(Tree.Kind.MEMBER_SELECT, ref.pos, ref.name)
				: find(Tree.Kind.IDENTIFIER, ref.pos, t instanceof Self ? Name.fromString(t.tag == 80 ? "this" : "super") : ref.name);
			if (t instanceof Select)
				walk(((Select)t).struc, env);
			if (t instanceof Self)
				walk(((Self)t).encl, env);
			// When no JDK tree matches, the type and symbol stay unset.
			if (path != null) {
				ref.typ = typeOf(path);
				ref.obj = symbol(trees.getElement(path), env, ref.name);
			}
		} else {
			// Children are walked before the tree's own type is looked up; trees that
			// expressionKind does not map get no type.
			walkChildren(t, env);
			Object family = expressionKind(t);
			if (family != null)
				t.typ = typeOf(find(family, t.pos, null));
		}
	}

	private void walkChildren(AST t, Env env) {
		if (t instanceof Apply) {
			walk(((Apply)t).fn, env);
			walk(((Apply)t).args, env);
		} else if (t instanceof NewClass) {
			walk(((NewClass)t).encl, env);
			walk(((NewClass)t).clazz, env);
			walk(((NewClass)t).args, env);
			walk(((NewClass)t).def, env);
		} else if (t instanceof NewArray) {
			walk(((NewArray)t).elemtyp, env);
			walk(((NewArray)t).dims, env);
		} else if (t instanceof Aggregate) {
			walk(((Aggregate)t).elems, env);
		} else if (t instanceof Binop) {
			walk(((Binop)t).lhs, env);
			walk(((Binop)t).rhs, env);
		} else if (t instanceof Unop) {
			walk(((Unop)t).operand, env);
		} else if (t instanceof Typeop) {
			walk(((Typeop)t).expr, env);
			walk(((Typeop)t).clazz, env);
		} else if (t instanceof Subscript) {
			walk(((Subscript)t).indexed, env);
			walk(((Subscript)t).index, env);
		} else if (t instanceof Conditional) {
			walk(((Conditional)t).cond, env);
			walk(((Conditional)t).thenpart, env);
			walk(((Conditional)t).elsepart, env);
		} else if (t instanceof Exec) {
			walk(((Exec)t).expr, env);
		} else if (t instanceof Return) {
			walk(((Return)t).expr, env);
		} else if (t instanceof Throw) {
			walk(((Throw)t).expr, env);
		} else if (t instanceof WhileLoop) {
			walk(((WhileLoop)t).cond, env);
			walk(((WhileLoop)t).body, env);
		} else if (t instanceof DoLoop) {
			walk(((DoLoop)t).body, env);
			walk(((DoLoop)t).cond, env);
		} else if (t instanceof Labelled) {
			walk(((Labelled)t).stat, env);
		} else if (t instanceof Switch) {
			walk(((Switch)t).selector, env);
			walk(((Switch)t).cases, env);
		} else if (t instanceof Case) {
			walk(((Case)t).pat, env);
			walk(((Case)t).stats, env);
		} else if (t instanceof Try) {
			walk(((Try)t).body, env);
			walk(((Try)t).catchers, env);
			walk(((Try)t).finalizer, env);
		} else if (t instanceof Synchronized) {
			walk(((Synchronized)t).lock, env);
			walk(((Synchronized)t).body, env);
		} else if (t instanceof TypeArray) {
			walk(((TypeArray)t).elemtype, env);
		}
	}

	/**
	 * A scope for a block inside the scope: sharing the table of a method's scopes, but with a
	 * table of its own inside a class.
	 */
	private static Scope nested(Scope scope) {
		// Without an enclosing scope a fresh scope with no owner is made; inside a class, a child
		// scope keeps block locals out of the class's member table.
		if (scope == null)
			return new Scope(null, null);
		if (scope.owner instanceof ClassObj)
			return new Scope(scope, scope.owner);
		return scope.dup();
	}

	private static Object expressionKind(AST t) {
		if (t instanceof Apply) return Tree.Kind.METHOD_INVOCATION;
		if (t instanceof NewClass) return Tree.Kind.NEW_CLASS;
		// Array initializers are matched to array-creation trees and literals of any kind to the
		// literal family; only tag 4 conditionals are mapped, and tag 61 picks instanceof over
		// cast.
		if (t instanceof NewArray || t instanceof Aggregate) return Tree.Kind.NEW_ARRAY;
		if (t instanceof Literal) return Tree.Kind.INT_LITERAL;
		if (t instanceof Subscript) return Tree.Kind.ARRAY_ACCESS;
		if (t instanceof Conditional && t.tag == 4) return Tree.Kind.CONDITIONAL_EXPRESSION;
		if (t instanceof Typeop) return t.tag == 61 ? Tree.Kind.INSTANCE_OF : Tree.Kind.TYPE_CAST;
		return null;
	}

	/**
	 * The method or constructor of the class of the environment with the name and number of
	 * parameters.
	 */
	private static Obj member(Env env, Name name, int nparams) {
		if (env.enclClass == null || !(env.enclClass.obj instanceof ClassObj))
			return null;
		ClassObj c = (ClassObj)env.enclClass.obj;
		// The first entry in the class's own table with that arity is taken, so of two overloads
		// that each take one parameter, the first one found is returned.
		for (ScopeEntry e = c.locals.lookup(name); e.scope == c.locals; e = e.shadowed) {
			if (e.obj.typ != null && e.obj.typ.argTyps().length == nparams)
				return e.obj;
			if (e.shadowed == null)
				break;
		}
		return null;
	}

	/**
	 * Our symbol for the JDK compiler's: the entered variable for locals and parameters.
	 */
	private static Obj symbol(Element e, Env env, Name name) {
		if (e == null)
			return null;
		switch (e.getKind()) {
		case LOCAL_VARIABLE:
		case PARAMETER:
		case EXCEPTION_PARAMETER:
		case RESOURCE_VARIABLE:
			// Locals are looked up by name in the current scope, where walk entered them; every
			// other element goes through Compilation.symbolOf.
			if (env.scope != null && name != null) {
				ScopeEntry entry = env.scope.lookup(name);
				if (entry.scope != null)
					return entry.obj;
			}
			return null;
		default:
			return Compilation.symbolOf(e);
		}
	}
}
