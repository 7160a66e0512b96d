package com.borland.compiler.frontend;

/**
 * Jumps waiting for their target: the code offsets of their operands.
 */
class JumpChain {
	int pc;
	JumpChain next;

	JumpChain(int pc, JumpChain next) {
		this.pc = pc;
		this.next = next;
	}
}
