package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.ScopeEntry;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Class and member symbols, filled from the JDK's view of compiled classes and sources.
 */
public class SymbolTest {
	JavaCompiler compiler;

	@Before
	public void setUp() {
		Proj.cur = new Proj(new StdClassFile());
		Proj.cur.switches.quiet = true;
		Proj.cur.classPath = ClassFile.makePath("");
		Proj.cur.sourcePath = ClassFile.makePath("");
		compiler = new JavaCompiler();
	}

	@Test
	public void loadedClassHasItsSupertypesAndMembers() throws Exception {
		ClassObj list = (ClassObj)compiler.loadClass("java.util.ArrayList");
		assertEquals("java.util.ArrayList", list.fullname.toString());
		assertEquals(1, list.modifiers & 1);
		assertEquals("java.util.AbstractList", list.superclass.fullname.toString());
		ScopeEntry e = list.locals.lookup(Name.fromString("ensureCapacity"));
		assertTrue(e.obj instanceof FunObj);
		assertEquals("(I)V", ClassFile.typeSig(e.obj.typ, false));
		assertNotNull(list.locals.lookup(Name.fromString("<init>")).obj);
		assertNull(list.locals.lookup(Name.fromString("noSuchMember")).obj);
		assertTrue(list.subclass((ClassObj)compiler.loadClass("java.util.List")));
		ClassObj entry = (ClassObj)compiler.loadClass("java.util.Map$Entry");
		assertTrue((entry.modifiers & 0x200) != 0);
		assertEquals("java.util.Map.Entry", entry.fullname.toString());
	}

	@Test
	public void aMakersProjectLoadsTheJdksClasses() throws Exception {
		JavaMaker maker = new JavaMaker(null, compiler);
		maker.classPath(ClassFile.makePath(""));
		ClassObj list = (ClassObj)compiler.loadClass("java.util.ArrayList");
		assertSame(maker.proj, Proj.cur);
		assertTrue(list.locals.lookup(Name.fromString("ensureCapacity")).obj instanceof FunObj);
	}

	@Test
	public void symbolAtAPositionOfASource() throws Exception {
		String text = "import java.util.Vector;\nclass Holder {\n\tVector items = new Vector();\n}\n";
		ByteArrayStore source = new ByteArrayStore(null, "Holder.java");
		source.write(text.getBytes(), 0, text.length());
		JavaSym sym = compiler.symbol(source, Position.pos(3, 3));
		assertTrue(String.valueOf(sym), sym instanceof ClassObj);
		assertEquals("java.util.Vector", ((ClassObj)sym).fullname.toString());
	}
}
