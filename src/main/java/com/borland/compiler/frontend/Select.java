package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A qualified name or field selection, struc.name.
 */
public class Select extends IdRef {
	public AST struc;
	public int dotpos;

	Select(int pos, AST struc, Name name, int dotpos) {
		super(pos, 19);
		this.struc = struc;
		this.name = name;
		this.dotpos = dotpos;
	}
}
