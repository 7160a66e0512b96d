/*
 * Turns an expression, typed against a source line, into class file bytes. envFor walks the javac
 * tree of an attributed unit to find the innermost statement around the line, and stores javac's
 * scope there in a new Env. evaluate passes that Env and the parsed expression to Translator,
 * which rewrites each variable it resolves into reads through the evaluator context and collects
 * hoisted local declarations. The rewritten text is wrapped in a generated class and compiled in
 * memory with the system Java compiler, whose first error goes to Report. An Env with jscope set
 * must exist before evaluate, since Translator takes its scope from it.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Proj;

import com.sun.source.tree.*;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;
import com.sun.source.util.TreePathScanner;
import com.sun.source.util.Trees;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles an expression, as written at a line of a source, into a class implementing
 * loader.IExpression. The variables the expression uses are not read directly: the class asks the
 * evaluator context for them by name (getField for locals and fields, getStatic for statics,
 * getIndexed for array elements) and takes their values through the typed getters.
 */
class ExprEvaluator {
	/**
	 * Parameter type of the generated eval method, through which every variable read goes.
	 */
	private static final String CONTEXT = "com.borland.compiler.loader.IEvaluatorContext";

	/**
	 * The environment at the line of the attributed unit: the innermost statement on or around
	 * the line inside a method. Null when the line holds no code.
	 */
	static Env envFor(AST top, Env outer, final int line) {
		TopLevel unit = (TopLevel)top;
		// The scanner is needed to turn javac character offsets into line numbers, so a unit
		// without one yields no environment.
		if (unit == null || unit.scanner == null)
			return null;
		final CompilationUnitTree tree = (CompilationUnitTree)unit.compiledTree;
		// Gives up as well when Compilation.use rejects the unit's batch.
		if (tree == null || !Compilation.use(unit.batch))
			return null;
		final Trees trees = Compilation.trees;
		final SourcePositions sp = trees.getSourcePositions();
		final Scanner scanner = unit.scanner;
		// A one-slot array lets the anonymous scanner hand its result back out.
		final TreePath[] best = new TreePath[1];
		new TreePathScanner() {
			// Only statements inside a method body are candidates; the flag is saved and restored
			// so it falls back correctly when a nested method ends.
			boolean inMethod;

			public Object visitMethod(MethodTree m, Object p) {
				boolean saved = inMethod;
				inMethod = true;
				Object r = super.visitMethod(m, p);
				inMethod = saved;
				return r;
			}

			public Object scan(Tree t, Object p) {
				if (t == null)
					return null;
				// Class declarations are statements in javac's tree, but a local class spanning
				// the line is not taken as the match; its contents are still scanned below.
				if (inMethod && t instanceof StatementTree && !(t instanceof ClassTree)) {
					int first = lineOf(sp.getStartPosition(tree, t));
					int last = lineOf(sp.getEndPosition(tree, t));
					if (first <= line && line <= last)
						best[0] = new TreePath(getCurrentPath(), t);
					else if (first > line)
						return null;
				}
				return super.scan(t, p);
			}

			private int lineOf(long offset) {
				// Maps the offset through the scanner's line position and Position.line to a line
				// number.
				return com.borland.compiler.storage.Position.line(scanner.linePos((int)offset));
			}
		}.scan(new TreePath(tree), null);
		// Lines with no statement inside a method, such as blank lines or field declarations, give
		// null.
		if (best[0] == null)
			return null;
		// The constructor copies outer's context; toplevel is then set to this unit.
		Env env = new Env(outer, unit);
		env.toplevel = unit;
		// javac's scope at the chosen statement, which Translator later searches for locals,
		// fields and types.
		env.jscope = trees.getScope(best[0]);
		return env;
	}

	/**
	 * The class file bytes of modName.superName, a class computing the expression; null after
	 * an error, which goes to Report.
	 */
	static byte[] evaluate(String modName, String superName, AST tree, Env env) {
		// Only a tree carrying a Parser.Expression can be translated.
		if (env == null || tree == null || !(tree.jtree instanceof Parser.Expression))
			return null;
		Parser.Expression parsed = (Parser.Expression)tree.jtree;
		// Errors raised while compiling are reported against an "<expr>" source, and the previous
		// source is restored in the finally block even if compiling throws.
		Storage saved = Report.useSource(new ByteArrayStore(null, "<expr>"));
		try {
			return evaluate(modName, superName, parsed, env);
		} finally {
			Report.useSource(saved);
		}
	}

