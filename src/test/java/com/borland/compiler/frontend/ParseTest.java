package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.Position;
import com.borland.compiler.storage.SilentLog;
import com.borland.compiler.symtab.Proj;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Parsing a source into the compiler's trees.
 */
public class ParseTest {
	@Before
	public void setUp() {
		Proj.cur = new Proj(new StdClassFile());
	}

	static Storage source(String text) throws Exception {
		ByteArrayStore store = new ByteArrayStore(null, "Shapes.java");
		byte[] bytes = text.getBytes("ISO-8859-1");
		store.write(bytes, 0, bytes.length);
		return store;
	}

	@Test
	public void parseListsClassesAndMethods() throws Exception {
		AST[] units = new JavaCompiler().parse(source(
			"package shapes;\nimport java.util.List;\n\npublic class Shape {\n\tprivate int x;\n\tpublic Shape() {}\n"
			+ "\tstatic int area(int w, int h) { return w * h; }\n\tinterface Visitor { void visit(Shape s); }\n}\n"),
			new MakeAST(), new SilentLog());
		assertEquals(3, units.length);
		assertTrue(units[0] instanceof Package);
		assertTrue(units[1] instanceof Import);
		ClassDef shape = (ClassDef)units[2];
		assertEquals("Shape", shape.name.toString());
		assertEquals(1, shape.mods);
		assertEquals(4, Position.line(shape.pos));
		List members = new ArrayList();
		for (int i = 0; i < shape.body.stats.length; i++) {
			Def d = (Def)shape.body.stats[i];
			members.add(d.getClass().getSimpleName() + " " + d.name + " " + Position.line(d.pos));
		}
		assertEquals("[VarDef x 5, FunDef <init> 6, FunDef area 7, ClassDef Visitor 8]", members.toString());
		FunDef area = (FunDef)shape.body.stats[2];
		assertFalse(area.isConstructor());
		assertEquals(8, area.mods);
		assertEquals(2, area.params.length);
		assertTrue(((FunDef)shape.body.stats[1]).isConstructor());
		assertTrue((((ClassDef)shape.body.stats[3]).mods & 0x200) != 0);
	}

	@Test
	public void arrowCasesKeepTheirBodies() throws Exception {
		AST[] units = new JavaCompiler().parse(source(
			"class A {\n\tvoid f(int k) {\n\t\tswitch (k) {\n\t\tcase 1 -> f(2);\n\t\tdefault -> { int y = k; }\n\t\t}\n\t}\n}\n"),
			new MakeAST(), new SilentLog());
		FunDef f = (FunDef)((ClassDef)units[0]).body.stats[0];
		Switch s = (Switch)f.body.stats[0];
		assertEquals(2, s.cases.length);
		assertEquals(1, ((Case)s.cases[0]).stats.length);
		assertEquals(1, ((Case)s.cases[1]).stats.length);
		assertTrue(((Case)s.cases[1]).stats[0] instanceof Block);
	}

	@Test
	public void syntaxErrorGoesToTheLogWithItsPosition() throws Exception {
		final List errors = new ArrayList();
		Log log = new SilentLog() {
			public void printError(Storage src, int pos, ErrorInfo info) {
				errors.add(Position.line(pos) + ":" + info.getNumber());
			}
		};
		AST[] units = new JavaCompiler().parse(source("class A {\n\tvoid f() {\n\t\tint x = ;\n\t}\n}\n"), new MakeAST(), log);
		assertNotNull("the tree is kept", units);
		assertEquals("[3:204]", errors.toString());
	}
}
