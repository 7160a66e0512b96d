/*
 * Turns the JDK compiler's model of classes into project symbols. forProject keeps one reader per
 * project, built on a javac file manager set to the project's class and source paths, with a task
 * that compiles nothing and serves only as a source of Elements. fill copies a type element's
 * modifiers, supertypes and members into a ClassObj; member and typ map elements and type mirrors
 * to symbols and types. Referenced classes go through the class reader's enterClass, so they are
 * recorded unloaded and read later on completion.
 */
package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.Storage;

import com.sun.source.util.JavacTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * Turns the JDK compiler's view of compiled classes, and of the sources on the project's source
 * path, into the project's symbols.
 */
public class ElementReader {
	/**
	 * Keyed weakly by project, so a project that is no longer referenced can drop its reader.
	 */
	private static WeakHashMap readers = new WeakHashMap();

	private Elements elements;
	/** the class path and source path the reader was made for */
	private Storage[] classPath;
	private Storage[] sourcePath;
	private StandardJavaFileManager fileManager;

	/**
	 * Synchronized because the cache is static and shared by all callers.
	 */
	static synchronized ElementReader forProject(Proj proj) throws IOException {
		ElementReader reader = (ElementReader)readers.get(proj);
		// The paths are compared by reference: assigning a new array to the project forces a
		// rebuild even with the same entries, while changing entries inside the same array does
		// not.
		if (reader == null || reader.classPath != proj.classPath || reader.sourcePath != proj.sourcePath) {
			ElementReader old = reader;
			reader = new ElementReader(proj.classPath, proj.sourcePath);
			readers.put(proj, reader);
			// The replaced reader's file manager is closed only after the new reader is stored;
			// readers made from a given Elements have no file manager.
			if (old != null && old.fileManager != null)
				old.fileManager.close();
		}
		return reader;
	}

	/**
	 * Fills the class from its compiled form; false when no such class is found.
	 */
	boolean fill(ClassObj c) {
		// A binary name is turned into a canonical one for the lookup, e.g. java.util.Map$Entry
		// becomes java.util.Map.Entry.
		TypeElement te = elements.getTypeElement(c.flatname.toString().replace('$', '.'));
		if (te == null)
			return false;
		return fill(c, te);
	}

	boolean fill(ClassObj c, TypeElement te) {
		// Only the NOT_LOADED bit survives from the old modifiers; the rest come from the element.
		c.modifiers = (c.modifiers & ClassObj.NOT_LOADED) | modifiers(te.getModifiers());
		if (te.getKind().isInterface())
			c.modifiers |= 0x200;
		try {
			TypeMirror sup = te.getSuperclass();
			// Interfaces and java.lang.Object have no declared superclass, so their superclass
			// field is left unchanged.
			if (sup.getKind() == TypeKind.DECLARED)
				c.superclass = classOf(sup);
			List ifaces = te.getInterfaces();
			c.interfaces = new ClassObj[ifaces.size()];
			for (int i = 0; i < c.interfaces.length; i++)
				c.interfaces[i] = classOf((TypeMirror)ifaces.get(i));
			// Members are entered into c.locals, so the scope must be set beforehand, as openClass
			// and ClassFile.fill do; elements of kinds that member does not handle are skipped.
			List members = te.getEnclosedElements();
			for (int i = 0; i < members.size(); i++) {
				Element e = (Element)members.get(i);
				Obj member = member(e, c);
				if (member != null)
					c.locals.enter(member);
			}
		} catch (LoadError e) {
			return false;
		}
		return true;
	}

	/**
	 * Simple names of the top-level classes of a package.
	 */
	String[] classesOf(String packageName) {
		// An unknown package gives an empty array, which loadDirectory reports as false.
		PackageElement pe = elements.getPackageElement(packageName);
		if (pe == null)
			return new String[0];
		ArrayList names = new ArrayList();
		List members = pe.getEnclosedElements();
		for (int i = 0; i < members.size(); i++)
			names.add(((Element)members.get(i)).getSimpleName().toString());
		return (String[])names.toArray(new String[names.size()]);
	}

