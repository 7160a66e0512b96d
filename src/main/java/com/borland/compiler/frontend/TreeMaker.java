/*
 * Builds the trees the compiler adds by itself through its own MakeAST: type references, class
 * references, self references and a constructor that forwards to super. Every node gets the single
 * pos given to the constructor. The static helpers return a copy of a tree array that is one
 * element longer.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Typ;

/**
 * Makes trees the compiler adds itself, all at one position.
 */
class TreeMaker {
	int pos;
	TopLevel toplevel;
	private MakeAST make = new MakeAST();

	/**
	 * Array types (tag 13) recurse on their element type, so a two-level array gives two nested
	 * newArray nodes around the element's tree. Class types (tag 11) with a symbol go to
	 * classTree. Any other type becomes an identifier of its printed name, carrying the type.
	 */
	AST typeTree(Typ typ) {
		if (typ.tag == 13)
			return make.newArray(pos, typeTree(((ArrayTyp)typ).elemtyp));
		if (typ.tag == 11 && typ.obj != null)
			return classTree(typ.obj);
		AST t = make.newTypeIdent(pos, Name.fromString(typ.toString()));
		t.typ = typ;
		return t;
	}

	AST classTree(ClassObj c) {
		AST t;
		// A class whose owner is a ClassObj with a non-empty fullname is written as owner.name,
		// built recursively. Since packages are also ClassObjs, a class C of package p becomes
		// p.C. A class in the unnamed package stays a bare identifier.
		if (c.owner instanceof ClassObj && ((ClassObj)c.owner).fullname != null && ((ClassObj)c.owner).fullname.len > 0)
			t = make.newSelect(pos, classTree((ClassObj)c.owner), c.name, pos);
		else
			t = make.newIdent(pos, c.name);
		t.typ = c.typ;
		((IdRef)t).obj = c;
		return t;
	}

	AST selfRef(int tag, AST encl) {
		return make.newSelf(pos, tag, encl);
	}

	/**
	 * A constructor taking the argument types and passing them on to super.
	 */
	AST constructorDef(int mods, boolean hasOuter, Typ[] argtypes) {
		ASTS params = make.newASTS();
		ASTS args = make.newASTS();
		for (int i = 0; i < argtypes.length; i++) {
			// Parameters are named x0, x1 and so on. The same names are passed in order to
			// super(...), so two argument types give super(x0, x1).
			Name n = Name.fromString("x" + i);
			params.append(make.newVarDef(pos, n, pos, 0, typeTree(argtypes[i]), null));
			args.append(make.newIdent(pos, n));
		}
		ASTS stats = make.newASTS();
		stats.append(make.newExec(pos, make.newApply(pos, make.newSelf(pos, 81, null), args)));
		// The constructor uses tag 65 and Basic.initS, with no result type and an empty throws
		// list. Its body is the single super call.
		return make.newFunDef(pos, 65, Basic.initS, mods, null, params, make.newASTS(), make.newBlock(pos, stats));
	}

	/**
	 * Leaves the input array untouched and returns a new array with the tree placed last.
	 */
	static AST[] append(AST[] trees, AST tree) {
		AST[] result = new AST[trees.length + 1];
		System.arraycopy(trees, 0, result, 0, trees.length);
		result[trees.length] = tree;
		return result;
	}

	/**
	 * Leaves the input array untouched and returns a new array with the tree placed first.
	 */
	static AST[] prepend(AST tree, AST[] trees) {
		AST[] result = new AST[trees.length + 1];
		result[0] = tree;
		System.arraycopy(trees, 0, result, 1, trees.length);
		return result;
	}

	TreeMaker(int pos) {
		this.pos = pos;
	}
}