	private static byte[] evaluate(String modName, String superName, Parser.Expression parsed, Env env) {
		Translator t = new Translator(env, parsed);
		String expr = t.translate(parsed.tree);
		// The Translator has already reported why it failed.
		if (expr == null)
			return null;
		StringBuffer src = new StringBuffer();
		// A null or empty modName puts the class in the default package.
		if (modName != null && modName.length() > 0)
			src.append("package ").append(modName).append(";\n");
		// For modName "p", superName "E" and the expression x + 1, with x an int local, the source
		// is roughly: package p; public class E implements IExpression { public Object eval(final
		// IEvaluatorContext ctx) { int $v0 = ctx.getField("x").getIntValue(); return ($v0 + 1); }
		// }, and the int result is boxed on return.
		src.append("public class ").append(superName).append(" implements com.borland.compiler.loader.IExpression {\n");
		src.append("public Object eval(final ").append(CONTEXT).append(" ctx) {\n");
		src.append(t.declarations);
		src.append("return ").append(expr).append(";\n}\n}\n");
		String className = (modName == null || modName.length() == 0 ? "" : modName + ".") + superName;
		// Compile errors are reported at the start of the parsed expression.
		return compile(className, src.toString(), parsed.pos(parsed.tree));
	}

	private static byte[] compile(final String className, String source, int position) {
		// Class output never touches disk: only the first stream opened is kept in out[0], and any
		// later class output goes to streams that are dropped.
		final ByteArrayOutputStream[] out = new ByteArrayOutputStream[1];
		javax.tools.JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		StandardJavaFileManager standard = javac.getStandardFileManager(null, null, null);
		ForwardingJavaFileManager fm = new ForwardingJavaFileManager(standard) {
			public JavaFileObject getJavaFileForOutput(Location location, String name, JavaFileObject.Kind kind,
					FileObject sibling) {
				return new SimpleJavaFileObject(URI.create("mem:///" + name.replace('.', '/') + ".class"), kind) {
					public OutputStream openOutputStream() {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						if (out[0] == null)
							out[0] = bytes;
						return bytes;
					}
				};
			}
		};
		// Only the first ERROR diagnostic is kept; warnings and notes are ignored.
		final Diagnostic[] error = new Diagnostic[1];
		DiagnosticListener listener = new DiagnosticListener() {
			public void report(Diagnostic d) {
				if (d.getKind() == Diagnostic.Kind.ERROR && error[0] == null)
					error[0] = d;
			}
		};
		List options = new ArrayList();
		// Annotation processing is turned off.
		options.add("-proc:none");
		options.add("-classpath");
		String cp = System.getProperty("java.class.path");
		String projectPath = Compilation.path(Proj.cur.classPath);
		// The class path is the running JVM's, plus the project's when it is non-empty, so the
		// generated class can resolve both the source's classes and the loader interfaces.
		options.add(projectPath.length() > 0 ? cp + File.pathSeparator + projectPath : cp);
		String simple = className.substring(className.lastIndexOf('.') + 1);
		// The source object is named after the class's simple name, as javac requires for a public
		// class.
		List sources = Collections.singletonList(Compilation.sourceObject(simple + ".java", source));
		boolean ok;
		try {
			ok = javac.getTask(null, fm, listener, options, null, sources).call().booleanValue();
		} finally {
			try {
				// The file manager is closed even when the task throws, and an IOException on
				// close is ignored.
				fm.close();
			} catch (IOException e) {
			}
		}
		if (error[0] != null)
			Report.error(position, Compilation.infoFor(error[0]));
		// Bytes are returned only when javac succeeded and a class file stream was captured.
		return ok && out[0] != null ? out[0].toByteArray() : null;
	}

	/**
	 * Rewrites the expression so that each variable comes from the evaluator context.
	 */
	static class Translator {
		Env env;
		Parser.Expression parsed;
		Elements elements;
		Scope scope;
		/**
		 * Hoisted local declarations, emitted before the return statement.
		 */
		StringBuffer declarations = new StringBuffer();
		/**
		 * Maps a path's code to its $v variable; the map's size numbers new variables in first-use
		 * order.
		 */
		Map simplePaths = new LinkedHashMap();
		/**
		 * Set by any reported error, after which translate discards the text.
		 */
		boolean failed;

