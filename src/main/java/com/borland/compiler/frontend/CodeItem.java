package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Typ;

/**
 * An addressable item of the byte code generator: a value on the stack, a local, a member, a
 * constant or a condition. Generation itself is done by the JDK compiler; items remain for the
 * trees' gen methods.
 */
class CodeItem {
	static final CodeItem voidItem = new CodeItem(0);
	static final CodeItem stackItem = new CodeItem(1);
	static final CodeItem STACK = stackItem;
	static final CodeItem staticItem = new StaticMemberItem();

	int mode;
	int pos;
	int index;

	CodeItem select(int pos, Obj v) {
		return LocalVarItem.create(pos, v, 0);
	}

	CodeItem member(int pos, Obj v) {
		return LocalVarItem.create(pos, v, LocalVarItem.FLAG_INVOKE_SPECIAL);
	}

	CodeItem thisItem() {
		return Coercer.of(pos, 0);
	}

	CodeItem loadIndexed() {
		return stackItem;
	}

	CodeItem coerce(Typ from, Typ to) {
		return this;
	}

	void invoke() {
	}

	void load(Typ typ) {
	}

	void store(Typ typ) {
	}

	void stash(Typ typ, int x) {
		CodeBuffer.emitOp((CodeBuffer.width(typ) == 1 ? 90 : 93) + (x - 1));
	}

	void pop(Typ typ) {
		CodeBuffer.emitOp(CodeBuffer.width(typ) == 1 ? 87 : 88);
	}

	void duplicate(Typ typ) {
		CodeBuffer.emitOp(CodeBuffer.width(typ) == 1 ? 89 : 92);
	}

	CodeItem(int mode) {
		this.mode = mode;
	}
}
