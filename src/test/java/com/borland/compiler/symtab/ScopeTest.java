package com.borland.compiler.symtab;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Lookups through nested scopes, as code insight walks them.
 */
public class ScopeTest {
	@Test
	public void innerEntriesShadowOuterOnesUntilLeft() {
		Name x = Name.fromString("x");
		Scope outer = new Scope(null, null);
		VarObj field = new VarObj(0, x, null, null);
		outer.enter(field);
		Scope inner = outer.dup();
		VarObj local = new VarObj(0, x, null, null);
		inner.enter(local);
		assertSame(local, inner.lookup(x).obj);
		assertSame(field, inner.lookup(x).shadowed.obj);
		assertSame(inner, inner.lookup(x).scope);
		inner.leave();
		assertSame(field, outer.lookup(x).obj);
		assertSame(field, inner.lookup(x).obj);
		inner.restore();
		assertSame(local, inner.lookup(x).obj);
		assertNull(outer.lookup(Name.fromString("y")).scope);
	}
}
