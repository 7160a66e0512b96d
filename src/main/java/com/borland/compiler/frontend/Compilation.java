/*
 * Runs the JDK compiler over the front end's units. enter queues units, and compilePending
 * compiles all queued units as one Batch, parsing and analyzing them. It routes each diagnostic
 * and each class file to the unit whose source produced it and keeps class files in memory as name
 * and bytes pairs. The static trees, elements and types point at one batch at a time and are
 * switched by use. report turns diagnostics into Report errors and warnings, write generates and
 * stores class files, symbolAt finds the element under a position, and writeHeaders runs a
 * separate compile.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.ScopeEntry;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Hands the units entered by the front end on to the JDK compiler: all units waiting when the
 * first of them is attributed are compiled together, with the project's class path, source path
 * and switches. Problems and class files are kept per unit until the unit reports and generates.
 */
class Compilation {
	/**
	 * Units entered since the last compile.
	 */
	private static List pending = new ArrayList();

	/** the output folder of the current make, searched for classes before the class path */
	static Storage classOutput;
	/** the trees, elements and types of the compile whose units are looked at */
	static Trees trees;
	static javax.lang.model.util.Elements elements;
	static javax.lang.model.util.Types types;

	/**
	 * One compile of units together. Class files are generated when the first of its units is
	 * generated, as generating gives up the trees.
	 */
	static class Batch {
		JavacTask task;
		Trees trees;
		javax.lang.model.util.Elements elements;
		javax.lang.model.util.Types types;
		boolean errors;
		/**
		 * generated makes generation happen at most once per batch.
		 */
		boolean generated;

		void generate() {
			// A batch whose analysis found any error is never generated, so its units have no
			// class files to write.
			if (generated || errors)
				return;
			generated = true;
			try {
				task.generate();
			} catch (IOException e) {
				Report.error(0, CompilerErrors.writeError, e.getMessage());
			} catch (IllegalStateException e) {
				// a unit the JDK compiler could not take further
			}
		}
	}

	static void enter(TopLevel unit) {
		pending.add(unit);
	}

	static JavaFileObject sourceObject(String name, final String text) {
		// Backslashes become slashes so Windows paths still form a valid URI, and the text is
		// served from memory instead of being read from disk.
		return new SimpleJavaFileObject(URI.create("string:///" + name.replace('\\', '/')), JavaFileObject.Kind.SOURCE) {
			public CharSequence getCharContent(boolean ignoreEncodingErrors) {
				return text;
			}
		};
	}

	/**
	 * A source object named after the unit's storage, so that the JDK compiler checks file and
	 * class names as usual.
	 */
	private static JavaFileObject sourceObject(TopLevel unit, int index) {
		// An unreadable unit still gets an empty source, so every unit keeps its index; the
		// u<index> folder keeps the URIs apart when two units share a file name.
		if (unit.scanner == null)
			return sourceObject("u" + index + "/Unreadable.java", "");
		String name = unit.sourceFile.getName();
		if (!name.endsWith(".java"))
			name = name + ".java";
		return sourceObject("u" + index + "/" + name, unit.scanner.text());
	}

	static String qualified(AST tree) {
		// For a.b.C the result is "a.b.C"; any tree other than a Select or an Ident gives an empty
		// part.
		if (tree instanceof Select)
			return qualified(((Select)tree).struc) + "." + ((Select)tree).name;
		if (tree instanceof Ident)
			return ((Ident)tree).name.toString();
		return "";
	}

