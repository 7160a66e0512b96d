/*
 * Builds a readable Java-like source listing from a parsed class file: a header with the current
 * date, a package line, import lines, then the class declaration with fields, constructors,
 * methods and inner classes, each method given an empty body or a semicolon. init drives the work:
 * addClassBody writes the body into its own buffer while addToImports collects referenced type
 * names into a shared table, so the imports can be printed ahead of the body once it is complete.
 * The indent field is shared state that addClassBody deepens and restores around each nesting
 * level. A read or parse failure makes the error message the whole output.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotValue;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.jot.cls.ClsIdentifier;
import com.borland.jbuilder.jot.cls.ClsMethod;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class ClassStubSource {
  /**
   * Current indentation prefix; grows by two spaces per nested class body and must be restored
   * after each one, including when addInnerClasses meets a failure.
   */
  private String indent = "";
  public String toString() {
    return fakeSource.toString();
  }

  /**
   * Reads and parses the class at url and always closes the stream; url is also kept so inner
   * class files can be found beside it.
   */
  public ClassStubSource(Url url) {
    this.url = url;
    InputStream is = null;
    try {

      is = VFS.getInputStream(url);
      cls = new ClsClass(null, is);
    }
    catch (IOException ex) {
      // On a read or parse failure the output is only the error message, and init is skipped.
      fakeSource = new StringBuffer(errorMessage);
      return;
    }
    finally {
      if (is != null)
        try {
          is.close();
        }
        catch (IOException ex1) {}
    }
    init();
  }

  /**
   * The caller's stream is not closed here, and url stays null, so no inner classes are listed.
   */
  public ClassStubSource(InputStream is) {
    try {
      cls = new ClsClass(null, is);
    }
    catch (IOException ex) {
      fakeSource = new StringBuffer(errorMessage);
      return;
    }
    init();
  }

  /**
   * fakeSource starts as the error message, but init replaces it with a new buffer.
   */
  public ClassStubSource(ClsClass cls) {
    this.cls = cls;
    fakeSource = new StringBuffer(errorMessage);
    init();
  }

  public ClassStubSource() {
    cls = null;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Helper methods
  ////////////////////////////////////////////////////////////////////////////

  private static final String errorMessage = ResourceStrings.getString(26);
  /**
   * Builds a space-separated modifier list in a fixed order; for example PUBLIC|STATIC|FINAL gives
   * "public static final", and zero gives the empty string. The trailing space is cut so callers
   * add their own separator.
   */
  private static String modifiersToString(int mod) {

    StringBuffer sb = new StringBuffer();
    String result = "";

    if ((mod & Modifier.PUBLIC) != 0) sb.append("public ");
    if ((mod & Modifier.PRIVATE) != 0) sb.append("private ");
    if ((mod & Modifier.PROTECTED) != 0) sb.append("protected ");

    if ((mod & Modifier.ABSTRACT) != 0) sb.append("abstract ");
    if ((mod & Modifier.STATIC) != 0) sb.append("static ");
    if ((mod & Modifier.FINAL) != 0) sb.append("final ");
    if ((mod & Modifier.TRANSIENT) != 0) sb.append("transient ");
    if ((mod & Modifier.VOLATILE) != 0) sb.append("volatile ");
    if ((mod & Modifier.NATIVE) != 0) sb.append("native ");
    if ((mod & Modifier.SYNCHRONIZED) != 0) sb.append("synchronized ");
    if ((mod & Modifier.INTERFACE) != 0) sb.append("interface ");

    if ((mod & Modifier.STRICT) != 0) sb.append("strictfp ");

    // remove last space
    int length = sb.length();
    if (length > 0) {
      result = sb.toString().substring(0, length - 1);
    }

    return result;
  }

  /**
   * Writes one class declaration and its members into buffer at the current indent.
   * includeInnerClasses is true only for the top-level class: it turns on the class modifiers and
   * the inner class listing, so inner classes printed through addInnerClasses get neither, and
   * nesting stops at one level.
   */
  protected void addClassBody(ClsClass currentCls, StringBuffer buffer, Hashtable imports, boolean includeInnerClasses) {
    buffer.append(indent);

    // add modifiers
    if (includeInnerClasses) {
      int modifiers = currentCls.getModifiers();
      // mask the interface bit and change to string form
      String mods = Modifier.toString(modifiers & ~Modifier.INTERFACE);
      if (!mods.equals("")) {
        buffer.append(mods);
        if (!mods.endsWith(" ")) {
          buffer.append(" ");
        }
      }
    }

    // add class or interface keyword
    if (!currentCls.isInterface()) {
      buffer.append("class ");
    }
    else {
      buffer.append("interface ");
    }

    // add class name
    buffer.append(currentCls.getShortName());

    // add supertype
    ClsIdentifier superId = (ClsIdentifier)currentCls.getSuperclass();
    String superName = null, superShortName = null;
    if (superId != null) {
      superName = superId.getName();
      superShortName = superId.getShortName();
      // An Object superclass is left implicit, as in written source.
      if (!superId.getName().equals("java.lang.Object")) {
        buffer.append(" extends ");
        addToImports(imports, superId);
        // If the current class' name is the same as the short name of the superclass,
        // force fully qualified name
        if (currentCls.getShortName().equals(superShortName)) buffer.append(superName);
        else buffer.append(superShortName);
      }
    }

    // add interfaces
    ClsIdentifier[] interfaces = (ClsIdentifier[])currentCls.getInterfaces();
    if (interfaces.length > 0) {
      if (currentCls.isInterface()) {
        buffer.append(" extends ");
      }
      else {
        buffer.append(" implements ");
      }
      for (int i = 0; i < interfaces.length; i++) {
        if (i > 0) {
          buffer.append(", ");
        }
        addToImports(imports, interfaces[i]);
        buffer.append(interfaces[i].getShortName());
      }
    }

    buffer.append(" {\n");
    String prevIndent = indent;
    // Members are indented two spaces deeper than the declaration line; the old indent is restored
    // before the closing brace.
    indent += "  ";

    // list declared fields first
    JotField[] fields = currentCls.getDeclaredFields();
    if ((fields != null) && (fields.length > 0)) {
      buffer.append("\n");
      buffer.append(indent);
      buffer.append(ResourceStrings.getString(5));
      for (int i = 0; i < fields.length; i++) {
        ClsIdentifier fieldType = (ClsIdentifier)fields[i].getType();
        String fieldName = fields[i].getName();
        addToImports(imports, fieldType);
        buffer.append(indent);

        int fieldMod = fields[i].getModifiers();
        String mod = Modifier.toString(fieldMod);
        if (!mod.equals("")) {
          buffer.append(mod);
          if (!mod.endsWith(" ")) {
            buffer.append(' ');
          }
        }

        buffer.append(fieldType.getShortName());
        buffer.append(' ');
        buffer.append(fieldName);
        // Only final fields whose value is primitive get an initializer; getValue(null) reads it
        // without an instance.
        if (Modifier.isFinal(fieldMod)) {
          JotValue fieldValue = fields[i].getValue(null);
          if (fieldValue.isPrimitive()) {
            buffer.append(" = ");
            buffer.append(fieldValue);
          }
        }
        buffer.append(";\n");
      }
    }

    // list declared constructors
    JotConstructor[] ctors = currentCls.getDeclaredConstructors();
    // Constructors and methods share addMethods; the flag only picks the section heading.
    addMethods(currentCls.getShortName(), buffer, imports, (ClsMethod[])ctors, true);

    // list declared methods
    JotMethod[] methods = currentCls.getDeclaredMethods();
    addMethods(currentCls.getShortName(), buffer, imports, (ClsMethod[])methods, false);

    // list inner classes
    if (includeInnerClasses) {
      String[] innerClasses = currentCls.getDeclaredInnerClassNames();
      if (innerClasses.length > 0) {
        addInnerClasses(currentCls, buffer, imports, innerClasses);
      }
    }

    // Restoring here keeps sibling declarations at the same depth.
    indent = prevIndent;
    buffer.append(indent);
    buffer.append("}\n");
  }

  protected StringBuffer fakeSource;
  /**
   * The body is built before the import list because building it fills the imports table; header,
   * imports and body are then joined in that order. Import order follows Hashtable enumeration and
   * is not sorted.
   */
  protected void init() {
    fakeSource = new StringBuffer();
    fakeSource.ensureCapacity(8192);
    Hashtable imports = new Hashtable();
    StringBuffer header = new StringBuffer();
    header.append(ResourceStrings.getString(24));
    String dateStr = DateFormat.getDateInstance().format(new Date());
    header.append("// ");
    header.append(dateStr);
    header.append(ResourceStrings.getString(20));
    String pkgName = cls.getPackageName();
    if (pkgName != null) {
      header.append("package ");
      header.append(pkgName);
      header.append(";\n\n");
    }

    StringBuffer body = new StringBuffer();

    addClassBody(cls, body, imports, true);

    StringBuffer buf = new StringBuffer();

    // add imports
    Enumeration e = imports.elements();
    boolean printedImports = false;
    while (e.hasMoreElements()) {
      if (!printedImports) {
        buf.append(ResourceStrings.getString(0));
        printedImports = true;
      }
      String importName = (String)e.nextElement();
      buf.append("import ");
      buf.append(importName);
      buf.append(";\n");
    }

    if (printedImports) {
      buf.append("\n");
    }

    fakeSource.append(header);
    fakeSource.append(buf);
    fakeSource.append(body);
  }

  protected void addInnerClasses(ClsClass cls, StringBuffer sb,
                                 Hashtable imports, String[] ics) {
    // url is null when this was built from a stream or a ClsClass, so no directory is known to
    // look in and the section is left out.
    if (url == null) return; // No parent dir

    sb.append("\n");
    sb.append(indent);
    sb.append(ResourceStrings.getString(10));

    Url clsFileDirUrl = url.getParent();

    // inner class files are looked up by the part of the name after the last '.'
    for (int i = 0; i < ics.length; i++) {
      String raw = ics[i];
      int lastDot = raw.lastIndexOf('.');
      // Example: an inner name p.Outer.Inner is looked up as Inner.class in the directory of the
      // outer class file.
      Url url = clsFileDirUrl.getRelativeUrl((lastDot < 0 ? raw : raw.substring(lastDot+1)) + ".class");
      InputStream is = null;
      // On any failure the buffer is cut back to mark and the indent restored, so a partly written
      // inner class leaves no trace and later ones still print at the right depth; the error is
      // only printed to standard error.
      int mark = sb.length();
      String prevIndent = indent;
      try {
        is = VFS.getInputStream(url);
        ClsClass innerCls = new ClsClass(null, is);
        addClassBody(innerCls, sb, imports, false);
      }
      catch (Throwable ex) {
        sb.setLength(mark);
        indent = prevIndent;
        ex.printStackTrace(System.err);
      }
      finally {
        if (is != null)
          try {
            is.close();
          } catch (IOException ex) { }
      }
    }
  }

  /**
   * Writes a section heading and then one declaration per entry, and writes nothing when the array
   * is null or empty. Constructors are recognised by the name <init> or the class name and get no
   * return type; <clinit> prints only modifiers and a body. Parameters are named p0, p1 and so on,
   * since no names are read here.
   */
  protected void addMethods(String clsName, StringBuffer sb,
                            Hashtable imports, ClsMethod[] methods,
                            boolean ctor) {
    if ((methods != null) && (methods.length > 0)) {
      if (ctor) {
        sb.append("\n");
        sb.append(indent);
        sb.append(ResourceStrings.getString(3));
      } else {
        sb.append("\n");
        sb.append(indent);
        sb.append(ResourceStrings.getString(19));
      }
      for (int i = 0; i < methods.length; i++) {
        String name = methods[i].getName();
        boolean isClInit = false;
        if (methods[i].getName().equals("<clinit>")) isClInit = true;
        boolean isCtor = (name.equals(clsName) || methods[i].getName().equals("<init>"));
        sb.append(indent);
        if (!cls.isInterface()) { // interface members get no modifiers
          int modifiers = methods[i].getModifiers();
          String mods = modifiersToString(modifiers);
          if (mods.length() > 0) {
            sb.append(mods);
            sb.append(' ');
          }
        }
        JotType retType;
        if (!isCtor && !isClInit) {
          retType = methods[i].getReturnType();
          // A null return type is treated as void.
          if (retType == null) {
            sb.append("void ");
          } else {
            addToImports(imports, (ClsIdentifier)retType);
            sb.append(((ClsIdentifier)retType).getShortName());
            sb.append(' ');
          }
        }

        String clsName1;
        if (!isClInit) {
          if (!isCtor) {
            sb.append(methods[i].getName());
            sb.append('(');
          } else {
            sb.append(clsName);
            sb.append('(');
          }
          JotParameter[] params = methods[i].getParameters();
          if (params != null && params.length > 0) {
            for (int j = 0; j < params.length; j++) {
              if (j > 0) {
                sb.append(", ");
              }
              JotType pt = params[j].getType();
              String paramType = ((ClsIdentifier)pt).getShortName() + ' ';
              addToImports(imports, (ClsIdentifier)pt);
              sb.append(paramType);
              sb.append('p');
              sb.append(j);
            }
          }
          sb.append(')');
        }
        JotType[] exc = methods[i].getThrowSpecifiers();
        for (int j = 0; j < exc.length; j++) {
          clsName1 = ((ClsIdentifier)exc[j]).getShortName();
          if (j == 0) {
            sb.append(" throws ");
          } else {
            sb.append(", ");
          }
          addToImports(imports, (ClsIdentifier)exc[j]);
          sb.append(clsName1);
        }

        // Native and abstract members end with a semicolon; all others get an empty body.
        if (Modifier.isNative(methods[i].getModifiers()) ||
            Modifier.isAbstract(methods[i].getModifiers())) {
          sb.append(";\n");
        } else {
          sb.append(" { }\n");
        }
      }
    }
  }

  /**
   * Records a referenced type name for the import list, stripping array suffixes first, so
   * java.lang.String[][] becomes java.lang.String. Names without a dot, such as primitives, are
   * skipped, and repeats are stored once because the name is the key.
   */
  protected void addToImports(Hashtable h, ClsIdentifier id) {
    String n = id.toString();
    while (n.endsWith("[]")) {
      n = n.substring(0, n.length() - 2);
    }
    if (h.get(n) == null) {
      if (n.indexOf('.') > -1)
        h.put(n, n);
    }
  }
  /**
   * The top-level parsed class; stays null when parsing fails or when the no-argument constructor
   * is used.
   */
  protected ClsClass cls;
  /**
   * Location of the class file; used only to find inner class files beside it.
   */
  private Url url;

}
