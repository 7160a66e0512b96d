/*
 * Compiles debugger expressions against fixed source text, at a given line, into an in-memory
 * class, loads that class with a byte-array loader, and evaluates it against a Context. The
 * Context serves values from a table of strings keyed by name. Context also records every name it
 * is asked for, so tests check both the result and the order in which the compiled code reads
 * locals, statics and array elements. The last test expects an error string, not a class, for a
 * call on a variable, an unknown name, broken syntax and a line with no code.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.loader.ByteArrayClassLoader;
import com.borland.compiler.loader.IEvaluatorContext;
import com.borland.compiler.loader.IExpression;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.symtab.ClassFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Expressions compiled for the debugger's evaluator and run against a context.
 */
public class ExpressionTest {
	static final String SOURCE =
		"package demo;\n"
		+ "public class Counter {\n"
		+ "\tstatic int limit = 10;\n"
		+ "\tint[] counts = new int[3];\n"
		+ "\tvoid step(int by) {\n"
		+ "\t\tint total = by * 2;\n"
		+ "\t\tString label = \"t\";\n"
		+ "\t\tSystem.out.println(total + label);\n"
		+ "\t}\n"
		+ "}\n";

	JavaMaker maker;

	/**
	 * Log and IdeEnv in one object: reports nothing, counts zero errors and warnings, and allows
	 * every compile and parse, so the maker runs with no IDE behind it.
	 */
	static class Quiet implements Log, IdeEnv {
		public int nwarnings() { return 0; }
		public int nerrors() { return 0; }
		public void printWarning(Storage source, int pos, ErrorInfo info) {}
		public void printError(Storage source, int pos, ErrorInfo info) {}
		public void println(String str) {}
		public void print(String str) {}
		public void notifyClassUpToDate(ClassGraph classGraph, String reason) {}
		public boolean authorizeCompile(ClassGraph classGraph, Storage storage, String reason) { return true; }
		public boolean authorizeParsing(ClassGraph classGraph, Storage storage) { return true; }
	}

	/**
	 * Answers the names the expression asks for from a table; records the order of the asks.
	 */
	static class Context implements IEvaluatorContext {
		/**
		 * One table and one list are shared by the root context and every child it creates, so all
		 * reads land in the same record.
		 */
		Map values;
		List asked;
		/**
		 * The path of this context: empty at the root, then a bare field name, Class.field or
		 * name[index].
		 */
		String name;
		Context(Map values, List asked, String name) { this.values = values; this.asked = asked; this.name = name; }
		/**
		 * Every typed getter goes through here, so each primitive read appends its path once; a
		 * name missing from the table makes the numeric parsers throw.
		 */
		String value() { asked.add(name); return (String)values.get(name); }
		public void setFloatValue(float value) {}
		public void setDoubleValue(double value) {}
		public void setByteValue(byte value) {}
		public void setShortValue(short value) {}
		public void setIntValue(int value) {}
		public void setLongValue(long value) {}
		public void setBooleanValue(boolean value) {}
		public void setCharValue(char value) {}
		public float getFloatValue() { return Float.parseFloat(value()); }
		public double getDoubleValue() { return Double.parseDouble(value()); }
		public byte getByteValue() { return Byte.parseByte(value()); }
		public short getShortValue() { return Short.parseShort(value()); }
		public int getIntValue() { return Integer.parseInt(value()); }
		public long getLongValue() { return Long.parseLong(value()); }
		public boolean getBooleanValue() { return Boolean.valueOf(value()).booleanValue(); }
		public char getCharValue() { return value().charAt(0); }
		public void setObjectValue(IEvaluatorContext value) {}
		/**
		 * The value is read and recorded when getObjectValue is called; the child keeps the same
		 * path and returns that value from toString, which is how label reaches the result string.
		 */
		public IEvaluatorContext getObjectValue() { final String v = value(); return new Context(values, asked, name) { public String toString() { return v; } }; }
		/**
		 * For counts[by - 1] with by = 3, the child is named counts[2], which matches the table
		 * key; getIndexed itself records nothing.
		 */
		public IEvaluatorContext getIndexed(int index) { return new Context(values, asked, name + "[" + index + "]"); }
		/**
		 * Lookups by id ignore their arguments and return this context, so they read the same path
		 * as their caller.
		 */
		public IEvaluatorContext getStaticByID(String className, int id) { return this; }
		/**
		 * A static is named Class.field, for example demo.Counter.limit or
		 * java.lang.Integer.MAX_VALUE.
		 */
		public IEvaluatorContext getStatic(String className, String field) { return new Context(values, asked, className + "." + field); }
		public IEvaluatorContext getFieldByID(int id) { return this; }
		/**
		 * At the root the field name stands alone, so locals such as total are keyed without a
		 * prefix.
		 */
		public IEvaluatorContext getField(String field) { return new Context(values, asked, name.length() == 0 ? field : name + "." + field); }
		public int getFieldID(String field) { return 0; }
	}

	@Before
	public void setUp() {
		Quiet quiet = new Quiet();
		// A fresh maker for each test, with Quiet serving as both its IDE environment and its log.
		maker = new JavaMaker(quiet, new JavaCompiler());
		maker.curLog(quiet);
		maker.sourcePath(ClassFile.makePath(""));
		// The class path is the running JVM's java.class.path; the source path is built from an
		// empty string.
		maker.classPath(ClassFile.makeClassPath(System.getProperty("java.class.path")));
	}

	Storage source() throws Exception {
		ByteArrayStore store = new ByteArrayStore(null, "Counter.java");
		store.write(SOURCE.getBytes(), 0, SOURCE.length());
		return store;
	}