	static List options(boolean classes) {
		List options = new ArrayList();
		// Annotation processing is turned off and warnings about the options themselves are
		// silenced.
		options.add("-proc:none");
		options.add("-Xlint:-options");
		Proj proj = Proj.cur;
		if (proj.switches.debugInfo)
			options.add("-g");
		if (proj.switches.nowarn)
			options.add("-nowarn");
		if (proj.switches.deprecation)
			options.add("-deprecation");
		if (proj.encoding != null && Charset.isSupported(proj.encoding)) {
			options.add("-encoding");
			options.add(proj.encoding);
		}
		options.add("-classpath");
		String classPath = path(proj.classPath);
		if (classOutput != null)
			classPath = classOutput.getPath() + (classPath.length() > 0 ? File.pathSeparator + classPath : "");
		options.add(classPath);
		String sourcePath = path(proj.sourcePath);
		if (sourcePath.length() > 0) {
			options.add("-sourcepath");
			options.add(sourcePath);
			// Sources compiled implicitly from the source path produce class files only when
			// classes is true.
			options.add("-implicit:" + (classes ? "class" : "none"));
		}
		return options;
	}

	static String path(Storage[] stores) {
		StringBuffer sb = new StringBuffer();
		// Null entries are skipped; stores a and b give a, the platform's path separator, then b.
		for (int i = 0; stores != null && i < stores.length; i++) {
			if (stores[i] == null)
				continue;
			if (sb.length() > 0)
				sb.append(File.pathSeparatorChar);
			sb.append(stores[i].getPath());
		}
		return sb.toString();
	}

	/**
	 * Compiles the units waiting since the last compile, as one batch.
	 */
	static void compilePending() {
		if (pending.isEmpty())
			return;
		// The queue is copied and cleared first, so units entered later go to the next batch.
		final List units = new ArrayList(pending);
		pending.clear();
		// byObject maps each source object back to its unit; the JDK compiler hands the same
		// objects back as diagnostic sources and output siblings.
		final Map byObject = new HashMap();
		List sources = new ArrayList();
		for (int i = 0; i < units.size(); i++) {
			TopLevel unit = (TopLevel)units.get(i);
			JavaFileObject fo = sourceObject(unit, i);
			byObject.put(fo, unit);
			sources.add(fo);
		}
		final TopLevel first = (TopLevel)units.get(0);
		DiagnosticListener listener = new DiagnosticListener() {
			public void report(Diagnostic d) {
				TopLevel unit = (TopLevel)byObject.get(d.getSource());
				// Notes are not stored; a note whose code mentions deprecation only sets the
				// deprecated flag.
				if (d.getKind() == Diagnostic.Kind.NOTE) {
					if (d.getCode() != null && d.getCode().indexOf("deprecated") >= 0)
						Proj.cur.switches.deprecated = true;
					return;
				}
				// Problems in files outside the batch are kept with the first unit.
				if (unit != null)
					unit.problems.add(d);
				else
					first.foreignProblems.add(d);
			}
		};
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		StandardJavaFileManager standard = javac.getStandardFileManager(null, null, null);
		JavaFileManager fileManager = new ForwardingJavaFileManager(standard) {
			public JavaFileObject getJavaFileForOutput(Location location, final String className,
					JavaFileObject.Kind kind, FileObject sibling) throws IOException {
				// Only class files are caught; each goes into its unit's output, or into the first
				// unit's when the sibling is not one of the batch's sources.
				if (kind != JavaFileObject.Kind.CLASS)
					return super.getJavaFileForOutput(location, className, kind, sibling);
				TopLevel unit = (TopLevel)byObject.get(sibling);
				final List output = unit != null ? unit.output : first.output;
				return new SimpleJavaFileObject(URI.create("mem:///" + className.replace('.', '/') + ".class"), kind) {
					public OutputStream openOutputStream() {
						return new ByteArrayOutputStream() {
							// On close the name and then the bytes are appended, so output
							// alternates class names and byte arrays.
							public void close() throws IOException {
								super.close();
								output.add(className);
								output.add(toByteArray());
							}
						};
					}
				};
			}
		};
		JavacTask task = (JavacTask)javac.getTask(null, fileManager, listener, options(true), null, sources);
		Batch batch = new Batch();
		batch.task = task;
		batch.trees = Trees.instance(task);
		batch.elements = task.getElements();
		batch.types = task.getTypes();
		// The batch is made current before parsing, so the static trees and elements refer to this
		// compile.
		use(batch);
		try {
			Iterable trees = task.parse();
			Iterator it = trees.iterator();
			// This relies on parse returning trees in the order the sources were given.
			for (int i = 0; it.hasNext(); i++)
				((TopLevel)units.get(i)).compiledTree = it.next();
			task.analyze();
			for (int i = 0; i < units.size(); i++) {
				// One unit's errors mark the whole batch, because all its class files are
				// generated together. Units get their batch only when analysis did not throw;
				// otherwise the batch stays unset and write and attribution skip them.
				batch.errors |= hasErrors(((TopLevel)units.get(i)).problems) || hasErrors(((TopLevel)units.get(i)).foreignProblems);
				((TopLevel)units.get(i)).batch = batch;
			}
		} catch (IOException e) {
			Report.error(0, CompilerErrors.writeError, e.getMessage());
		} catch (IllegalStateException e) {
			// a unit the JDK compiler could not take further
		}
	}

