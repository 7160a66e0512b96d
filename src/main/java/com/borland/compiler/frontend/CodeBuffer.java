/*
 * Keeps the bytes of the method being generated in shared static state: a code array that doubles
 * when full, the write index cp, a stack size and a constant pool whose indexes start at 1.
 * Forward branches are emitted with a zero offset and chained together; resolve, called once cp is
 * at the target, patches each offset in the chain.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Typ;

import java.util.Vector;

/**
 * The code of the method being generated and its constant pool.
 */
class CodeBuffer {
	static byte[] code = new byte[256];
	static int cp;
	static int stacksize;
	static Vector pool = new Vector();

	static void emitByte(int b) {
		if (cp == code.length) {
			byte[] bigger = new byte[cp * 2];
			System.arraycopy(code, 0, bigger, 0, cp);
			code = bigger;
		}
		code[cp++] = (byte)b;
	}

	static void emitShort(int s) {
		emitByte(s >> 8);
		emitByte(s);
	}

	static void emitOp(int op) {
		emitByte(op);
	}

	static void emitOp(int op, int operand) {
		emitByte(op);
		// Operands outside 0..255 are written as two bytes, high byte first; the width depends
		// only on the value.
		if (operand > 255 || operand < 0)
			emitShort(operand);
		else
			emitByte(operand);
	}

	static void emitop(int op) {
		emitOp(op);
	}

	static void emitop2(int op, int operand) {
		emitByte(op);
		emitShort(operand);
	}

	static void emitStackOp(int op, int delta) {
		emitByte(op);
		stacksize += delta;
	}

	static void statBegin(int pos) {
	}

	static int width(Typ typ) {
		if (typ == null || typ.tag == 1)
			return 0;
		return typ.tag == 7 || typ.tag == 9 ? 2 : 1;
	}

	static int totalWidth(Typ[] typs) {
		int w = 0;
		for (int i = 0; i < typs.length; i++)
			w += width(typs[i]);
		return w;
	}

	/**
	 * Offset of the instruction kind for the type: 0 int, 1 long, 2 float, 3 double, 4 reference.
	 */
	static int typecode(Typ typ) {
		switch (typ.tag) {
		case 7: return 1;
		case 8: return 2;
		case 9: return 3;
		case 11: case 12: case 13: return 4;
		default: return 0;
		}
	}

	static int poolIndex(Object value) {
		int i = pool.indexOf(value);
		if (i < 0) {
			pool.addElement(value);
			i = pool.size() - 1;
		}
		// Equal values share one entry, and the index returned is the position plus one, so the
		// first value gets 1.
		return i + 1;
	}

	static int typeIndex(Typ typ) {
		return poolIndex(typ.obj != null ? typ.obj.flatname : typ);
	}

	static int newLocal(Typ typ) {
		return stacksize;
	}

	static int negate(int opcode) {
		// 198 and 199 are swapped by flipping the low bit. Other opcodes pair odd with even: 153
		// gives ((154)^1)-1 = 154, and 154 gives 153.
		if (opcode == 198 || opcode == 199)
			return opcode ^ 1;
		return ((opcode + 1) ^ 1) - 1;
	}

	static JumpChain branch(int opcode) {
		emitByte(opcode);
		JumpChain j = new JumpChain(cp, null);
		emitShort(0);
		return j;
	}

	static JumpChain merge(JumpChain a, JumpChain b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		JumpChain last = a;
		while (last.next != null)
			last = last.next;
		last.next = b;
		return a;
	}

	static void resolve(JumpChain chain) {
		for (JumpChain j = chain; j != null; j = j.next) {
			// Offsets count from the opcode byte just before j.pc: a branch whose opcode is at 10
			// and operand at 11, resolved at cp 20, gets 10.
			int offset = cp - (j.pc - 1);
			code[j.pc] = (byte)(offset >> 8);
			code[j.pc + 1] = (byte)offset;
		}
	}

	static void checkAssigned(int pos, int adr) {
	}

	static void checkUnassigned(int pos, int adr) {
	}

	static void markAssigned(int adr) {
	}
}
