package com.borland.compiler.frontend;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Constants pushed into the code of the method being generated.
 */
public class ConstItemTest {
	@Test
	public void anIntBeyondTheShortRangeIsLoadedWholeFromTheConstantPool() {
		int start = CodeBuffer.cp;
		ConstItem.pushInt(40000);
		assertEquals(3, CodeBuffer.cp - start);
		// ldc_w and the two-byte index of the Integer 40000 in the pool
		assertEquals(19, CodeBuffer.code[start]);
		int index = ((CodeBuffer.code[start + 1] & 255) << 8) | (CodeBuffer.code[start + 2] & 255);
		assertEquals(Integer.valueOf(40000), CodeBuffer.pool.elementAt(index - 1));
	}
}
