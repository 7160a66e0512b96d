/*
 * Builds each kind of tree node the Parser asks for, one new* method per node class, each passing
 * its arguments straight to that class's constructor. Every built node goes through note before it
 * is returned, so after any call lastPos, lastTag, isType and isExpr describe the most recent
 * node. A caller can read those fields right after a factory call to learn whether what was just
 * built may stand as a type, an expression or both.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * The factory that makes the compiler's own tree nodes.
 */
public class MakeAST extends TreeFactory {
	public AST newPackage(int pos, AST pid) {
		return note(new Package(pos, pid));
	}

	public AST newImport(int pos, AST pid) {
		return note(new Import(pos, (IdRef)pid));
	}

	public AST newClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body) {
		return note(new ClassDef(pos, name, mods, extending, implementing, body));
	}

	/**
	 * note hands back the same object it received, so the cast to FunDef always holds; the same
	 * goes for the Block, NewClass and Ident casts below.
	 */
	public FunDef newFunDef(int pos, int tag, Name name, int mods, AST restype, ASTS params, ASTS thrown, Block body) {
		return (FunDef)note(new FunDef(pos, tag, name, mods, restype, params, thrown, body));
	}

	public AST newVarDef(int pos, Name name, int namePos, int mods, AST vartype, AST init) {
		return note(new VarDef(pos, name, namePos, mods, vartype, init));
	}

	public Block newBlock(int pos, int endpos, int mods, ASTS stats) {
		return (Block)note(new Block(pos, endpos, mods, stats));
	}

	public Block newBlock(int pos, ASTS stats) {
		return (Block)note(new Block(pos, stats));
	}

	public AST newLabelled(int pos, Name label, AST stat) {
		return note(new Labelled(pos, label, stat));
	}

	public AST newExec(int pos, AST expr) {
		return note(new Exec(pos, expr));
	}

	public AST newConditional(int pos, int tag, AST cond, AST thenpart, AST elsepart) {
		return note(new Conditional(pos, tag, cond, thenpart, elsepart));
	}

	public AST newSwitch(int pos, AST selector, ASTS cases) {
		return note(new Switch(pos, selector, cases));
	}

	public AST newCase(int pos, AST pat, ASTS stats) {
		return note(new Case(pos, pat, stats));
	}

	public AST newTry(int pos, AST body, ASTS catchers, AST finalizer) {
		return note(new Try(pos, body, catchers, finalizer));
	}

	public AST newSynchronized(int pos, AST lock, AST body) {
		return note(new Synchronized(pos, lock, body));
	}

	public AST newWhileLoop(int pos, AST cond, AST body) {
		return note(new WhileLoop(pos, cond, body));
	}

	public AST newDoLoop(int pos, AST body, AST cond) {
		return note(new DoLoop(pos, body, cond));
	}

	public AST newForLoop(int pos, ASTS init, AST cond, ASTS steps, AST body) {
		return note(new ForLoop(pos, init, cond, steps, body));
	}

	public AST newBreak(int pos, Name label) {
		return note(new Break(pos, label));
	}

	public AST newContinue(int pos, Name label) {
		return note(new Continue(pos, label));
	}

	public AST newReturn(int pos, AST expr) {
		return note(new Return(pos, expr));
	}

	public AST newThrow(int pos, AST expr) {
		return note(new Throw(pos, expr));
	}

	public AST newUnop(int pos, int tag, AST operand) {
		return note(new Unop(pos, tag, operand));
	}

	public AST newBinop(int pos, int tag, AST lhs, AST rhs) {
		return note(new Binop(pos, tag, lhs, rhs));
	}

	public AST newAssignop(int pos, int tag, AST lhs, AST rhs) {
		return note(new Assignop(pos, tag, lhs, rhs));
	}

	public AST newTypeop(int pos, int tag, AST expr, AST clazz) {
		return note(new Typeop(pos, tag, expr, clazz));
	}

	public AST newSubscript(int pos, AST indexed, AST index) {
		return note(new Subscript(pos, indexed, index));
	}

	public AST newAggregate(int pos, ASTS elems, AST elemtype) {
		return note(new Aggregate(pos, elems, elemtype));
	}

	public NewClass newNewClass(int pos, AST encl, AST clazz, ASTS args, AST def) {
		return (NewClass)note(new NewClass(pos, encl, clazz, args, def));
	}

	public AST newNewArray(int pos, AST elemtype, ASTS dims) {
		return note(new NewArray(pos, elemtype, dims));
	}

	public AST newApply(int pos, AST fn, ASTS args) {
		return note(new Apply(pos, fn, args));
	}

	public AST newLiteral(int pos, int tag, Object value) {
		return note(new Literal(pos, tag, value));
	}

	public Ident newIdent(int pos, Name name) {
		return (Ident)note(new Ident(pos, name));
	}

	/**
	 * Primitive type names come through here as TypeIdent nodes, which note marks as types only,
	 * unlike the Ident nodes newIdent makes.
	 */
	public Ident newTypeIdent(int pos, Name name) {
		return (Ident)note(new TypeIdent(pos, name));
	}

	public AST newSelect(int pos, AST struc, Name name, int dotpos) {
		return note(new Select(pos, struc, name, dotpos));
	}

	public AST newSelf(int pos, int tag, AST encl) {
		return note(new Self(pos, tag, encl));
	}

	public AST newSelfSelect(int pos, int tag, AST encl, int dotpos) {
		return note(new Self(pos, tag, encl));
	}

	/**
	 * Builds an array type, not an array creation; newNewArray and newAggregate cover those.
	 */
	public AST newArray(int pos, AST elemtype) {
		return note(new TypeArray(pos, elemtype));
	}

	/**
	 * Records the node as the one made last: names may stand for types and for expressions,
	 * primitive and array types only for types.
	 */
	AST note(AST tree) {
		// Position and tag are copied from the node itself, so they always match what the caller
		// just built.
		lastPos = tree.pos;
		lastTag = tree.tag;
		// A primitive or array type can never be read as a value.
		boolean typeOnly = tree instanceof TypeIdent || tree instanceof TypeArray;
		// Ident and Select count as types as well, since a name such as a.b may be a qualified
		// type or a field access.
		isType = typeOnly || tree instanceof Ident || tree instanceof Select;
		// Examples: a TypeArray gives isType true and isExpr false, an Ident true and true, a
		// Literal false and true, a Block or a FunDef false and false.
		isExpr = !typeOnly && !(tree instanceof Def) && !(tree instanceof Block);
		return tree;
	}
}