		/** a variable reached through the context: the code that reaches it and its type */
		static class Path {
			String code;
			TypeMirror type;
			/**
			 * True when the read can be hoisted ahead of the expression: locals, statics, and
			 * instance fields reached from a simple owner. It is false for array elements and
			 * anything under them.
			 */
			boolean simple;

			Path(String code, TypeMirror type, boolean simple) {
				this.code = code;
				this.type = type;
				this.simple = simple;
			}
		}

		Translator(Env env, Parser.Expression parsed) {
			this.env = env;
			this.parsed = parsed;
			this.scope = (Scope)env.jscope;
			this.elements = Compilation.elements;
		}

		String translate(ExpressionTree expr) {
			String s = code(expr);
			return failed ? null : s;
		}

		/**
		 * The text of a tree with the variables in it replaced.
		 */
		String code(Tree t) {
			// Variables come first, so a tree naming a variable becomes a context read instead of
			// being printed.
			Path p = path(t);
			if (p != null)
				return value(p);
			if (t instanceof MethodInvocationTree) {
				ExpressionTree select = ((MethodInvocationTree)t).getMethodSelect();
				// Rejects a call on a receiver reached through the context, and an unqualified
				// call unless the name's first match in the enclosing classes is static. An
				// unknown name also counts as non-static, so s.length() on a local s is rejected.
				if (select instanceof MemberSelectTree && path(((MemberSelectTree)select).getExpression()) != null
					|| select instanceof IdentifierTree && !isStaticMethod(((IdentifierTree)select).getName().toString())) {
					Report.error(parsed.pos(t), CompilerErrors.noRemoteCalls);
					failed = true;
					return null;
				}
			}
			// A bare identifier that is neither a variable nor a type cannot be compiled into the
			// generated class, so it is reported as not found.
			if (t instanceof IdentifierTree && type(((IdentifierTree)t).getName().toString()) == null) {
				Report.error(parsed.pos(t), CompilerErrors.notFound, Messages.get(54) + " " + ((IdentifierTree)t).getName(), "");
				failed = true;
				return null;
			}
			return rebuild(t);
		}

		String arguments(List args) {
			// For example, arguments [a, 1] give "(" + code(a) + ", 1)", and an empty list gives
			// "()".
			StringBuffer sb = new StringBuffer("(");
			for (Iterator i = args.iterator(); i.hasNext(); ) {
				sb.append(code((Tree)i.next()));
				if (i.hasNext())
					sb.append(", ");
			}
			return sb.append(')').toString();
		}

		/**
		 * The tree printed back, its sub-expressions replaced.
		 */
		String rebuild(Tree t) {
			// Each composite is wrapped in parentheses, so operator precedence survives regardless
			// of how the operands were rewritten.
			switch (t.getKind()) {
			case PARENTHESIZED:
				return "(" + code(((ParenthesizedTree)t).getExpression()) + ")";
			case CONDITIONAL_EXPRESSION: {
				ConditionalExpressionTree c = (ConditionalExpressionTree)t;
				return "(" + code(c.getCondition()) + " ? " + code(c.getTrueExpression()) + " : " + code(c.getFalseExpression()) + ")";
			}
			case TYPE_CAST: {
				TypeCastTree c = (TypeCastTree)t;
				// Types are qualified because the generated source has no imports.
				return "((" + qualified(c.getType()) + ")" + code(c.getExpression()) + ")";
			}
			case INSTANCE_OF: {
				InstanceOfTree c = (InstanceOfTree)t;
				return "(" + code(c.getExpression()) + " instanceof " + qualified(c.getType()) + ")";
			}
			case METHOD_INVOCATION: {
				MethodInvocationTree m = (MethodInvocationTree)t;
				// The callee is qualified, so a static method of the source's classes is called
				// through its class.
				return qualified(m.getMethodSelect()) + arguments(m.getArguments());
			}
			case NEW_CLASS: {
				NewClassTree n = (NewClassTree)t;
				return "new " + qualified(n.getIdentifier()) + arguments(n.getArguments());
			}
			case IDENTIFIER:
			case MEMBER_SELECT:
				return qualified(t);
			default:
				if (t instanceof BinaryTree) {
					BinaryTree b = (BinaryTree)t;
					return "(" + code(b.getLeftOperand()) + " " + operator(t) + " " + code(b.getRightOperand()) + ")";
				}
				if (t instanceof UnaryTree) {
					UnaryTree u = (UnaryTree)t;
					String op = operator(t);
					if (t.getKind() == Tree.Kind.POSTFIX_INCREMENT || t.getKind() == Tree.Kind.POSTFIX_DECREMENT)
						return "(" + code(u.getExpression()) + op + ")";
					return "(" + op + code(u.getExpression()) + ")";
				}
				// Other kinds, such as literals, are printed as javac's toString gives them.
				return t.toString();
			}
		}

