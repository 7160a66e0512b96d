/*
 * Resolves short class names to packages for parsed Java source files, and answers package, file,
 * class and class-loader queries for a project. Lookups go to a JBClassManager and path scans go
 * to the JBProject. Several queries take an int mode; for the path scans, 2 means the source path,
 * 1 the class path and 0 both. getPackage memoizes its hits in packageByFile, which release,
 * releaseAll and shutdown clear. releaseAll also drops the class manager, after which release does
 * nothing.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.build.JavaBuildPropertyGroup;
import com.borland.jbuilder.jot.JotArrayClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotPrimitiveClass;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.util.JavaOutputStreamWriter;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.VFSException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class JBPackages implements JotPackages {

  /**
   * Keys are the source file name, '@' and the short class name, and values are the resolved
   * package. Only hits are stored, so an unresolved name is searched again on every call.
   */
  private HashMap packageByFile = new HashMap();
  private JBProject project;
  private JBClassManager classManager;

  private static final String managerName = "JotPkgMgr";
  public static final String JAVA_LANG_PACKAGE = "java.lang";

  /**
   * Follows the Java scoping order: single-type imports, then java.lang, then the file's own
   * package, then on-demand imports; the first hit is cached. Example: "List[]" in a file
   * importing java.util.* loses its "[]", misses steps 1 to 3 if the own package has no List, and
   * step 4 returns java.util.
   */
  public String getPackage(JotSourceFile sourceFile, String className, int mode) {
  String extensionMark = "[]";

  // A dotted name is taken as already qualified, and its package part is returned without import
  // checks or caching.
  int i = className.indexOf('.');
  if (i >= 0) {
    return JotNames.getPackageFromFullClassName(className);
  }
  // Only the text before the first "[]" counts, so an array type resolves like its element type.
  i = className.indexOf(extensionMark);
  if (i >= 0) {
    className = className.substring(0, i);
  }

  if (JotPrimitiveClass.forName(className) != null) {
    return null;
  }

  String key = sourceFile.getName() + '@' + className;

  String pkg = (String) packageByFile.get(key);
  if (pkg != null) {
    // An empty cached string is reported as null.
    return pkg.length() > 0 ? pkg : null;
  }

  JotImport[] imports = sourceFile.getImports();

  // 1.  On single-type import declarations of the form
  //       import N.T
  //     the type-import-on-demand declaration is shadowed

  for (i = 0; i < imports.length; i++) {
    String name = imports[i].getName();
    // On-demand imports are left for step 4, so they cannot shadow java.lang or the file's own
    // package.
    if (name.endsWith("*")) {
      continue;
    }
    String shortClassName = JotNames.getShortClassName(name);
    String p = JotNames.getPackageFromFullClassName(name);
    // No path lookup is made here, so a matching single-type import wins even if the class is
    // absent from the paths.
    if (shortClassName.equals(className)) {
      packageByFile.put(key, p);
      return p;
    }
  }

  // 2. If a type is not found in 1, then look in java.lang
  Url url = getUrl(JotNames.getClassName(JAVA_LANG_PACKAGE, className), mode);
  if (url != null) {
    packageByFile.put(key, JAVA_LANG_PACKAGE);
    return JAVA_LANG_PACKAGE;
  }

  // 3. If not found in 1 or 2, look in current package
  String sourcePackage = sourceFile.getPackage();
  // A file that reports no package skips this step.
  if (sourcePackage != null) {
    url = getUrl(JotNames.getClassName(sourcePackage, className), mode);
    if (url != null) {
      packageByFile.put(key, sourcePackage);
      return sourcePackage;
    }
  }

  // 4. Finally look in the type-import-on-demand packages
  for (i = 0; i < imports.length; i++) {
    String name = imports[i].getName();
    if (!name.endsWith("*")) {
      continue;
    }
    JotNames.getShortClassName(name);
    String p = JotNames.getPackageFromFullClassName(name);
    // The first on-demand import in declaration order that holds the class wins, and later imports
    // are not checked.
    url = getUrl(JotNames.getClassName(p, className), mode);

    if (url != null) {
      packageByFile.put(key, p);
      return p;
    }
  }

  // Misses are not cached.
  return null;
}

  public Iterator getPackages(int mode) {
    return getPackagesArray(mode).iterator();
  }

  /**
   * The HashSet merges packages found on both paths, and the result is sorted as strings. A mode
   * other than 0, 1 or 2 gives an empty list.
   */
  public ArrayList getPackagesArray(int mode) {
    Set packages = new HashSet();
    PathSet paths = project.getPaths();
    if (mode == 2 || mode == 0) {
      collectPackages(packages, paths.getFullSourcePath(), "");
    }
    if (mode == 1 || mode == 0) {
      collectPackages(packages, paths.getFullClassPath(), "");
    }
    ArrayList packageArr = new ArrayList();
    for (Iterator iter = packages.iterator(); iter.hasNext(); ) {
      packageArr.add(iter.next());
    }
    Collections.sort(packageArr);
    return packageArr;
  }

  /**
   * Depth-first walk where prefix is the slash-separated path below the roots. Example: top-level
   * "com" is recorded as "com", then its child "acme" as "com.acme". Every visited directory is
   * recorded.
   */
  private void collectPackages(Set packages, Url[] path, String prefix) {
    Set subdirs = project.getPackageContent(path, prefix, 1);
    for (Iterator iter = subdirs.iterator(); iter.hasNext(); ) {
      Url subdir = (Url) iter.next();
      String full = (prefix == "" ? subdir.getName() : prefix + '/' + subdir.getName());
      packages.add(full.replace('/', '.'));
      collectPackages(packages, path, full);
    }
  }

  public Iterator getFiles(String packageName, int mode) {
    return getFilesArray(packageName, mode).iterator();
  }

  /**
   * Source files come before class files, so mode 0 can list both the .java and the .class of one
   * type. Extensions match case-insensitively.
   */
  public ArrayList getFilesArray(String packageName, int mode) {
    ArrayList list = new ArrayList();
    PathSet paths = project.getPaths();
    if (mode == 2 || mode == 0) {
      Set contents = project.getPackageContent(paths.getFullSourcePath(), packageName, 2);
      for (Iterator iter = contents.iterator(); iter.hasNext(); ) {
        Url url = (Url) iter.next();
        if (url.getFileExtension().equalsIgnoreCase("java")) {
          list.add(classManager.getFile(url));
        }
      }
    }
    if (mode == 1 || mode == 0) {
      Set contents = project.getPackageContent(paths.getFullClassPath(), packageName, 2);
      for (Iterator iter = contents.iterator(); iter.hasNext(); ) {
        Url url = (Url) iter.next();
        if (url.getFileExtension().equalsIgnoreCase("class")) {
          list.add(classManager.getFile(url));
        }
      }
    }
    return list;
  }

  public void shutdown() {
    packageByFile.clear();
  }

  public void releaseAll() {
    if (classManager != null) {
      classManager.releaseAll();
    }

    if (packageByFile != null) {
      packageByFile.clear();
    }
    classManager = null;
  }

  /**
   * Once releaseAll has nulled the class manager, this returns at once.
   */
  public void release(JotFile file) {
    if (classManager == null) return;
    classManager.release(file);

    ArrayList list = new ArrayList();
    // Only source files have entries in the package cache.
    if (file instanceof JotSourceFile) {

      // Drop the cached package lookups made for this source file
      String listKey = file.getName() + '@';
      Set keys = packageByFile.keySet();
      for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
        String key = (String)iter.next();
        if (key.startsWith(listKey)) {
          list.add(key);
        }
      }
    }
    // Keys are removed after the scan, because removing them while iterating the HashMap's keySet
    // would throw ConcurrentModificationException.
    for (int i = 0; i < list.size(); i++) {
      packageByFile.remove((String)list.get(i));
    }
  }

  /**
   * Returns true for null, and after rereading a file whose on-disk time differs from its recorded
   * timestamp. False means the parsed copy is current. A non-null file must be a SrcFile.
   */
  public boolean checkReread(JotSourceFile sourceFile) {
    if (sourceFile == null) return true;
    if (VFS.getLastModified(sourceFile.getUrl()) != sourceFile.getTimestamp()) {
      ((SrcFile)sourceFile).reRead();
      return true;
    }
    return false;
  }

  public void commitAs(JotSourceFile sf, String newName) {
    commitTo(sf, newName);
  }

  /**
   * Writes to a plain file path, not through the project's node buffer. The stream is closed even
   * when the write fails, and errors are printed rather than thrown.
   */
  public void commitTo(JotSourceFile sf, String fileName) {
    byte[] bytes = ((SrcFile)sf).out().getBytes();
    try {
      OutputStream os = VFS.getOutputStream(new Url(new File(fileName)));
      try {
        os.write(bytes);
      }
      finally {
        os.close();
      }
    }
    catch (VFSException ex) {
      System.err.println("JotPackageManager.commitTo: " + ex);
      ex.printStackTrace();
    }
    catch (IOException ex) {
      System.err.println("JotPackageManager.commitTo: " + ex);
      ex.printStackTrace();
    }
  }

  public void commit(JotSourceFile sf) {
    try {
      // Read-only sources are skipped without notice.
      if (sf.isReadOnly()) {
        return;
      }

      String src = sf.out();
      Url url = sf.getUrl();
      FileNode node = project.getNode(url);
      // The text goes through the project's file node buffer, not straight to disk.
      OutputStream os = node.getBuffer().getOutputStream();
      JavaOutputStreamWriter osw = new JavaOutputStreamWriter(os);

      osw.write(src);
      osw.close();

      // Stores the node's timestamp on the source file; checkReread later compares this value with
      // the file's last-modified time.
      sf.setTimestamp(node.getTimestamp());
    } catch (Exception ex) {
      System.err.println("JotPackageManager.commit: " + ex);
      ex.printStackTrace();
    }
  }

  private String escapeNul(String str) {
    if (str.indexOf(0) == -1) {
      return str;
    }
    FastStringBuffer buf = new FastStringBuffer(str.length() + 32);
    buf.append(str);
    for (int idx = 0; idx < buf.length(); idx++) {
      char c = buf.charAt(idx);
      if (c == 0) {
        buf.setCharAt(idx, '\\');
        buf.insert(idx + 1, "u0000");
        idx += 5;
      }
    }
    return buf.toString();
  }


