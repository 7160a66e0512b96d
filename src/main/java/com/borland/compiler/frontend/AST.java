package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Typ;

/**
 * A node of the syntax tree. pos and endpos are packed source positions (see storage.Position);
 * the tag tells the kind of node.
 */
public class AST {
	static final int DEAD = 0;

	/** the tree put in place of a part that does not parse */
	public static final AST error = new AST(0, 0);

	public int tag;
	public int pos;
	public int endpos;
	public Typ typ;
	/** the JDK compiler's tree this node was made from */
	Object jtree;

	void print(int level) {
		Report.printText(getClass().getName());
	}

	void printTree() {
		print(0);
	}

	static void printTrees(AST[] trees) {
		for (int i = 0; trees != null && i < trees.length; i++) {
			if (i > 0)
				Report.printText(", ");
			trees[i].printTree();
		}
	}

	CodeItem gen() {
		return CodeItem.voidItem;
	}

	void genLoad() {
		gen().load(typ);
	}

	Typ attr(Env env, int kind, Typ pt) {
		return typ;
	}

	AST(int pos, int tag) {
		this.pos = pos;
		this.tag = tag;
	}
}