		/**
		 * The name with the classes in it written in full, since the compiled class has no
		 * imports; a method of the source's classes is called through its class.
		 */
		private String qualified(Tree t) {
			if (t instanceof IdentifierTree) {
				String name = ((IdentifierTree)t).getName().toString();
				TypeElement c = type(name);
				if (c != null)
					return c.getQualifiedName().toString();
				TypeElement owner = methodOwner(name);
				return owner != null ? owner.getQualifiedName() + "." + name : name;
			}
			if (t instanceof MemberSelectTree) {
				MemberSelectTree s = (MemberSelectTree)t;
				// A dotted name that is itself a type resolves to that type's qualified name.
				if (type(s.toString()) != null)
					return type(s.toString()).getQualifiedName().toString();
				ExpressionTree e = s.getExpression();
				// A name receiver is qualified recursively, so Math.max becomes
				// java.lang.Math.max; any other receiver goes through code.
				return (e instanceof IdentifierTree || e instanceof MemberSelectTree ? qualified(e) : code(e)) + "." + s.getIdentifier();
			}
			return t.toString();
		}

		private TypeElement methodOwner(String name) {
			// Walks from the innermost class outward, including inherited members, and returns the
			// declaring class of the first method with that name; overloads are not told apart.
			for (TypeElement c = scope.getEnclosingClass(); c != null; c = enclosingType(c)) {
				for (Iterator i = elements.getAllMembers(c).iterator(); i.hasNext(); ) {
					Element e = (Element)i.next();
					if (e.getKind() == ElementKind.METHOD && e.getSimpleName().contentEquals(name))
						return (TypeElement)e.getEnclosingElement();
				}
			}
			return null;
		}

		/**
		 * Maps binary and unary tree kinds to their Java operator text for rebuild.
		 */
		private static String operator(Tree t) {
			switch (t.getKind()) {
			case MULTIPLY: return "*";
			case DIVIDE: return "/";
			case REMAINDER: return "%";
			case PLUS: return "+";
			case MINUS: return "-";
			case LEFT_SHIFT: return "<<";
			case RIGHT_SHIFT: return ">>";
			case UNSIGNED_RIGHT_SHIFT: return ">>>";
			case LESS_THAN: return "<";
			case GREATER_THAN: return ">";
			case LESS_THAN_EQUAL: return "<=";
			case GREATER_THAN_EQUAL: return ">=";
			case EQUAL_TO: return "==";
			case NOT_EQUAL_TO: return "!=";
			case AND: return "&";
			case XOR: return "^";
			case OR: return "|";
			case CONDITIONAL_AND: return "&&";
			case CONDITIONAL_OR: return "||";
			case UNARY_PLUS: return "+";
			case UNARY_MINUS: return "-";
			case BITWISE_COMPLEMENT: return "~";
			case LOGICAL_COMPLEMENT: return "!";
			case PREFIX_INCREMENT: case POSTFIX_INCREMENT: return "++";
			case PREFIX_DECREMENT: case POSTFIX_DECREMENT: return "--";
			default: return "?";
			}
		}

		/**
		 * The value of a variable as the expression uses it. Simple paths are read once, before
		 * the expression, so both evaluation rounds read the context in the same order.
		 */
		String value(Path p) {
			String getter = getter(p.type);
			// String values are read as objects and turned back into String with toString().
			String read = p.code + "." + getter + "()" + (isString(p.type) ? ".toString()" : "");
			if (!p.simple)
				return read;
			String var = (String)simplePaths.get(p.code);
			// A repeated variable reuses its hoisted local: for x + x, one declaration of $v0 is
			// made and the text is ($v0 + $v0).
			if (var == null) {
				var = "$v" + simplePaths.size();
				simplePaths.put(p.code, var);
				declarations.append(javaType(p.type)).append(' ').append(var).append(" = ").append(read).append(";\n");
			}
			return var;
		}

