/*
 * Parses a small class from an in-memory store, runs the enter, field-entry and attribution phases
 * in turn, and then inspects the trees left behind. It checks class and member symbols, field and
 * parameter types, the environments of the enclosing class and method, and the symbols bound to
 * the identifiers and calls in the method body. A second test runs class lookup and the access
 * check on an unknown name directly, and catches the reported message through a SilentLog
 * subclass.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.SilentLog;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.VarObj;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * A unit entered and attributed as code insight does it: its trees carry symbols, types and
 * environments afterwards.
 */
public class AttributionTest {
	@Test
	public void attributedTreesCarrySymbolsTypesAndScopes() throws Exception {
		// The project and the error log are set through the static Proj.cur and Report, so each
		// test installs its own before compiling anything.
		Proj.cur = new Proj(new StdClassFile());
		Proj.cur.classPath = ClassFile.makePath("");
		Report.init(new SilentLog());
		// Box has the field label as body statement 0 and the method size as statement 1; inside
		// size, the declaration of base is statement 0 and the return is statement 1.
		String text = "class Box {\n\tString label;\n\tint size(int extra) {\n\t\tint base = label.length();\n\t\treturn base + extra;\n\t}\n}\n";
		ByteArrayStore store = new ByteArrayStore(null, "Box.java");
		store.write(text.getBytes(), 0, text.length());
		ASTS defs = new Parser(new Scanner(store), new MakeAST()).compilationUnit();
		TopLevel top = new TopLevel(defs, store);
		// The three phases run in sequence on the same TopLevel, and the assertions below read
		// state left by all of them.
		top.enter();
		top.enterFields(null);
		top.attr();

		ClassDef box = (ClassDef)top.defs[0];
		ClassObj c = (ClassObj)box.obj;
		assertEquals("Box", c.fullname.toString());
		assertTrue(c.locals.lookup(Name.fromString("size")).obj instanceof FunObj);
		assertEquals("java.lang.String", c.locals.lookup(Name.fromString("label")).obj.typ.toString());
		assertSame(c, box.localEnv.enclClass.obj);

		FunDef size = (FunDef)box.body.stats[1];
		assertTrue(size.obj instanceof FunObj);
		assertSame(size, size.localEnv.enclMeth);
		VarObj extra = (VarObj)size.localEnv.scope.lookup(Name.fromString("extra")).obj;
		// extra is declared int, and the call label.length() checked below also yields int; the
		// test expects tag 6 for both.
		assertEquals(6, extra.typ.tag);

		Return ret = (Return)size.body.stats[1];
		Binop sum = (Binop)ret.expr;
		// The sum's right operand must be the very parameter symbol found in the method scope, not
		// a copy with the same name.
		assertSame(extra, ((Ident)sum.rhs).obj);
		assertEquals("base", ((Ident)sum.lhs).obj.name.toString());
		VarDef base = (VarDef)size.body.stats[0];
		Apply call = (Apply)base.init;
		assertEquals(6, call.typ.tag);
		Select length = (Select)call.fn;
		assertEquals("java.lang.String", ((Ident)length.struc).typ.toString());
		assertTrue(length.obj instanceof FunObj);
		// base is looked up in the body block's environment, which is separate from size.localEnv,
		// where the parameter extra was found.
		assertNotNull(size.body.localEnv.scope.lookup(Name.fromString("base")).obj);
	}

	@Test
	public void aMissingClassIsReportedAsAClass() {
		Proj.cur = new Proj(new StdClassFile());
		final List<String> errors = new ArrayList<>();
		Report.init(new SilentLog() {
			public void printError(Storage src, int pos, ErrorInfo info) {
				errors.add(info.getMessage());
			}
		});
		Name missing = Name.fromString("NoSuchBox");
		// findClass on an unknown name followed by access produces the report; the test requires
		// only that the first message calls it a class.
		Attr.access(Attr.findClass(0, null, missing), 0, null, missing, null);
		assertTrue(errors.toString(), errors.get(0).contains("class NoSuchBox"));
	}
}