	@Test
	public void expressionIsCompiledAndEvaluated() throws Exception {
		ByteArrayStore target = new ByteArrayStore(null, "expr");
		// The package and class name passed here must match the name later given to the loader,
		// and 8 is the source line whose scope the expression sees.
		String error = maker.compileExpression("com.borland.compiler.loader", "temporaryEvalClass",
			"total + by * limit + counts[by - 1] + label", source(), 8, target);
		assertNull(error, error);
		ByteArrayClassLoader loader = new ByteArrayClassLoader();
		loader.add("com.borland.compiler.loader.temporaryEvalClass", target.read());
		IExpression e = (IExpression)loader.loadClass("com.borland.compiler.loader.temporaryEvalClass", true).newInstance();
		Map values = new HashMap();
		values.put("total", "6");
		values.put("by", "3");
		values.put("demo.Counter.limit", "10");
		values.put("counts[2]", "4");
		values.put("label", "t");
		List asked = new ArrayList();
		// 6 + 3 * 10 + 4 = 40, and string concatenation with label then gives 40t.
		assertEquals("40t", e.eval(new Context(values, asked, "")).toString());
		// by appears only once although the expression uses it twice, and counts[2] is requested
		// after label; the assertion fixes this order.
		assertEquals("[total, by, demo.Counter.limit, label, counts[2]]", asked.toString());
	}

	@Test
	public void staticMethodsAreCalledAndStaticFieldsAskedFor() throws Exception {
		ByteArrayStore target = new ByteArrayStore(null, "expr");
		// Math.max(3, 10) is 10 and Integer.MAX_VALUE / Integer.MAX_VALUE is 1, so the result is
		// 11; MAX_VALUE itself is served through the context under its qualified name.
		String error = maker.compileExpression("com.borland.compiler.loader", "temporaryEvalClass",
			"Math.max(by, limit) + Integer.MAX_VALUE / Integer.MAX_VALUE", source(), 8, target);
		assertNull(error, error);
		ByteArrayClassLoader loader = new ByteArrayClassLoader();
		loader.add("com.borland.compiler.loader.temporaryEvalClass", target.read());
		IExpression e = (IExpression)loader.loadClass("com.borland.compiler.loader.temporaryEvalClass", true).newInstance();
		Map values = new HashMap();
		values.put("by", "3");
		values.put("demo.Counter.limit", "10");
		values.put("java.lang.Integer.MAX_VALUE", "2147483647");
		assertEquals("11", e.eval(new Context(values, new ArrayList(), "")).toString());
	}

	/**
	 * Runs the same pipeline as the first two tests, but with caller-supplied source text and line
	 * number; the list of names asked for is thrown away.
	 */
	Object eval(String expr, Map values, String text, int line) throws Exception {
		ByteArrayStore source = new ByteArrayStore(null, "Counter.java");
		source.write(text.getBytes(), 0, text.length());
		ByteArrayStore target = new ByteArrayStore(null, "expr");
		String error = maker.compileExpression("com.borland.compiler.loader", "temporaryEvalClass", expr, source, line, target);
		assertNull(error, error);
		ByteArrayClassLoader loader = new ByteArrayClassLoader();
		loader.add("com.borland.compiler.loader.temporaryEvalClass", target.read());
		IExpression e = (IExpression)loader.loadClass("com.borland.compiler.loader.temporaryEvalClass", true).newInstance();
		return e.eval(new Context(values, new ArrayList(), ""));
	}

	@Test
	public void castToAnImportedClassIsCompiled() throws Exception {
		String text = "package demo;\nimport java.util.BitSet;\npublic class Counter {\n\tvoid step(Object o) {\n"
			+ "\t\tSystem.out.println(o);\n\t}\n}\n";
		assertEquals("true", eval("(BitSet)null == null && !(o instanceof BitSet)", new HashMap(), text, 5).toString());
	}

	@Test
	public void callOnAStaticCallResultReadsItsArgumentsThroughTheContext() throws Exception {
		Map values = new HashMap();
		values.put("by", "123");
		// by is 123, String.valueOf gives "123" and length() gives 3; a call on a static call's
		// result is accepted, unlike the call on a variable refused below.
		assertEquals("3", eval("String.valueOf(by).length()", values, SOURCE, 8).toString());
	}

	@Test
	public void callsOnVariablesAndUnknownNamesAreRefused() throws Exception {
		// Each case returns an error string rather than throwing: a method call on the local
		// label, an unknown name, a truncated expression, and a line outside method code.
		String error = maker.compileExpression("com.borland.compiler.loader", "temporaryEvalClass",
			"label.length()", source(), 8, new ByteArrayStore(null, "expr"));
		assertNotNull(error);
		assertTrue(error, error.indexOf("method calls") >= 0);
		error = maker.compileExpression("com.borland.compiler.loader", "temporaryEvalClass",
			"nothing + 1", source(), 8, new ByteArrayStore(null, "expr"));
		assertNotNull(error);
		assertTrue(error, error.startsWith("error in expression (column = "));
		error = maker.compileExpression("com.borland.compiler.loader", "temporaryEvalClass",
			"by +", source(), 8, new ByteArrayStore(null, "expr"));
		assertNotNull(error);
		assertTrue(error, error.startsWith("error in expression (column = "));
		error = maker.compileExpression("com.borland.compiler.loader", "temporaryEvalClass",
			"by", source(), 2, new ByteArrayStore(null, "expr"));
		assertNotNull("line 2 holds no code", error);
	}
}
