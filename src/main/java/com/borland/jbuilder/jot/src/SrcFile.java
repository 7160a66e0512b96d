package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.Tree;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A Java source file: its package, imports and classes. It is read (through the file's buffer
 * when one is open) and parsed on first use; out() gives the text with every change made.
 */
public class SrcFile extends SrcElement implements JotSourceFile {

  private JotPackages packages;
  private Url url;
  private String source;
  private long timestamp;
  boolean modified;
  private SrcPackage srcPackage;

  public SrcFile(JotPackages packages, Url url) {
    super(FILE, null, "");
    this.packages = packages;
    this.url = url;
  }

  private void read() {
    source = "";
    if (url == null || !VFS.exists(url))
      return;
    InputStream is = null;
    try {
      is = VFS.getInputStream(url);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] block = new byte[4096];
      for (int n; (n = is.read(block)) > 0; )
        bytes.write(block, 0, n);
      String encoding = packages != null ? packages.getEncoding() : null;
      try {
        source = encoding != null && encoding.length() > 0 ? bytes.toString(encoding) : bytes.toString();
      }
      catch (java.io.UnsupportedEncodingException ex) {
        source = bytes.toString();
      }
      timestamp = VFS.getLastModified(url);
    }
    catch (IOException ex) {
      source = null;
      throw new RuntimeException(ex);
    }
    finally {
      if (is != null) {
        try {
          is.close();
        }
        catch (IOException ex) {
        }
      }
    }
  }

  void elementParse() throws JotParseException {
    if (source == null)
      read();
    buffer = source.toCharArray();
    startPosition = 0;
    endPosition = buffer.length;
    srcPackage = null;
    parser = new SrcParser(buffer);
    CompilationUnitTree unit = parser.unit;
    if (unit.getPackage() != null)
      add(srcPackage = new SrcPackage(this, unit.getPackage()));
    List imports = unit.getImports();
    for (int i = 0; i < imports.size(); i++)
      add(new SrcImport(this, (Tree)imports.get(i)));
    List types = unit.getTypeDecls();
    for (int i = 0; i < types.size(); i++) {
      Tree type = (Tree)types.get(i);
      if (!(type instanceof ClassTree))
        continue;
      if (type.getKind() == Tree.Kind.INTERFACE || type.getKind() == Tree.Kind.ANNOTATION_TYPE)
        add(new SrcInterface(this, type));
      else
        add(new SrcClass(this, type));
    }
  }

  int getIndentLevel() {
    return 0;
  }

  int getChildIndent() {
    return 0;
  }

  SrcFile getSrcFile() {
    return this;
  }

  /**
   * Reads the file again; the changes not written are lost.
   */
  public void reRead() {
    source = null;
    modified = false;
    unparse();
  }

  public String out() {
    if (!parse()) {
      // A file that could not be read must not be written back as empty.
      if (source == null)
        throw new RuntimeException("Cannot read " + url);
      return source;
    }
    String text = getText();
    if (text.length() > 0 && !text.endsWith("\n"))
      text += "\n";
    // New lines follow the file's own line ends.
    if (source.indexOf("\r\n") >= 0)
      text = text.replaceAll("(?<!\r)\n", "\r\n");
    return text;
  }

  public boolean isReadOnly() {
    return url != null && VFS.exists(url) && VFS.isReadOnly(url);
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public String getName() {
    return url != null ? url.getName() : "";
  }

  public Url getUrl() {
    return url;
  }

  public JotPackages getPackageManager() {
    return packages;
  }

  JotType getObjectType() {
    return new SrcClassIdentifier("java.lang.Object", this);
  }

  /**
   * A class by its full name, from the class path or the sources.
   */
  JotClass retrieveClass(String name) {
    return packages != null ? packages.getClass(name, 0) : null;
  }

  // Package

  public String getPackage() {
    return parse() && srcPackage != null && !srcPackage.deleted ? srcPackage.getName() : null;
  }

  /**
   * Sets the package; null takes the declaration out.
   */
  public void setPackage(String name) {
    if (!parse())
      return;
    if (srcPackage != null && !srcPackage.deleted) {
      if (name == null || name.length() == 0) {
        removeElement(srcPackage);
        srcPackage = null;
      }
      else
        srcPackage.setName(name);
    }
    else if (name != null && name.length() > 0) {
      srcPackage = new SrcPackage(this, name);
      insert(leadingComments(), srcPackage, 0, "", hasText() ? "\n\n" : "");
    }
  }

  private boolean hasText() {
    return getText().trim().length() > 0;
  }

  /**
   * The number of comments put at the top of the file.
   */
  private int leadingComments() {
    int n = 0;
    while (n < elements.size() && elements.get(n) instanceof SrcComment
           && ((SrcSimpleElement)elements.get(n)).outerStart() == 0)
      n++;
    return n;
  }

  // Imports

  public JotImport[] getImports() {
    ArrayList list = items(SrcImport.class);
    for (int i = list.size() - 1; i >= 0; i--) {
      if (((SrcImport)list.get(i)).isStatic)
        list.remove(i);
    }
    return (JotImport[])list.toArray(new JotImport[list.size()]);
  }

  /**
   * Adds "import name;" after the other imports, unless the file has it already.
   */
  public JotImport addImport(String name) {
    if (!parse() || name == null)
      return null;
    ArrayList imports = items(SrcImport.class);
    for (int i = 0; i < imports.size(); i++) {
      if (((SrcImport)imports.get(i)).getName().equals(name))
        return (JotImport)imports.get(i);
    }
    SrcImport imp = new SrcImport(this, name);
    SrcSimpleElement last = !imports.isEmpty() ? (SrcSimpleElement)imports.get(imports.size() - 1)
      : srcPackage != null && !srcPackage.deleted ? srcPackage : null;
    if (last != null) {
      // A line put in before holds the blank line to what follows: the new import takes it over.
      insert(elements.indexOf(last) + 1, imp, last.outerEnd(), last == srcPackage ? "\n\n" : "\n", last.suffix);
      last.suffix = null;
    }
    else
      insert(leadingComments(), imp, 0, "", hasText() ? "\n\n" : "");
    return imp;
  }

  // Classes

  public JotClass[] getClasses() {
    ArrayList list = items(SrcClassInterface.class);
    return (JotClass[])list.toArray(new JotClass[list.size()]);
  }

  /**
   * A class of this file by its full or short name; an inner class by its outer class's name and
   * its own, as "p.Outer.Inner" or "p.Outer$Inner".
   */
  public JotClass getClass(String name) {
    ArrayList list = items(SrcClassInterface.class);
    for (int i = 0; i < list.size(); i++) {
      JotClass c = (JotClass)list.get(i);
      String n = c.getName();
      if (n != null && (n.equals(name) || JotNames.getShortClassName(n).equals(name)))
        return c;
    }
    // An inner class: its binary name is the outer class's, '$' and its own.
    String pkg = getPackage();
    String rest = name;
    if (pkg != null && rest.startsWith(pkg + "."))
      rest = rest.substring(pkg.length() + 1);
    String binary = JotNames.getClassName(pkg, rest.replace('.', '$'));
    for (int i = 0; i < list.size(); i++) {
      JotClass[] inner = ((JotClass)list.get(i)).getDeclaredInnerClasses();
      for (int k = 0; k < inner.length; k++) {
        if (binary.equals(inner[k].getName()))
          return inner[k];
      }
    }
    return null;
  }

  /**
   * Adds a class or interface; name may go on with its supertypes ("Name extends Other").
   */
  public JotClassSource addClass(JotMarker where, boolean after, String name, boolean isInterface) {
    if (!parse())
      return null;
    SrcClass c = isInterface ? new SrcInterface(this, name) : new SrcClass(this, name);
    insertFileItem(c, where, after, true);
    return c;
  }

  public void removeClass(JotClass clazz) {
    if (parse())
      removeElement((SrcSimpleElement)clazz);
  }

  /**
   * The flag means before: with no where, true puts the comment at the top of the file and false
   * at the end.
   */
  public JotComment addComment(JotMarker where, boolean after, int format, String text) {
    if (!parse())
      return null;
    SrcComment comment = new SrcComment(this, format, text);
    insertFileItem(comment, where, after, false);
    return comment;
  }

  private void insertFileItem(SrcSimpleElement element, JotMarker where, boolean before, boolean blankLine) {
    SrcSimpleElement at = findChild(where);
    if (at != null && !before)
      insert(elements.indexOf(at) + 1, element, at.outerEnd(), blankLine ? "\n\n" : "\n", null);
    else if (at != null)
      insert(elements.indexOf(at), element, at.prefix != null ? at.outerStart() : lineStart(at.outerStart()), blankLine ? "\n\n" : "\n", null);
    else if (before)
      insert(0, element, 0, "", "\n");
    else {
      String text = getText();
      int newlines = 0;
      for (int i = text.length() - 1; i >= 0 && Character.isWhitespace(text.charAt(i)); i--) {
        if (text.charAt(i) == '\n')
          newlines++;
      }
      String prefix = "";
      if (text.trim().length() > 0) {
        for (int i = newlines; i < (blankLine ? 2 : 1); i++)
          prefix += "\n";
      }
      insert(elements.size(), element, endPosition, prefix, null);
    }
  }
}
