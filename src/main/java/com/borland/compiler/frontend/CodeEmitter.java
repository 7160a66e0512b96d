/*
 * Forwards emit calls to CodeBuffer's shared buffer. emitOp with a second argument adjusts the
 * recorded stack size and writes no operand, while emitOperand always writes a one-byte operand.
 */
package com.borland.compiler.frontend;

/**
 * Emits instructions with their operands into the CodeBuffer.
 */
class CodeEmitter {
	static void emitOp(int op) {
		CodeBuffer.emitOp(op);
	}

	static void emitOp(int op, int stackDelta) {
		CodeBuffer.emitStackOp(op, stackDelta);
	}

	static void emitByte(int b) {
		CodeBuffer.emitByte(b);
	}

	static void emitIndexed(int op, int index) {
		CodeBuffer.emitop2(op, index);
	}

	static void emitOperand(int op, int operand) {
		CodeBuffer.emitByte(op);
		CodeBuffer.emitByte(operand);
	}

	static int poolIndex(Object value) {
		return CodeBuffer.poolIndex(value);
	}
}