	/**
	 * Looks at the units of the batch from now on.
	 */
	static boolean use(Batch batch) {
		// A unit that was never compiled has a null batch, and callers take false as the sign to
		// skip it.
		if (batch == null)
			return false;
		trees = batch.trees;
		elements = batch.elements;
		types = batch.types;
		return true;
	}

	private static boolean hasErrors(List problems) {
		for (int i = 0; i < problems.size(); i++)
			if (((Diagnostic)problems.get(i)).getKind() == Diagnostic.Kind.ERROR)
				return true;
		return false;
	}

	/**
	 * Reports the unit's problems through Report, at their positions in the unit's source.
	 */
	static void report(TopLevel unit) {
		for (int i = 0; i < unit.foreignProblems.size(); i++) {
			Diagnostic d = (Diagnostic)unit.foreignProblems.get(i);
			// Each foreign problem is reported against its own file, at a position built from its
			// line and column; a diagnostic without a line gets position 0.
			Storage saved = Report.useSource(d.getSource() == null ? null
				: new PlainFile(new File(((JavaFileObject)d.getSource()).toUri())));
			report(d, d.getLineNumber() < 0 ? 0 : Position.pos((int)d.getLineNumber(), column(d)));
			Report.useSource(saved);
		}
		// When the unit has parse errors its own diagnostics are not reported, though the foreign
		// ones above still are.
		if (unit.parseErrors > 0)
			return;
		Storage saved = Report.useSource(unit.sourceFile);
		for (int i = 0; i < unit.problems.size(); i++) {
			Diagnostic d = (Diagnostic)unit.problems.get(i);
			// The unit's scanner turns character offsets into packed positions.
			report(d, unit.scanner == null || d.getPosition() < 0 ? 0 : unit.scanner.linePos((int)d.getPosition()));
		}
		Report.useSource(saved);
	}

	/**
	 * The column of the diagnostic counted in characters, as the front end counts them.
	 */
	private static int column(Diagnostic d) {
		try {
			CharSequence text = ((JavaFileObject)d.getSource()).getCharContent(true);
			int start = (int)d.getPosition();
			// Scans back to the last line break; a diagnostic at offset 25 on a line that starts
			// at 20 is in column 6.
			while (start > 0 && text.charAt(start - 1) != '\n' && text.charAt(start - 1) != '\r')
				start--;
			return (int)d.getPosition() - start + 1;
		} catch (IOException e) {
			// When the text cannot be read, the JDK compiler's own column is used.
			return (int)d.getColumnNumber();
		}
	}

	private static void report(Diagnostic d, int pos) {
		if (d.getKind() == Diagnostic.Kind.ERROR)
			Report.error(pos, infoFor(d));
		else
			Report.warning(pos, infoFor(d));
	}

