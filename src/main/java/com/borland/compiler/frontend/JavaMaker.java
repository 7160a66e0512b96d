package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.NullStore;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The maker: finds the sources named by file, class or package, decides which are out of date
 * against their class files in the output folder, asks the IDE whether to compile them and has
 * the compiler compile them together.
 */
public class JavaMaker {
	public static final Name UnnamedPackage = Name.fromString("");
	public static final Storage nullStore = new NullStore();

	public Proj proj;
	/** counts the makes of this maker; classes are checked for changes once per session */
	int session;

	private IdeEnv ide;
	private JavaCompiler compiler;
	private Log log;
	private Storage outDir;
	/** the graph: one node per class met, by full name */
	private Hashtable graph = new Hashtable();

	private static final Pattern packagePattern = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);

	public void classPath(Storage[] path) {
		proj.classPath = path;
	}

	public void sourcePath(Storage[] path) {
		proj.sourcePath = path;
	}

	public void outDir(String path) {
		outDir = path == null ? null : new PlainFile(new File(path));
	}

	public void outDir(PlainFile dir) {
		outDir = dir;
	}

	public void curLog(Log log) {
		this.log = log;
	}

	/**
	 * Makes the given sources, the sources of the given classes and the sources of the given
	 * packages (found on the source path), and the unsaved sources in dirty. Only what is out of
	 * date is compiled, unless rebuild is set.
	 */
	public void makeThem(Storage[] sources, String[] classes, String[] packages, String[] projectPackages,
			Storage[] dirty, String[] extraPackages, boolean rebuild) {
		Proj.cur = proj;
		session++;
		Report.init(log);
		List candidates = new ArrayList();
		Hashtable seen = new Hashtable();
		Hashtable dirtyPaths = new Hashtable();
		for (int i = 0; dirty != null && i < dirty.length; i++)
			dirtyPaths.put(dirty[i].getPath(), dirty[i]);
		addSources(candidates, seen, dirty);
		addSources(candidates, seen, sources);
		for (int i = 0; classes != null && i < classes.length; i++) {
			Storage source = findSource(classes[i]);
			if (source != null)
				addSources(candidates, seen, new Storage[] {source});
			else if (classStore(Name.fromString(classes[i]), false) == null)
				Report.error(0, CompilerErrors.classOrSourceNotFound, classes[i]);
		}
		addPackages(candidates, seen, packages);
		addPackages(candidates, seen, projectPackages);
		addPackages(candidates, seen, extraPackages);

		List toCompile = new ArrayList();
		for (int i = 0; i < candidates.size(); i++) {
			Storage source = (Storage)candidates.get(i);
			boolean isDirty = dirtyPaths.containsKey(source.getPath());
			Name className = className(source);
			if (proj.switches.excludeClass != null && proj.switches.excludeClass == className)
				continue;
			CheckChangedEvent node = node(className);
			node.storage = source;
			node.source = new SourceFile(source, isDirty);
			String reason = outOfDate(source, className, isDirty, rebuild);
			if (reason == null) {
				node.checked = true;
				ide.notifyClassUpToDate(node, source.getPath());
			} else if (ide.authorizeCompile(node, source, reason)) {
				node.dirty = true;
				toCompile.add(source);
			}
		}
		if (toCompile.isEmpty())
			return;
		proj.switches.deprecated = false;
		Compilation.classOutput = outDir;
		compiler.compile((Storage[])toCompile.toArray(new Storage[toCompile.size()]), outDir, log);
		Compilation.classOutput = null;
		if (proj.switches.deprecated && !proj.switches.deprecation) {
			Report.useSource(null);
			Report.warning(0, CompilerErrors.useDeprecationWarning);
		}
	}

	private void addSources(List candidates, Hashtable seen, Storage[] sources) {
		for (int i = 0; sources != null && i < sources.length; i++) {
			if (sources[i] != null && !seen.containsKey(sources[i].getPath())) {
				seen.put(sources[i].getPath(), sources[i]);
				candidates.add(sources[i]);
			}
		}
	}

	private void addPackages(List candidates, Hashtable seen, String[] packages) {
		for (int i = 0; packages != null && i < packages.length; i++) {
			Storage[] sources = packageSources(packages[i]);
			if (sources.length == 0)
				Report.warning(0, CompilerErrors.emptyPackageWarning, packages[i]);
			addSources(candidates, seen, sources);
		}
	}

	/**
	 * The .java files of the package in every folder of the source path.
	 */
	Storage[] packageSources(String packageName) {
		List result = new ArrayList();
		for (int i = 0; proj.sourcePath != null && i < proj.sourcePath.length; i++) {
			Storage dir = folder(proj.sourcePath[i], packageName);
			if (dir == null)
				continue;
			try {
				String[] names = dir.list();
				for (int j = 0; names != null && j < names.length; j++) {
					if (names[j].endsWith(".java")) {
						Storage s = dir.open(names[j]);
						if (s != null && !s.isDirectory())
							result.add(s);
					}
				}
			} catch (IOException e) {
				Report.error(0, CompilerErrors.directoryReadError, dir.getPath());
			}
		}
		return (Storage[])result.toArray(new Storage[result.size()]);
	}

	private static Storage folder(Storage root, String packageName) {
		Storage dir = root;
		if (packageName == null || packageName.length() == 0)
			return dir;
		String[] parts = packageName.split("\\.");
		for (int i = 0; dir != null && i < parts.length; i++) {
			dir = dir.openDir(parts[i]);
			if (dir != null && !dir.isDirectory())
				dir = null;
		}
		return dir;
	}

	private Storage findSource(String className) {
		int dot = className.lastIndexOf('.');
		String pkg = dot < 0 ? "" : className.substring(0, dot);
		String simple = className.substring(dot + 1);
		for (int i = 0; proj.sourcePath != null && i < proj.sourcePath.length; i++) {
			Storage dir = folder(proj.sourcePath[i], pkg);
			Storage s = dir == null ? null : dir.open(simple + ".java");
			if (s != null)
				return s;
		}
		return null;
	}

	/**
	 * The package a source declares.
	 */
	static String packageOf(Storage source) {
		try {
			String text = new String(source.read(), "ISO-8859-1");
			text = text.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\\n\\r]*", " ");
			Matcher m = packagePattern.matcher(text);
			if (m.find())
				return m.group(1);
		} catch (IOException e) {
		}
		return "";
	}

	private static Name className(Storage source) {
		String name = source.getName();
		if (name.endsWith(".java"))
			name = name.substring(0, name.length() - 5);
		String pkg = packageOf(source);
		return Name.fromString(pkg.length() == 0 ? name : pkg + "." + name);
	}

	/**
	 * Why the source must be compiled, or null when its class file is newer than it.
	 */
	private String outOfDate(Storage source, Name className, boolean isDirty, boolean rebuild) {
		if (rebuild)
			return CompilerErrors.reasonRebuild.getMessage();
		if (isDirty)
			return CompilerErrors.reasonSourceDateChange.getMessage();
		Storage classFile;
		if (outDir == null) {
			String simple = source.getName();
			simple = simple.substring(0, simple.length() - (simple.endsWith(".java") ? 5 : 0));
			File f = new File(new File(source.getPath()).getAbsoluteFile().getParentFile(), simple + ".class");
			classFile = f.exists() ? new PlainFile(f) : null;
		} else {
			classFile = classStore(className, true);
		}
		if (classFile == null)
			return graph.size() <= 1 && session == 1 ? CompilerErrors.reasonFirstBuild.getMessage()
				: CompilerErrors.reasonNoClass.getMessage();
		if (classFile.modDate() < source.modDate())
			return CompilerErrors.reasonSourceDateChange.getMessage();
		return null;
	}

	/**
	 * The class file of the class in the output folder or, unless outputOnly, on the class path;
	 * null when there is none.
	 */
	private Storage classStore(Name fullName, boolean outputOnly) {
		String name = fullName.toString();
		int dot = name.lastIndexOf('.');
		String pkg = dot < 0 ? "" : name.substring(0, dot);
		String file = name.substring(dot + 1) + ".class";
		if (outDir != null) {
			Storage dir = folder(outDir, pkg);
			Storage s = dir == null ? null : dir.open(file);
			if (s != null)
				return s;
		}
		for (int i = 0; !outputOnly && proj.classPath != null && i < proj.classPath.length; i++) {
			Storage dir = folder(proj.classPath[i], pkg);
			Storage s = dir == null ? null : dir.open(file);
			if (s != null)
				return s;
		}
		return null;
	}

	private CheckChangedEvent node(Name fullName) {
		CheckChangedEvent node = (CheckChangedEvent)graph.get(fullName);
		if (node == null) {
			node = new CheckChangedEvent(fullName);
			graph.put(fullName, node);
		}
		return node;
	}

	/**
	 * Lets go of the graph built by the makes so far.
	 */
	public void closeGraph(Storage dependencyDir, Log closeLog) {
		graph.clear();
	}

	/**
	 * Prints the sources of a package and whether each is up to date.
	 */
	public void dumpPackage(Name packageName) {
		Proj.cur = proj;
		Report.init(log);
		String pkg = packageName == UnnamedPackage ? "" : packageName.toString();
		Storage[] sources = packageSources(pkg);
		log.println(Messages.text(42) + " " + (pkg.length() == 0 ? "<unnamed>" : pkg));
		for (int i = 0; i < sources.length; i++) {
			String reason = outOfDate(sources[i], className(sources[i]), false, false);
			log.println("  " + sources[i].getPath() + ": " + (reason == null ? Messages.text(46) : reason));
		}
	}

	/**
	 * Compiles an expression as written at the line of the source into the class
	 * modName.superName, written to target. Returns null, or the error text.
	 */
	public String compileExpression(String modName, String superName, String expr, Storage source, int line, Storage target) {
		Proj.cur = proj;
		return compiler.compileExpression(modName, superName, expr, source, line, target);
	}

	// the class reader's questions

	boolean classListChanged(Name packageName) {
		return false;
	}

	/**
	 * Simple names of the classes of a package, from its sources and its class files.
	 */
	Name[] listClasses(Name packageName, boolean[] changed) {
		String pkg = packageName == UnnamedPackage ? "" : packageName.toString();
		Hashtable names = new Hashtable();
		Storage[][] paths = {proj.sourcePath, proj.classPath, outDir == null ? null : new Storage[] {outDir}};
		for (int p = 0; p < paths.length; p++) {
			for (int i = 0; paths[p] != null && i < paths[p].length; i++) {
				Storage dir = folder(paths[p][i], pkg);
				if (dir == null)
					continue;
				try {
					String[] files = dir.list();
					for (int j = 0; files != null && j < files.length; j++) {
						String f = files[j];
						int end = f.endsWith(".java") ? f.length() - 5 : f.endsWith(".class") ? f.length() - 6 : -1;
						if (end > 0 && f.indexOf('$') < 0)
							names.put(f.substring(0, end), Name.fromString(f.substring(0, end)));
					}
				} catch (IOException e) {
				}
			}
		}
		return (Name[])names.values().toArray(new Name[names.size()]);
	}

	/**
	 * The class file of the class: from the output folder or the class path, else one of the
	 * JDK's own classes. nullStore for classes compiled in this run.
	 */
	Storage classStore(Name flatName) throws LoadError {
		Storage s = classStore(flatName, false);
		if (s != null)
			return s;
		if (proj.compiled.get(flatName) != null)
			return nullStore;
		String file = flatName.toString().replace('.', '/') + ".class";
		InputStream in = ClassLoader.getPlatformClassLoader().getResourceAsStream(file);
		if (in != null) {
			try {
				byte[] bytes = in.readAllBytes();
				in.close();
				ByteArrayStore jdkClass = new ByteArrayStore(null, file);
				jdkClass.write(bytes, 0, bytes.length);
				return jdkClass;
			} catch (IOException e) {
				throw new LoadError(flatName.toString());
			}
		}
		throw new LoadError(flatName.toString());
	}

	void classLoadedNotify(ClassObj c, boolean xref) {
		node(c.flatname).classObj = c;
	}

	boolean classChanged(Name flatName) {
		return false;
	}

	void incompleteClass(Name flatName, String message) {
		Report.warning(0, CompilerErrors.cannotCheckClassWarning, flatName);
	}

	void cloneClassNotify(ClassObj sourceClass, ClassObj newClass) {
	}

	void outClassNotify(Storage path, ClassObj c, Storage oldOutDir) {
		CheckChangedEvent node = node(c.fullname);
		node.classObj = c;
		node.timestamp = path.modDate();
	}

	public JavaMaker(IdeEnv ide, JavaCompiler compiler) {
		this.ide = ide;
		this.compiler = compiler;
		proj = new Proj(new MakerClassFile(this));
		proj.switches.quiet = true;
		Proj.cur = proj;
	}
}