	Obj member(Element e, ClassObj owner) throws LoadError {
		int mods = modifiers(e.getModifiers());
		switch (e.getKind()) {
		case FIELD:
		case ENUM_CONSTANT: {
			// The constant value is non-null only for compile-time constants.
			VarObj v = new VarObj(mods, Name.fromString(e.getSimpleName().toString()), typ(e.asType()), owner);
			v.value = ((VariableElement)e).getConstantValue();
			return v;
		}
		case METHOD:
		case CONSTRUCTOR: {
			ExecutableElement ee = (ExecutableElement)e;
			List params = ee.getParameters();
			Typ[] args = new Typ[params.size()];
			for (int i = 0; i < args.length; i++)
				args[i] = typ(((Element)params.get(i)).asType());
			List thrownTypes = ee.getThrownTypes();
			Typ[] thrown = new Typ[thrownTypes.size()];
			for (int i = 0; i < thrown.length; i++)
				thrown[i] = typ((TypeMirror)thrownTypes.get(i));
			// Constructors get a void result and the name held in Basic.initS.
			Typ res = e.getKind() == ElementKind.CONSTRUCTOR ? Predef.voidTyp : typ(ee.getReturnType());
			Name name = e.getKind() == ElementKind.CONSTRUCTOR ? Basic.initS : Name.fromString(e.getSimpleName().toString());
			return new FunObj(mods, name, new FunTyp(args, res, thrown), owner);
		}
		case CLASS:
		case INTERFACE:
		case ENUM:
		case ANNOTATION_TYPE:
			// Nested types become class symbols under their binary name, e.g. java.util.Map$Entry,
			// shared with the project's class table.
			return classOf(e.asType());
		default:
			return null;
		}
	}

	private ClassObj classOf(TypeMirror t) throws LoadError {
		TypeElement te = (TypeElement)((DeclaredType)t).asElement();
		return Proj.cur.classfile.enterClass(Name.fromString(elements.getBinaryName(te).toString()));
	}

	/**
	 * Each primitive gets a new Typ with its own tag and no class.
	 */
	Typ typ(TypeMirror t) throws LoadError {
		switch (t.getKind()) {
		case VOID: return Predef.voidTyp;
		case BYTE: return new Typ(2, null);
		case CHAR: return new Typ(4, null);
		case SHORT: return new Typ(5, null);
		case INT: return new Typ(6, null);
		case LONG: return new Typ(7, null);
		case FLOAT: return new Typ(8, null);
		case DOUBLE: return new Typ(9, null);
		case BOOLEAN: return new Typ(10, null);
		// Arrays recurse on the component type, so int[][] becomes an array type over an array
		// type over int.
		case ARRAY: return ArrayTyp.make(typ(((ArrayType)t).getComponentType()));
		case DECLARED: return classOf(t).typ;
		// Other kinds, such as type variables, fall back to the project's object type, or to
		// errTyp when the project has none.
		default: return Proj.cur.objectTyp != null ? Proj.cur.objectTyp : Predef.errTyp;
		}
	}

	/**
	 * Each modifier sets its own bit; e.g. public static final gives 1 | 8 | 0x10 = 0x19.
	 */
	public static int modifiers(Set mods) {
		int m = 0;
		if (mods.contains(Modifier.PUBLIC)) m |= 1;
		if (mods.contains(Modifier.PRIVATE)) m |= 2;
		if (mods.contains(Modifier.PROTECTED)) m |= 4;
		if (mods.contains(Modifier.STATIC)) m |= 8;
		if (mods.contains(Modifier.FINAL)) m |= 0x10;
		if (mods.contains(Modifier.SYNCHRONIZED)) m |= 0x20;
		if (mods.contains(Modifier.VOLATILE)) m |= 0x40;
		if (mods.contains(Modifier.TRANSIENT)) m |= 0x80;
		if (mods.contains(Modifier.NATIVE)) m |= 0x100;
		if (mods.contains(Modifier.ABSTRACT)) m |= 0x400;
		return m;
	}

	ElementReader(Elements elements) {
		this.elements = elements;
	}

	private ElementReader(Storage[] classPath, Storage[] sourcePath) throws IOException {
		this.classPath = classPath;
		this.sourcePath = sourcePath;
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		fileManager = javac.getStandardFileManager(null, null, null);
		List files = new ArrayList();
		for (int i = 0; classPath != null && i < classPath.length; i++)
			files.add(new File(classPath[i].getPath()));
		fileManager.setLocation(StandardLocation.CLASS_PATH, files);
		// The source path is set only when the project has one.
		if (sourcePath != null) {
			files = new ArrayList();
			for (int i = 0; i < sourcePath.length; i++)
				files.add(new File(sourcePath[i].getPath()));
			fileManager.setLocation(StandardLocation.SOURCE_PATH, files);
		}
		// The task has no compilation units and annotation processing is off; its Elements load
		// classes on demand from the file manager's locations.
		JavacTask task = (JavacTask)javac.getTask(null, fileManager, null,
			Collections.singletonList("-proc:none"), null, Collections.<JavaFileObject>emptyList());
		elements = task.getElements();
	}
}