		static String getter(TypeMirror t) {
			// Only primitive kinds get their own getter; arrays, String and all other references
			// use getObjectValue.
			switch (t.getKind()) {
			case BYTE: return "getByteValue";
			case CHAR: return "getCharValue";
			case SHORT: return "getShortValue";
			case INT: return "getIntValue";
			case LONG: return "getLongValue";
			case FLOAT: return "getFloatValue";
			case DOUBLE: return "getDoubleValue";
			case BOOLEAN: return "getBooleanValue";
			default: return "getObjectValue";
			}
		}

		static boolean isString(TypeMirror t) {
			// Recognises String by its printed name, and only among declared types.
			return t.getKind() == TypeKind.DECLARED && t.toString().equals("java.lang.String");
		}

		static String javaType(TypeMirror t) {
			if (t.getKind().isPrimitive())
				return t.toString();
			// Hoisted locals are typed as the primitive, String, or else plain Object.
			return isString(t) ? "String" : "Object";
		}

		/**
		 * The variable the tree names, reached through the context; null when it names none.
		 */
		Path path(Tree t) {
			switch (t.getKind()) {
			case IDENTIFIER: {
				String name = ((IdentifierTree)t).getName().toString();
				// "this" reads the context's "this" entry, typed as the enclosing class, and is
				// null outside any class.
				if (name.equals("this")) {
					TypeElement c = scope.getEnclosingClass();
					return c == null ? null : new Path("ctx.getField(\"this\")", c.asType(), true);
				}
				// Locals are checked before fields, so a local shadows a field of the same name as
				// in Java.
				Element local = local(name);
				if (local != null)
					return new Path("ctx.getField(\"" + name + "\")", local.asType(), true);
				// Fields are looked up from the innermost enclosing class outward, and the first
				// match wins.
				for (TypeElement c = scope.getEnclosingClass(); c != null; c = enclosingType(c)) {
					Element field = field(c, name);
					if (field != null)
						return fieldPath(null, c, field);
				}
				return null;
			}
			case MEMBER_SELECT: {
				MemberSelectTree s = (MemberSelectTree)t;
				String name = s.getIdentifier().toString();
				Path owner = path(s.getExpression());
				if (owner != null) {
					// Array length is an int read through the context, and it is as simple as its
					// array.
					if (owner.type.getKind() == TypeKind.ARRAY && name.equals("length"))
						return new Path(owner.code + ".getField(\"length\")", intType(), owner.simple);
					// Only declared types have fields here, so members of primitives or type
					// variables fall back to rebuild.
					if (owner.type.getKind() != TypeKind.DECLARED)
						return null;
					TypeElement c = (TypeElement)((DeclaredType)owner.type).asElement();
					Element field = field(c, name);
					return field == null ? null : fieldPath(owner, c, field);
				}
				// When the receiver is not a variable, it may name a class, and only static fields
				// are taken from it.
				TypeElement c = type(s.getExpression().toString());
				if (c != null) {
					Element field = field(c, name);
					if (field != null && field.getModifiers().contains(Modifier.STATIC))
						return fieldPath(null, c, field);
				}
				return null;
			}
			case ARRAY_ACCESS: {
				ArrayAccessTree a = (ArrayAccessTree)t;
				Path array = path(a.getExpression());
				if (array == null || array.type.getKind() != TypeKind.ARRAY)
					return null;
				// The index is translated first and may itself use hoisted variables. For int[] a
				// and int i, a[i] becomes ctx.getField("a").getIndexed($v0), and value adds
				// .getIntValue().
				String index = code(a.getIndex());
				return new Path(array.code + ".getIndexed(" + index + ")", ((ArrayType)array.type).getComponentType(), false);
			}
			case PARENTHESIZED:
				// Parentheses are transparent to variable lookup.
				return path(((ParenthesizedTree)t).getExpression());
			default:
				return null;
			}
		}

		private TypeMirror intType() {
			return Compilation.types.getPrimitiveType(TypeKind.INT);
		}

		private Path fieldPath(Path owner, TypeElement c, Element field) {
			// Statics are addressed by the class's binary name, such as Outer$Inner, plus the
			// field name, and are always simple.
			if (field.getModifiers().contains(Modifier.STATIC))
				return new Path("ctx.getStatic(\"" + elements.getBinaryName(c) + "\", \"" + field.getSimpleName() + "\")",
					field.asType(), true);
			String base = owner == null ? "ctx" : owner.code;
			// Instance fields are read from ctx when no owner is given, else from the owner's read
			// code, and inherit its simplicity.
			return new Path(base + ".getField(\"" + field.getSimpleName() + "\")", field.asType(), owner == null || owner.simple);
		}

