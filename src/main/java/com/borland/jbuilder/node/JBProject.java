/*
 * Represents a Java project node whose source, doc and output paths, required libraries and JDK
 * live in a ProjectPathSet mirrored to string properties. Paths are read from properties after
 * load, and written back before save and whenever isModified is asked; lastSyncedTimestamp skips
 * writes while the path set is unchanged. Package browsing merges the contents of every
 * source-path and class-path root into sorted node lists. The JotPackages and component managers
 * are built lazily on first request.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.Icon;

public class JBProject extends Project implements NodeContainer {
  /**
   * Class objects resolved by name on first use and held in static fields, so all projects share
   * them.
   */
  static Class jbuilderInfoClass;
  static Class javaFileNodeClass;
  static Class classFileNodeClass;
  static Class imageFileNodeClass;
  static Class jbProjectClass;
  static Class copiedResourceClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
   * lookups need no handler.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public Icon getDisplayIcon() {
    return ICON;
  }

  /**
   * Paths are restored before the debug settings.
   */
  protected void postProjectLoad(Url url) {
    loadProjectPaths(url);
    getDebugInfoManager().restoreDebugSettings(this);
  }

  protected void preProjectSave(Url url) {
    saveProjectPaths(url);
    getDebugInfoManager().saveDebugSettings(this);
  }

  /**
   * The path set's modification time at the last load or save. While it matches, saveProjectPaths
   * writes nothing.
   */
  private long lastSyncedTimestamp;
  private void saveProjectPaths(Url url) {
    if (lastSyncedTimestamp == paths.getLastModified()) {
      return;
    }

    try {
      // Paths are stored relative to url.
      setProperty(PROPERTY_SOURCEPATH, url.getRelativePath(paths.getSourcePath()));
      setProperty(PROPERTY_DOCPATH, url.getRelativePath(paths.getDocPath()));
      setProperty(PROPERTY_OUTPATH, url.getRelativePath(paths.getOutPath()));

      StringBuffer libraries = new StringBuffer();
      PathSet[] repaths = paths.getRequired();

      // Library names are joined with ';', so libraries "A" and "B" give "A;B", which
      // loadProjectPaths splits back in the same order.
      for (int i = 0; i < repaths.length; i++) {
        if (i > 0) {
          libraries.append(';');
        }

        libraries.append(repaths[i].getName());
      }

      setProperty(PROPERTY_LIBRARIES, libraries.toString());
      setProperty(PROPERTY_JDK, paths.getJDKPathSet().getName());
    }
    catch (Exception ex) {
      ex.printStackTrace(System.err);
      throw new AssertionException(ResourceStrings.getString(22));
    }

    lastSyncedTimestamp = paths.getLastModified();
  }

  private void loadProjectPaths(Url url) {
    try {
      // If a property is absent, defaults point into a jbproject directory beside url.
      paths.setSourcePath(Url.parseRelativePath(url, getProperty(PROPERTY_SOURCEPATH, "../jbproject/src")));
      paths.setDocPath(Url.parseRelativePath(url, getProperty(PROPERTY_DOCPATH, "../jbproject/doc")));
      Url outPath = url.getRelativeUrl(getProperty(PROPERTY_OUTPATH, "../jbproject/classes"));
      paths.setOutPath(outPath);

      String repathList = getProperty(PROPERTY_LIBRARIES, "");
      ArrayList pathsets = new ArrayList();
      StringTokenizer repathTokenizer = new StringTokenizer(repathList, ";");

      // Libraries are looked up by name in stored order.
      while (repathTokenizer.hasMoreTokens()) {
        String repathName = repathTokenizer.nextToken();
        PathSet repath = PathSetManager.getLibrary(repathName);

        pathsets.add(repath);
      }

      paths.setRequired((PathSet[]) pathsets.toArray(new PathSet[pathsets.size()]));
      paths.setJDKPathSet( PathSetManager.getJDK(getProperty(PROPERTY_JDK, "")) );
    }
    catch (InvalidUrlException ex) {
      ex.printStackTrace(System.err);
      throw new AssertionException(ResourceStrings.getString(18));
    }

    // Recording the loaded time keeps the next save from rewriting unchanged paths.
    lastSyncedTimestamp = paths.getLastModified();
  }

  public boolean isModified() {
    // Syncs path edits into the properties, relative to the project's parent URL, before the
    // superclass reports its state.
    saveProjectPaths(getUrl().getParent());
    return super.isModified();
  }

  private DebugInfoManager debugInfoManager;

  public DebugInfoManager getDebugInfoManager() {
    return debugInfoManager;
  }

  /**
   * Returns an array of Nodes representing the combined package in the project.
   * Nodes are returned only to items that actually exist.
   */
  public synchronized Node[] getPackageNodes(String packageName) {
    // Source-path contents are read with visibility 3.
    Set set = getPackageContent(paths.getFullSourcePath(), packageName, 3);

    boolean addClassFiles = false;
    // The scan stops at the first entry whose node class is a JavaFileNode type.
    for (Iterator i = set.iterator(); i.hasNext();) {
      Url url = (Url)i.next();
      Class nodeClass = FileNode.findFileNodeClass(url, false);
      if (javaFileNodeClass == null) {
        javaFileNodeClass = loadClass("com.borland.jbuilder.node.JavaFileNode");
      }
      if (javaFileNodeClass.isAssignableFrom(nodeClass)) {
        addClassFiles = true;
        break;
      }
    }

    // When the source holds Java files, the class path is read with visibility 1 instead of 3.
    int visibility = addClassFiles ? 1 : 3;
    set.addAll(getPackageContent(paths.getFullClassPath(), packageName, visibility));

    ArrayList files = new ArrayList();

    for (Iterator i = set.iterator(); i.hasNext(); ) {
      Url url = (Url)i.next();
      // Directories become PackageNodes named from their last path segment, after any trailing '/'
      // is cut.
      if (VFS.isDirectory(url)) {
        String file = url.getFile();
        if (file.endsWith("/")) {
          file = file.substring(0, file.length() - 1);
        }
        int index = file.lastIndexOf('/');
        if (index != -1) {
          file = file.substring(index + 1);
          // Names with a space, '-' or '.' are skipped as invalid package names. Example: "util"
          // under "com.acme" gives "com.acme.util", and under "" gives "util".
          if (file.indexOf(' ') == -1 && file.indexOf('-') == -1 && file.indexOf('.') == -1) {
            String dir = packageName.length() == 0 ? file : packageName + '.' + file;
            files.add(new PackageNode(getProject(), null, dir));
          }
        }
      }
      else {
        // Java, image and copied-resource files are listed as project nodes; any other file type
        // is left out unless the class-file check below takes it.
        Class nodeClass = FileNode.findFileNodeClass(url, false);
        if (javaFileNodeClass == null) {
          javaFileNodeClass = loadClass("com.borland.jbuilder.node.JavaFileNode");
        }
        if (javaFileNodeClass.isAssignableFrom(nodeClass)) {
          files.add(getProject().getNode(url));
        }
        else {
          if (imageFileNodeClass == null) {
            imageFileNodeClass = loadClass("com.borland.primetime.node.ImageFileNode");
          }
          if (imageFileNodeClass.isAssignableFrom(nodeClass)) {
            files.add(getProject().getNode(url));
          }
          else {
            if (copiedResourceClass == null) {
              copiedResourceClass = loadClass("com.borland.jbuilder.build.CopiedResource");
            }
            if (copiedResourceClass.isAssignableFrom(nodeClass)) {
              files.add(getProject().getNode(url));
            }
          }
        }

        if (classFileNodeClass == null) {
          classFileNodeClass = loadClass("com.borland.jbuilder.node.ClassFileNode");
        }
        if (classFileNodeClass.isAssignableFrom(nodeClass)) {
          // Class files with '$' in their path, such as nested-class files, are left out.
          if (url.getFile().indexOf('$') == -1) {
            files.add(getProject().getNode(url));
          }
        }
      }
    }

    Collections.sort(files);
    return (Node[]) files.toArray(new Node[files.size()]);
  }

  /**
   * Scans the specified paths for subdirectories and/or files that match the
   * specified packageName.  Package names are converted into file paths according
   * to the standard java convention - in a translation that appends onto the end
   * of the specified URL.
   *
   */
  public Set getPackageContent(Url[] paths, String packageName, int visibility) {
    // Entries from all roots are ordered by UrlNameComparator, and any two it deems equal are kept
    // once.
    Set content = new TreeSet(new UrlNameComparator());
    for (int i = 0; i < paths.length; i++) {
      // Each root gets the package name with dots turned into slashes appended, so "com.acme"
      // becomes "com/acme".
      Url packageUrl = paths[i].getRelativeUrl(packageName.replace('.', '/'));
      content.addAll(Arrays.asList(VFS.getChildren(packageUrl, visibility)));
    }
    return content;
  }

  public Url findClassPathUrl(String filename) {
    return findPathUrl(paths.getFullClassPath(), filename);
  }

  public Url findSourcePathUrl(String filename) {
    return findPathUrl(paths.getFullSourcePath(), filename);
  }

  /**
   * Roots are tried in path order and the first existing match wins; null means no root has it.
   */
  public Url findPathUrl(Url[] path, String filename) {
    for (int i = 0; i < path.length; i++) {
      Url url = path[i].getRelativeUrl(filename);
      if (VFS.exists(url)) {
        return url;
      }
    }
    return null;
  }

  private JBPackages packages;

  /**
   * Created on first call and reused afterward.
   */
  public JotPackages getJotPackages() {
    if (packages == null) {
      packages = new JBPackages(this);
    }
    return packages;
  }

  private CmtComponentManager components;

  public CmtComponents getComponents() {
    if (components == null) {
      components = new CmtComponentManager(this);
    }
    return components;
  }

  private static RegularExpression[] javaAndClassPatterns;
  private static RegularExpression classPattern;
  private static RegularExpression javaPattern;

  static {
    javaPattern = new RegularExpression("*.java");
    classPattern = new RegularExpression("*.class");
    javaAndClassPatterns = new RegularExpression[] {
      javaPattern, classPattern
    };
  }

  private ProjectPathSet paths = new ProjectPathSet();

  public ProjectPathSet getPaths() {
    return paths;
  }

  public JBProject(Url url) throws DuplicateNodeException, InvalidUrlException {
    super(url);

    debugInfoManager = new DebugInfoManager(this);
  }

  /**
   * Property keys that are read by loadProjectPaths and written by saveProjectPaths.
   */
  public static final String PROPERTY_JDK = "JDK";
  public static final String PROPERTY_LIBRARIES = "Libraries";
  public static final String PROPERTY_DOCPATH = "DocPath";
  public static final String PROPERTY_OUTPATH = "OutPath";
  public static final String PROPERTY_SOURCEPATH = "SourcePath";

  /**
   * Directory names matching the literals in the default paths of loadProjectPaths.
   */
  public static final String DOC_DIRECTORY = "doc";
  public static final String CLASSES_DIRECTORY = "classes";
  public static final String SOURCE_DIRECTORY = "src";
  public static final String PROJECT_DIRECTORY = "jbproject";

  public static final Icon ICON = BrowserIcons.ICON_JBPROJECT;

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    try {
      if (jbuilderInfoClass == null) {
        jbuilderInfoClass = loadClass("com.borland.jbuilder.info.JBuilderInfo");
      }
      Method method = jbuilderInfoClass.getMethod("toString");
      if (!Modifier.isSynchronized(method.getModifiers())) {
        return;
      }
      (new JBuilderInfo()).equals(Boolean.TRUE);
    }
    catch (ArrayIndexOutOfBoundsException ce) {
      if (jbProjectClass == null) {
        jbProjectClass = loadClass("com.borland.jbuilder.node.JBProject");
      }
      Project.registerProjectClass("jpr", ResourceStrings.getString(12), jbProjectClass, ICON);
    }
    catch (Exception ignore) {}
  }
}