// for character encoding

  public String getEncoding() {
    return JavaBuildPropertyGroup.ENCODING.getValue(project);
  }

// classloader  api

  public JBClassLoader getLoader(String debugSuffix) throws ClassNotFoundException {
    return classManager.getLoader(debugSuffix);
  }

  /**
   * Primitive names are resolved through JotNames first, and every other name goes to the class
   * manager.
   */
  public Class loadClass(String name) throws ClassNotFoundException {
    Class prim = JotNames.primitiveClassForName(name);

    if (prim != null) {
      return prim;
    }
    return classManager.loadClass(name);
  }

// classmanager  api

  public JotClass getClass(JotSourceFile file, String className, int mode) {

    String pkg = getPackage(file, className, mode);

    String fullName = JotNames.getClassName(pkg, JotNames.getShortClassName(className));

    return getClass(fullName, mode);
  }

  /**
   * Mode 0 uses the class-manager lookup done for mode 2 and falls back to the mode-1 lookup only
   * when that returns null: the source is preferred to the class.
   */
  public Url getUrl(String className, int mode) {
    Url url = null;
    if (mode == 2 || mode == 0) {
      url = classManager.getUrl(className, 1);
    }
    if (mode == 1 || (mode == 0 && url == null)) {
      url = classManager.getUrl(className, 2);
    }
    return url;
  }

  /**
   * Mode 2 goes straight to source and skips the primitive and array checks. Mode 0 takes the
   * source when there is one and falls back to the compiled class, while mode 1 reads the class
   * only.
   */
  public JotClass getClass(String className, int mode) {
    if (mode == 2) {
      return classManager.getClassSource(className);
    }

    JotPrimitiveClass primitive = JotPrimitiveClass.forName(className);

    if (primitive != null) {
      return primitive;
    }
    // Array names go to JotArrayClass together with this manager and the mode.
    JotArrayClass arrayClass = JotArrayClass.forName(className, this, mode);

    if (arrayClass != null) {
      return arrayClass;
    }

    // Only mode 0 tries the source first; any other mode reaches here reading the compiled class
    // only.
    JotClass jotClass = mode == 0 ? classManager.getClassSource(className) : null;
    return jotClass != null ? jotClass : classManager.getClass(className);
  }

  public JotSourceFile getSourceFile(Url url) {
    return (JotSourceFile) getFile(url);
  }

  public JotFile getFile(Url url) {
    return classManager.getFile(url);
  }

  /**
   * If the current loader reports jc as outdated, every class-manager entry is released and a
   * fresh loader is returned; otherwise the current one is. Returns null when no loader can be
   * obtained.
   */
  public JBClassLoader checkClassLoader(JotClass jc) {
    try {
      JBClassLoader loader = classManager.getLoader(null);
      boolean outdated = loader.isOutdated(jc);
      if (outdated) {
        return clearClassLoader();
      }
      else {
        return classManager.getLoader(null);
      }
    }
    catch (ClassNotFoundException e) {
      return null;
    }
  }

  /**
   * Releases the class manager's contents but keeps packageByFile, unlike releaseAll.
   */
  public JBClassLoader clearClassLoader() {
    classManager.releaseAll();
    try {
      return classManager.getLoader(null);
    }
    catch (ClassNotFoundException e) {
      return null;
    }
  }

  public JBClassLoader checkClassLoader() {
    return checkClassLoader(null);
  }

// constructor

  public JBPackages(JBProject project) {
    this.project = project;
    this.classManager = new JBClassManager(project);
    JotCodeGen.initProperties(project);
  }
}
