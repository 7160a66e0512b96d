/*
 * Parses Java source text into a tree of JavaStructureElements and emits them to a
 * JavaStructureHost as nested newElement/endElement pairs. parse locks on the Proj class, sets up
 * the shared compiler state and its error sink, and runs JotParser. It emits an Errors category
 * first when errors were reported, then walks the AST. addElements recurses into class bodies and
 * wraps runs of package and import declarations in an Imports category. createElement maps each
 * AST node to a type and a visibility subtype. The element counter and the imports flag belong to
 * the builder instance, so each parse should use a new builder.
 */
package com.borland.jbuilder.node.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.Def;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.insight.java.JavaInsightUtils;
import com.borland.jbuilder.jot.src.JotParser;
import com.borland.jbuilder.jot.src.JotScanner;
import com.borland.primetime.util.Strings;

import java.io.IOException;

public class JavaStructureBuilder implements JavaStructureConstants, Constants {
	/**
	 * This is the lazily loaded Proj Class object, which parse also uses as its lock.
	 */
	static Class projClass;

	/**
	 * Counts upward for every element created, error entries included, and becomes each element's
	 * order, so order follows source order starting at 1.
	 */
	private int elementCount;
	/**
	 * True while an Imports category opened by addElements is still waiting for its closing
	 * endElement.
	 */
	private boolean inImportsBlock;
	/**
	 * Collects the errors reported while parsing. parse reads its errorList as ErrorEntry objects.
	 */
	private BuildErrorLog errorReporter = new BuildErrorLog(this);

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	} // loadClass

	/**
	 * Decodes Unicode escape sequences in the string; a backslash
	 * that is followed by another character is dropped.
	 */
	private String unescapeUnicode(String s) {
		char chars[] = s.toCharArray();
		int i = 0;
		int j = 0;
		boolean changed = false;

		// Decoding writes back into the same array, because the write index j never runs ahead of
		// the read index i. Example: backslash, "uu", "0041" skips the extra u's, reads the hex
		// value 65 and writes the single char 'A'.
		for (int len = chars.length; i < len;) {
			if (chars[i] == '\\' && i + 1 < len) {
				i++;
				if (chars[i] == 'u') {
					int i2 = i + 1;
					while (i2 < len && (chars[i2] == 'u'))
						i2++;
					// An escape is decoded only when four characters follow the u's and all of
					// them are hex digits. Otherwise the character after the backslash is copied
					// and the backslash is dropped.
					if (i2 + 4 <= len) {
						int digit = 0;
						int n = 0;
						for (int k = 0; k < 4 && digit >= 0; ++k) {
							digit = digitValue(chars[i2 + k], 16);
							n = n * 16 + digit;
						}
						if (digit >= 0) {
							chars[j++] = (char) n;
							i = i2 + 4;
							changed = true;
							continue;
						}
					}
				}
			}
			chars[j++] = chars[i++];
		}
		// The original string is returned unless at least one escape was decoded, so a dropped
		// backslash shows only in a string that also decoded an escape.
		return changed ? new String(chars, 0, j) : s;
	} // unescapeUnicode

	/**
	 * Returns the digit's value in the radix, or -1. For radix 16 this accepts 0 to 9, A to F and
	 * a to f.
	 */
	private int digitValue(char c, int radix) {
		if ('0' <= c && c <= '9' && c < '0' + radix)
			return c - '0';
		if ('A' <= c && c < 'A' + radix - 10)
			return c - 'A' + 10;
		if ('a' <= c && c < 'a' + radix - 10)
			return c - 'a' + 10;
		return -1;
	} // digitValue

	private JavaStructureElement createElement(
		AST ast,
		String className) {
		JavaStructureElement elem = new JavaStructureElement();

		elem.name = JavaInsightUtils.getName(ast);
		elem.offset = ast.pos;
		// Pre-increment makes the first element's order 1.
		elem.order = ++elementCount;

		if (ast instanceof com.borland.compiler.frontend.Package) {
			elem.type = TYPE_PACKAGE;
		}

		if (ast instanceof Import) {
			elem.type = TYPE_IMPORT;
		}

		if (ast instanceof VarDef) {
			elem.type = TYPE_FIELD;
		}

		if (ast instanceof ClassDef) {
			// interface modifier
			if ((((ClassDef) ast).mods & 0x200) != 0) {
				elem.type = TYPE_INTERFACE;
			}
			else {
				elem.type = TYPE_CLASS;
			}
		}

		if (ast instanceof Block) {
			Block block = (Block) ast;
			elem.type = TYPE_CONSTRUCTOR;
			// static modifier
			if ((block.mods & 8) != 0)
				elem.subType += SUBTYPE_STATIC;
		}

		if (ast instanceof FunDef) {
			if (((FunDef) ast).isConstructor()) {
				elem.type = TYPE_CONSTRUCTOR;
				// Replace <init> with the class name
				int index = elem.name.indexOf("<init>");
				// Replaces the six characters of "<init>" with the enclosing class name. For
				// example, "<init>(int)" in class Foo becomes "Foo(int)". Top-level calls pass a
				// null className, and then the name is left as it is.
				if (index != -1 && className != null) {
					elem.name = elem.name.substring(0, index) + className + elem.name.substring(index + 6);
				}
			}
			else {
				elem.type = TYPE_METHOD;
			}
		}

		if (ast instanceof Def) {
			Def def = (Def) ast;
			// modifier bits: 2 private, 4 protected, 1 public, 8 static
			elem.subType = SUBTYPE_DEFAULT;
			// Later tests overwrite earlier ones, so public outranks protected, which outranks
			// private. Static then adds 4. A private static field, for example, gets 0 + 4 = 4.
			if ((def.mods & 2) != 0)
				elem.subType = SUBTYPE_PRIVATE;
			if ((def.mods & 4) != 0)
				elem.subType = SUBTYPE_PROTECTED;
			if ((def.mods & 1) != 0)
				elem.subType = SUBTYPE_PUBLIC;
			if ((def.mods & 8) != 0)
				elem.subType += SUBTYPE_STATIC;
		}
		return elem;

	} // createElement

	private void addElements(
		JavaStructureHost builder,
		AST[] list,
		String className) {
		// Every element is opened with newElement and closed with endElement after its children. A
		// class nests its superclass, its interfaces and then its members through recursion.
		for (int x = 0; x < list.length; ++x) {
			AST ast = list[x];

			// Append imports under an 'Imports' category
			if (ast instanceof Import || ast instanceof com.borland.compiler.frontend.Package) {
				// Only the first declaration in a run of package or import entries opens the
				// category, and the others nest under it.
				if (!inImportsBlock) {
					JavaStructureElement category =
						new JavaStructureElement(
							TYPE_IMPORTS,
							"Imports");
					builder.newElement(category);
					inImportsBlock = true;
				}
			}
			else {
				// The first declaration that is not an import closes the open category, so it and
				// everything after it become siblings of the category.
				if (inImportsBlock) {
					builder.endElement();
					inImportsBlock = false;
				}
			}

			JavaStructureElement element = createElement(ast, className);
			builder.newElement(element);

			// Superclass and interface entries reuse createElement for name and offset, and then
			// have their type overwritten.
			if (element.type == TYPE_CLASS || element.type == TYPE_INTERFACE) {
				ClassDef clazz = (ClassDef) ast;
				if (clazz.extending != null) {
					JavaStructureElement base =
						createElement(clazz.extending, className);
					base.type = TYPE_INHERIT_CLASS;
					builder.newElement(base);
					builder.endElement();
				}

				// Add implementing interface(s)
				if (clazz.implementing != null) {
					for (int intf = 0;
						intf < clazz.implementing.length;
						intf++) {
						JavaStructureElement iface =
							createElement(
								clazz.implementing[intf],
								className);
						iface.type = TYPE_IMPLEMENT_INTERFACE;
						builder.newElement(iface);
						builder.endElement();
					}
				}

				// Add members of class
				addElements(builder, clazz.body.stats, clazz.name.toString());
			}
			builder.endElement();
		}
		// Closes a category left open by a list that ends with imports. The flag is reset, so a
		// recursive call starts and ends with no category open.
		if (inImportsBlock) {
			builder.endElement();
			inImportsBlock = false;
		}

	}

	// parsing uses the shared Proj.cur and Report state,
	// so it is synchronized on the Proj class
	public void parse(
		JavaStructureHost builder,
		char[] source,
		int sourceOffset,
		int sourceLength) {
		JotParser p = null;
		// Proj.cur and Report are global, so only one parse can run at a time.
		synchronized (projClass == null ? (projClass = loadClass("com.borland.compiler.symtab.Proj")) : projClass) {
			Proj.cur = new Proj(new StdClassFile());
			Report.init(errorReporter);
			try {
				p =
					new JotParser(
						new JotScanner(source, sourceOffset, sourceLength),
						new MakeAST());
			} catch (IOException ex) {
			}

			// Parsing runs to completion before anything is emitted. This lets the error category
			// come before every declaration in the tree.
			AST[] tree = p.compilationUnit().shrink();

			// If there were any errors add an errors category at the top
			if (errorReporter.errorList.size() > 0) {
				JavaStructureElement category =
					new JavaStructureElement(
						TYPE_ERRORS,
						ResourceStrings.getString(3));
				builder.newElement(category);
				for (int e = 0; e < errorReporter.errorList.size(); ++e) {
					ErrorEntry err =
						(ErrorEntry) errorReporter.errorList.get(e);
					String cooked =
						Strings.format(
							ResourceStrings.getString(2),
							err.info.getMessage(),
							new Integer(err.line));
					// Error entries take order numbers from the same counter, before any
					// declaration element gets one.
					elementCount++;
					JavaStructureElement element =
						new JavaStructureElement(
							TYPE_ERROR,
							0,
							cooked,
							err.line,
							err.column,
							elementCount);
					builder.newElement(element);
					builder.endElement();
				}
				builder.endElement();
			}

			addElements(builder, tree, null);
			// Detaches this builder's error log from Report once the tree has been emitted.
			Report.init(null);
		}
	} // parse

	/**
	 * Creates a JavaStructureBuilder.
	 */
	public JavaStructureBuilder() {
		inImportsBlock = false;
		elementCount = 0;
	}
}