	/**
	 * The diagnostic as the compiler's own error information: its text, and the number of the
	 * compiler's message of the same meaning where there is one.
	 */
	static ErrorInfo infoFor(Diagnostic d) {
		String message = d.getMessage(null);
		int nl = message.indexOf('\n');
		// A multi-line message becomes one line: "cannot find symbol\n  symbol: x" becomes "cannot
		// find symbol; symbol: x", and blank detail lines are dropped.
		if (nl >= 0) {
			StringBuffer sb = new StringBuffer(message.substring(0, nl));
			String[] details = message.substring(nl + 1).split("\n");
			for (int i = 0; i < details.length; i++) {
				if (details[i].trim().length() > 0)
					sb.append("; ").append(details[i].trim());
			}
			message = sb.toString();
		}
		ErrorInfo same = sameMeaning(d.getCode());
		// Without a matching message the number is 0 and the help context is empty.
		return new ErrorInfo(same != null ? same.getNumber() : 0, message, same != null ? same.getHelpContext() : "");
	}

	private static ErrorInfo sameMeaning(String code) {
		// Codes are matched exactly or, for families of related codes, by prefix; unknown codes
		// give null.
		if (code == null)
			return null;
		if (code.startsWith("compiler.err.cant.resolve"))
			return CompilerErrors.notFound;
		if (code.startsWith("compiler.err.prob.found.req"))
			return CompilerErrors.incompatibleTypes;
		if (code.equals("compiler.err.missing.ret.stmt"))
			return CompilerErrors.missingReturn;
		if (code.startsWith("compiler.err.unreported.exception"))
			return CompilerErrors.unreportedException;
		if (code.equals("compiler.err.already.defined"))
			return CompilerErrors.alreadyDefined;
		if (code.equals("compiler.err.var.might.not.have.been.initialized"))
			return CompilerErrors.notInitialized;
		if (code.equals("compiler.err.unreachable.stmt"))
			return CompilerErrors.unreachableStatement;
		if (code.equals("compiler.err.not.stmt"))
			return CompilerErrors.notExprStat;
		if (code.equals("compiler.err.illegal.start.of.expr"))
			return CompilerErrors.illegalStartOfExpr;
		if (code.equals("compiler.err.illegal.start.of.type"))
			return CompilerErrors.illegalStartOfType;
		if (code.startsWith("compiler.err.expected"))
			return CompilerErrors.differentSymbolExpected;
		if (code.equals("compiler.err.class.public.should.be.in.file"))
			return CompilerErrors.publicWrongFile;
		if (code.equals("compiler.err.unclosed.comment"))
			return CompilerErrors.unclosedComment;
		if (code.equals("compiler.err.unclosed.char.lit"))
			return CompilerErrors.unclosedCharLiteral;
		if (code.equals("compiler.err.illegal.char"))
			return CompilerErrors.illegalCharacter;
		if (code.equals("compiler.err.does.not.override.abstract"))
			return CompilerErrors.shouldBeAbstract;
		if (code.startsWith("compiler.err.abstract.cant.be.instantiated"))
			return CompilerErrors.abstractInstantiation;
		if (code.equals("compiler.err.cant.assign.val.to.final.var"))
			return CompilerErrors.finalCannotBeAssigned;
		if (code.equals("compiler.err.report.access"))
			return CompilerErrors.accessError;
		if (code.equals("compiler.err.non-static.cant.be.ref"))
			return CompilerErrors.staticRef;
		if (code.equals("compiler.err.else.without.if"))
			return CompilerErrors.elseWithoutIf;
		if (code.equals("compiler.err.premature.eof"))
			return CompilerErrors.differentSymbolExpected;
		if (code.equals("compiler.err.break.outside.switch.loop"))
			return CompilerErrors.breakOutside;
		if (code.equals("compiler.err.cont.outside.loop"))
			return CompilerErrors.continueOutside;
		if (code.equals("compiler.err.int.number.too.large"))
			return CompilerErrors.integerTooLarge;
		if (code.equals("compiler.err.cyclic.inheritance"))
			return CompilerErrors.cyclicInheritance;
		if (code.equals("compiler.err.duplicate.class"))
			return CompilerErrors.duplicateClass;
		if (code.equals("compiler.err.except.never.thrown.in.try"))
			return CompilerErrors.neverThrown;
		if (code.equals("compiler.err.local.var.accessed.from.icls.needs.final")
			|| code.equals("compiler.err.cant.ref.non.effectively.final.var"))
			return CompilerErrors.needsToBeFinal;
		if (code.equals("compiler.err.override.meth") || code.equals("compiler.err.override.static"))
			return CompilerErrors.cannotOverride;
		if (code.equals("compiler.err.override.weaker.access"))
			return CompilerErrors.weakerAccessOverride;
		if (code.equals("compiler.err.cant.inherit.from.final"))
			return CompilerErrors.finalCannotBeInherited;
		if (code.equals("compiler.err.void.not.allowed.here"))
			return CompilerErrors.voidNotAllowed;
		if (code.equals("compiler.err.possible.loss.of.precision"))
			return CompilerErrors.lossOfPrecision;
		if (code.equals("compiler.err.duplicate.case.label"))
			return CompilerErrors.duplicateCase;
		if (code.equals("compiler.err.duplicate.default.label"))
			return CompilerErrors.duplicateDefault;
		if (code.equals("compiler.err.catch.without.try"))
			return CompilerErrors.catchWithoutTry;
		if (code.equals("compiler.err.finally.without.try"))
			return CompilerErrors.finallyWithoutTry;
		if (code.equals("compiler.err.try.without.catch.finally.or.resource.decls"))
			return CompilerErrors.tryWithoutCatch;
		if (code.equals("compiler.err.invalid.meth.decl.ret.type.req"))
			return CompilerErrors.returnTypeRequired;
		if (code.equals("compiler.err.missing.meth.body.or.decl.abstract"))
			return CompilerErrors.missingBody;
		if (code.equals("compiler.err.repeated.modifier"))
			return CompilerErrors.repeatedModifier;
		if (code.equals("compiler.err.mod.not.allowed.here"))
			return CompilerErrors.modifierNotAllowed;
		if (code.equals("compiler.err.illegal.esc.char"))
			return CompilerErrors.illegalEscapeCharacter;
		if (code.startsWith("compiler.warn.has.been.deprecated"))
			return CompilerErrors.isDeprecatedWarning;
		return null;
	}

