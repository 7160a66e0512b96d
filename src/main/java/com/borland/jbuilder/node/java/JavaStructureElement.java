/*
 * Mutable record for one structure-tree entry. line, column and offset default to -1, which
 * JavaStructure treats as no location. toString returns name, which becomes the node label.
 */
package com.borland.jbuilder.node.java;

public class JavaStructureElement {
	public String toString() {
		return name;
	}

	public JavaStructureElement(
		int type,
		int subType,
		String name,
		int line,
		int column,
		int order) {
		super();
		this.type = type;
		this.subType = subType;
		this.name = name;
		this.line = line;
		this.column = column;
		this.order = order;
	}

	public JavaStructureElement(int type, String name) {
		super();
		this.type = type;
		this.name = name;
	}

	public JavaStructureElement() {
		super();
	}

	public String name;
	public int line	= -1;
	public int column	= -1;
	public int offset	= -1;
	public int type;
	public int subType;
	public int order;
}
