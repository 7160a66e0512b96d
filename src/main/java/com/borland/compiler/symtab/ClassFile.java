package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.ZipDir;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;

/**
 * Reads class symbols for the project. The members of a class come from the JDK's compiler,
 * which reads the class files on the project's class path and the JDK's own modules.
 */
public class ClassFile {
	protected byte[] buf = new byte[0x10000];
	protected int bp;

	/**
	 * One storage per entry of a path: folders as files, archives as zip folders. Entries that do
	 * not exist are left out.
	 */
	public static Storage[] makePath(String path) {
		Vector v = new Vector();
		if (path != null) {
			StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
			while (st.hasMoreTokens()) {
				String entry = st.nextToken().trim();
				if (entry.length() == 0)
					continue;
				File f = new File(entry);
				if (f.isDirectory())
					v.addElement(new PlainFile(f));
				else if (f.isFile() && isArchive(entry))
					v.addElement(new ZipDir(f));
			}
		}
		Storage[] result = new Storage[v.size()];
		v.copyInto(result);
		return result;
	}

	/**
	 * As makePath; null for a null path.
	 */
	public static Storage[] makeClassPath(String path) {
		if (path == null)
			return null;
		return makePath(path);
	}

	static boolean isArchive(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".jar") || lower.endsWith(".zip");
	}

	/**
	 * The type signature as in class files, e.g. (I[Ljava/lang/String;)V. With erase set, the
	 * result type of a method is left out.
	 */
	public static String typeSig(Typ typ, boolean erase) {
		StringBuffer sb = new StringBuffer();
		appendSig(sb, typ, erase);
		return sb.toString();
	}

	private static void appendSig(StringBuffer sb, Typ typ, boolean erase) {
		if (typ == null) {
			sb.append('V');
			return;
		}
		switch (typ.tag) {
		case 1: sb.append('V'); break;
		case 2: sb.append('B'); break;
		case 4: sb.append('C'); break;
		case 5: sb.append('S'); break;
		case 6: sb.append('I'); break;
		case 7: sb.append('J'); break;
		case 8: sb.append('F'); break;
		case 9: sb.append('D'); break;
		case 10: sb.append('Z'); break;
		case 13:
			sb.append('[');
			appendSig(sb, ((ArrayTyp)typ).elemtyp, erase);
			break;
		case 14: {
			FunTyp ft = (FunTyp)typ;
			sb.append('(');
			for (int i = 0; i < ft.argtyps.length; i++)
				appendSig(sb, ft.argtyps[i], erase);
			sb.append(')');
			if (!erase)
				appendSig(sb, ft.restyp, erase);
			break;
		}
		default:
			sb.append('L');
			sb.append(typ.obj == null ? "java/lang/Object" : typ.obj.flatname.toString().replace('.', '/'));
			sb.append(';');
		}
	}

	/**
	 * Fills the class from the JDK compiler's element of it, for classes compiled from source.
	 */
	public static void fill(ClassObj c, TypeElement element, Elements elements) {
		c.modifiers &= ~ClassObj.NOT_LOADED;
		c.locals = new Scope(null, c);
		new ElementReader(elements).fill(c, element);
	}

	/**
	 * The type for the JDK compiler's type.
	 */
	public static Typ typeOf(TypeMirror type, Elements elements) {
		try {
			return new ElementReader(elements).typ(type);
		} catch (LoadError e) {
			return Predef.errTyp;
		}
	}

	public ClassObj load(Name flatName) throws LoadError {
		return load(flatName, false);
	}

	public ClassObj load(Name flatName, boolean xref) throws LoadError {
		ClassObj c = enterClass(flatName);
		try {
			openClass(c);
		} catch (LoadError e) {
			throw e;
		} catch (IOException e) {
			throw new LoadError(e.getMessage());
		}
		return c;
	}

	/**
	 * The symbol of the class, made and recorded when first asked for; its members are loaded on
	 * completion.
	 */
	public ClassObj enterClass(Name flatName) throws LoadError {
		ClassObj c = refClass(flatName);
		if (c == null) {
			String name = flatName.toString();
			int dot = name.lastIndexOf('.');
			int dollar = name.lastIndexOf('$');
			Obj owner;
			String simple;
			if (dollar > dot) {
				owner = enterClass(Name.fromString(name.substring(0, dollar)));
				simple = name.substring(dollar + 1);
			} else {
				owner = ClassObj.newPackage(Name.fromString(dot < 0 ? "" : name.substring(0, dot)), null);
				simple = name.substring(dot + 1);
			}
			c = ClassObj.newClass(ClassObj.NOT_LOADED, Name.fromString(simple), owner);
			c.flatname = flatName;
			c.locals = Proj.cur.emptyScope;
			Proj.cur.classes.put(flatName, c);
		}
		return c;
	}

	protected ClassObj refClass(Name flatName) {
		return (ClassObj)Proj.cur.classes.get(flatName);
	}

	public void openClass(ClassObj c) throws IOException {
		if ((c.modifiers & ClassObj.NOT_LOADED) == 0)
			return;
		c.modifiers &= ~ClassObj.NOT_LOADED;
		c.locals = new Scope(null, c);
		readClass(c);
	}

	/**
	 * Fills the class's modifiers, supertypes and members.
	 */
	public void readClass(ClassObj c) throws IOException {
		if (!ElementReader.forProject(Proj.cur).fill(c))
			throw new LoadError(c.flatname.toString());
	}

	/**
	 * Enters the classes of a package into its scope; false when the package holds none.
	 */
	public boolean loadDirectory(ClassObj pack) throws IOException {
		pack.locals = new Scope(null, pack);
		String[] names = ElementReader.forProject(Proj.cur).classesOf(pack.fullname.toString());
		for (int i = 0; i < names.length; i++)
			pack.locals.enter(ClassObj.newImport(Name.fromString(names[i]), pack));
		return names.length > 0;
	}

	public Enumeration references(ClassObj cls) {
		return cls.references();
	}

	public void cloneClassNotify(ClassObj sourceClass, ClassObj newClass) {
	}

	public void outClassNotify(Storage path, ClassObj classObj, Storage oldOutDir) {
	}
}