	/**
	 * Writes the unit's class files into target, by package folders, or next to the source
	 * when target is null. The class excluded by the switches is left out.
	 */
	static void write(TopLevel unit, Storage target) {
		// A NullStore target writes nothing, and a unit without a batch was never compiled.
		if (target instanceof com.borland.compiler.storage.NullStore || unit.batch == null)
			return;
		// Generating fills the output of every unit in the batch; later calls for its other units
		// find it already done and only write.
		unit.batch.generate();
		Name exclude = Proj.cur.switches.excludeClass;
		// output holds name and bytes pairs, so the loop steps by two and ignores a trailing odd
		// element.
		for (int i = 0; i + 1 < unit.output.size(); i += 2) {
			String className = (String)unit.output.get(i);
			byte[] bytes = (byte[])unit.output.get(i + 1);
			// Nested names are compared with $ read as a dot, so a.B$C is excluded by the name
			// a.B.C.
			if (exclude != null && exclude.toString().equals(className.replace('$', '.')))
				continue;
			try {
				Storage dir = target;
				String simple = className;
				// Beside the source, only the part after the last dot names the file; in a target,
				// each package part becomes a folder, so p.q.C goes to p/q/C.class.
				if (dir == null) {
					dir = new PlainFile(new File(new File(unit.sourceFile.getPath()).getAbsoluteFile().getParent()));
					simple = className.substring(className.lastIndexOf('.') + 1);
				} else {
					int dot;
					while ((dot = simple.indexOf('.')) >= 0) {
						dir = dir.createDir(simple.substring(0, dot));
						simple = simple.substring(dot + 1);
					}
				}
				if (Proj.cur.switches.verbose)
					Report.printLine(Messages.get(58) + className);
				Storage out = dir.create(simple + ".class");
				// A failed create is reported as the same write error as a failed write.
				if (out == null)
					throw new IOException(simple + ".class");
				try {
					out.write(bytes, 0, bytes.length);
				} finally {
					out.close();
				}
				// The class file reader is told about the written file only for classes in the
				// project's compiled table.
				ClassObj c = (ClassObj)Proj.cur.compiled.get(Name.fromString(className));
				if (c != null)
					Proj.cur.classfile.outClassNotify(out, c, target);
			} catch (IOException e) {
				Report.error(0, CompilerErrors.writeError, className);
			}
		}
		// Cleared, so a second write of the unit writes nothing.
		unit.output.clear();
	}