		private Element local(String name) {
			// Walks scopes outward and accepts only locals, parameters, catch parameters and
			// resource variables.
			for (Scope s = scope; s != null; s = s.getEnclosingScope()) {
				for (Iterator i = s.getLocalElements().iterator(); i.hasNext(); ) {
					Element e = (Element)i.next();
					if (e.getSimpleName().contentEquals(name) && (e.getKind() == ElementKind.LOCAL_VARIABLE
						|| e.getKind() == ElementKind.PARAMETER || e.getKind() == ElementKind.EXCEPTION_PARAMETER
						|| e.getKind() == ElementKind.RESOURCE_VARIABLE))
						return e;
				}
				// Stops once the walk leaves a class body into a scope belonging to another class,
				// so locals beyond that class are not returned.
				if (s.getEnclosingMethod() == null && s.getEnclosingClass() != null && s.getEnclosingScope() != null
					&& s.getEnclosingScope().getEnclosingClass() != s.getEnclosingClass())
					break;
			}
			return null;
		}

		private Element field(TypeElement c, String name) {
			// The first field or enum constant with the name among all members, inherited ones
			// included, is returned.
			for (Iterator i = elements.getAllMembers(c).iterator(); i.hasNext(); ) {
				Element e = (Element)i.next();
				if ((e.getKind() == ElementKind.FIELD || e.getKind() == ElementKind.ENUM_CONSTANT)
					&& e.getSimpleName().contentEquals(name))
					return e;
			}
			return null;
		}

		private boolean isStaticMethod(String name) {
			// The first method of that name, innermost class first, decides; an unknown name gives
			// false.
			for (TypeElement c = scope.getEnclosingClass(); c != null; c = enclosingType(c)) {
				for (Iterator i = elements.getAllMembers(c).iterator(); i.hasNext(); ) {
					Element e = (Element)i.next();
					if (e.getKind() == ElementKind.METHOD && e.getSimpleName().contentEquals(name))
						return e.getModifiers().contains(Modifier.STATIC);
				}
			}
			return false;
		}

		private static TypeElement enclosingType(TypeElement c) {
			Element e = c.getEnclosingElement();
			// Skips methods and other non-type elements, so a local class reaches its outer class,
			// and a top-level class yields null.
			while (e != null && !(e instanceof TypeElement))
				e = e.getEnclosingElement();
			return (TypeElement)e;
		}

		/**
		 * The class a name in the expression stands for: a qualified name, a class of the
		 * source's package or imports, or of java.lang.
		 */
		private TypeElement type(String name) {
			// A fully qualified name is tried first.
			TypeElement te = elements.getTypeElement(name);
			if (te != null)
				return te;
			for (TypeElement c = scope.getEnclosingClass(); c != null; c = enclosingType(c)) {
				// Only member types declared directly in each enclosing class are checked here.
				for (Iterator i = c.getEnclosedElements().iterator(); i.hasNext(); ) {
					Element e = (Element)i.next();
					if (e instanceof TypeElement && e.getSimpleName().contentEquals(name))
						return (TypeElement)e;
				}
				// At the top-level class, the name is tried in that class's package.
				if (enclosingType(c) == null) {
					String pkg = elements.getPackageOf(c).getQualifiedName().toString();
					te = elements.getTypeElement(pkg.length() == 0 ? name : pkg + "." + name);
					if (te != null)
						return te;
				}
			}
			CompilationUnitTree unit = (CompilationUnitTree)env.toplevel.compiledTree;
			if (unit != null) {
				for (Iterator i = unit.getImports().iterator(); i.hasNext(); ) {
					ImportTree imp = (ImportTree)i.next();
					String q = imp.getQualifiedIdentifier().toString();
					// A single-type import must end with ".Name". An on-demand import like
					// java.util.* keeps its dot, so "List" becomes java.util.List.
					if (q.endsWith("." + name))
						te = elements.getTypeElement(q);
					else if (q.endsWith(".*"))
						te = elements.getTypeElement(q.substring(0, q.length() - 1) + name);
					if (te != null)
						return te;
				}
			}
			// java.lang is the last resort; null means the name is not a known class.
			return elements.getTypeElement("java.lang." + name);
		}
	}
}
