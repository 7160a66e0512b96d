/*
 * Gives a parser one abstract way to build every kind of tree, so a concrete subclass decides
 * which node classes are made. List building, constant wrapping and onlyElement are provided here,
 * while each new* node method is left to the subclass. onlyElement is built on the two-argument
 * newBlock, so the subclass's block maker also decides what a list of several trees turns into.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.StringConst;

/**
 * Makes the nodes of the syntax tree for a parser. Subclasses may record or replace what they
 * make; isExpr, isType, lastPos and lastTag describe the node made last.
 */
public abstract class TreeFactory {
	public boolean isExpr;
	public boolean isType;
	public int lastPos;
	public int lastTag;

	public ASTS newASTS() {
		return new ASTS();
	}

	/**
	 * The tree is added to the given list in place, and that same list is returned. A subclass may
	 * instead return a different list, so callers should keep the result.
	 */
	public ASTS append(ASTS list, AST tree) {
		list.append(tree);
		return list;
	}

	/**
	 * The single tree of a list, or a block around the list when it holds more.
	 */
	public AST onlyElement(ASTS list) {
		// A list of exactly one tree yields that tree with no block around it. Three statements
		// become a block placed at the first statement's position. An empty list becomes an empty
		// block at position 0.
		if (list.length == 1)
			return list.elems[0];
		return newBlock(list.length > 0 ? list.elems[0].pos : 0, list);
	}

	/**
	 * Called when the parser starts the body of a class.
	 */
	public void beginClassDef(int pos, Name name, boolean inner) {
	}

	/**
	 * Each constant maker boxes its value and hands it, with the caller's tag, to
	 * StringConst.make. The wrapping is the same for every type; only the boxed class differs.
	 */
	public StringConst newIntConst(int tag, int value) {
		return StringConst.make(tag, Integer.valueOf(value));
	}

	public StringConst newLongConst(int tag, long value) {
		return StringConst.make(tag, Long.valueOf(value));
	}

	public StringConst newFloatConst(int tag, float value) {
		return StringConst.make(tag, Float.valueOf(value));
	}

	public StringConst newDoubleConst(int tag, double value) {
		return StringConst.make(tag, Double.valueOf(value));
	}

	public StringConst newStringConst(int tag, String value) {
		return StringConst.make(tag, value);
	}

	public abstract AST newPackage(int pos, AST pid);

	public abstract AST newImport(int pos, AST pid);

	/**
	 * The extended type, the implemented types and the body are the parser's trees. This maker
	 * decides which tree represents the class.
	 */
	public abstract AST newClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body);

	/**
	 * Returns a FunDef rather than a plain AST. TreeMaker calls this with tag 65, Basic.initS and
	 * a null result type to build a constructor.
	 */
	public abstract FunDef newFunDef(int pos, int tag, Name name, int mods, AST restype, ASTS params, ASTS thrown, Block body);

	public abstract AST newVarDef(int pos, Name name, int namePos, int mods, AST vartype, AST init);

	public abstract Block newBlock(int pos, int endpos, int mods, ASTS stats);

	/**
	 * This is the overload onlyElement relies on, with only a start position and the statements.
	 */
	public abstract Block newBlock(int pos, ASTS stats);

	public abstract AST newLabelled(int pos, Name label, AST stat);

	public abstract AST newExec(int pos, AST expr);

	public abstract AST newConditional(int pos, int tag, AST cond, AST thenpart, AST elsepart);

	public abstract AST newSwitch(int pos, AST selector, ASTS cases);

	public abstract AST newCase(int pos, AST pat, ASTS stats);

	public abstract AST newTry(int pos, AST body, ASTS catchers, AST finalizer);

	public abstract AST newSynchronized(int pos, AST lock, AST body);

	public abstract AST newWhileLoop(int pos, AST cond, AST body);

	public abstract AST newDoLoop(int pos, AST body, AST cond);

	public abstract AST newForLoop(int pos, ASTS init, AST cond, ASTS steps, AST body);

	public abstract AST newBreak(int pos, Name label);

	public abstract AST newContinue(int pos, Name label);

	public abstract AST newReturn(int pos, AST expr);

	public abstract AST newThrow(int pos, AST expr);

	public abstract AST newUnop(int pos, int tag, AST operand);

	public abstract AST newBinop(int pos, int tag, AST lhs, AST rhs);

	public abstract AST newAssignop(int pos, int tag, AST lhs, AST rhs);

	public abstract AST newTypeop(int pos, int tag, AST expr, AST clazz);

	public abstract AST newSubscript(int pos, AST indexed, AST index);

	public abstract AST newAggregate(int pos, ASTS elems, AST elemtype);

	public abstract NewClass newNewClass(int pos, AST encl, AST clazz, ASTS args, AST def);

	public abstract AST newNewArray(int pos, AST elemtype, ASTS dims);

	public abstract AST newApply(int pos, AST fn, ASTS args);

	public abstract AST newLiteral(int pos, int tag, Object value);

	public abstract Ident newIdent(int pos, Name name);

	public abstract Ident newTypeIdent(int pos, Name name);

	/**
	 * TreeMaker.classTree casts this result to IdRef, so the factory it uses must return an IdRef
	 * here.
	 */
	public abstract AST newSelect(int pos, AST struc, Name name, int dotpos);

	/**
	 * By the Self node's own convention, tag 80 is this and tag 81 is super. encl is the
	 * qualifying outer class, or null.
	 */
	public abstract AST newSelf(int pos, int tag, AST encl);

	public abstract AST newSelfSelect(int pos, int tag, AST encl, int dotpos);

	public abstract AST newArray(int pos, AST elemtype);
}