	/**
	 * The symbol the unit's tree names at the position, or null.
	 */
	static Obj symbolAt(TopLevel unit, int pos) {
		// Pending units are compiled first so that the unit has a JDK tree.
		compilePending();
		CompilationUnitTree tree = (CompilationUnitTree)unit.compiledTree;
		if (tree == null || !use(unit.batch) || unit.scanner == null)
			return null;
		final int offset = unit.scanner.offset(pos);
		final TreePath[] found = new TreePath[1];
		new com.sun.source.util.TreePathScanner() {
			public Object scan(com.sun.source.tree.Tree t, Object p) {
				if (t == null)
					return null;
				long start = trees.getSourcePositions().getStartPosition(getCurrentPath() == null ? null
					: getCurrentPath().getCompilationUnit(), t);
				long end = trees.getSourcePositions().getEndPosition(getCurrentPath() == null ? null
					: getCurrentPath().getCompilationUnit(), t);
				// Only trees that cover the offset (end excluded) are descended into, plus trees
				// without a position. Children are scanned before found is set, so it ends up
				// holding the innermost covering tree: for offset 40 in a method at 0..100 that
				// holds a call at 30..50, the call is found.
				if (start <= offset && offset < end || start < 0) {
					Object r = super.scan(t, p);
					if (found[0] == null && start >= 0)
						found[0] = new TreePath(getCurrentPath(), t);
					return r;
				}
				return null;
			}
		}.scan(new TreePath(tree), null);
		if (found[0] == null)
			return null;
		Element e = trees.getElement(found[0]);
		return e == null ? null : symbolOf(e);
	}

	static Obj symbolOf(Element e) {
		try {
			if (e instanceof TypeElement) {
				// Classes are entered by binary name and completed so that their tables are
				// filled.
				ClassObj c = Proj.cur.classfile.enterClass(Name.fromString(
					elements.getBinaryName((TypeElement)e).toString()));
				c.complete();
				return c;
			}
			Element owner = e.getEnclosingElement();
			if (owner instanceof TypeElement) {
				ClassObj c = (ClassObj)symbolOf(owner);
				// Members are looked up by simple name in the owning class's table, constructors
				// as <init>, and the first entry is returned; elements not owned by a class, such
				// as local variables, give null.
				Name name = Name.fromString(e.getKind() == ElementKind.CONSTRUCTOR ? "<init>" : e.getSimpleName().toString());
				ScopeEntry entry = c.locals.lookup(name);
				return entry.obj;
			}
		} catch (LoadError err) {
		}
		return null;
	}

	/**
	 * Writes the JNI headers of the unit's classes into the folder.
	 */
	static void writeHeaders(TopLevel unit, String dir) {
		// A separate compile of this unit alone: headers go to dir, class files go to the
		// temporary folder, and implicit sources produce no class files.
		List options = options(false);
		options.add("-h");
		options.add(dir);
		options.add("-d");
		options.add(System.getProperty("java.io.tmpdir"));
		List sources = new ArrayList();
		sources.add(sourceObject(unit, 0));
		ToolProvider.getSystemJavaCompiler().getTask(null, null, null, options, null, sources).call();
	}
}
