/*
 * Scans a project's package tree for Java files whose class the designer model treats as a data
 * module, and resolves class names and file paths for the data module page. find clears the
 * caller's name vector, node vector and class list, then walks the project recursively and fills
 * all three in the same order. Each name is recorded in classesByName, so a name is listed only
 * once. The start node's component source is looked up lazily and cached, and shutDown drops the
 * cached state and the project.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.designer.dm.DmDesignerModel;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FindDataModules {

  /**
   * Reads the cached componentSource field without loading it, so the answer is false until
   * getComponentSource has run. A null package on either side also gives false.
   */
  public boolean samePackageAsSource(JotClass cls) {
    if (componentSource != null) {
      String sourcePackage = componentSource.getSourceFile().getPackage();
      String stackerPackage = cls.getFile().getPackage();
      if (sourcePackage != null && stackerPackage != null && sourcePackage.equals(stackerPackage)) {
        return true;
      }
      return false;
    }
    else {
      return false;
    }
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException f) {
      throw new NoClassDefFoundError(f.getMessage());
    }
  }

  /**
   * Compares only the file names with their extension removed, so 'CustDM.java' and 'CustDM.class'
   * count as the same class.
   */
  public boolean isSameClassAsNode(JotClass jot) {
    CmtComponentSource source = getComponentSource();
    if (source == null) {
      return false;
    }
    return stripExtension(componentSource.getFile().getName()).equals(stripExtension(jot.getFile().getName()));
  }

  /**
   * Casts the start node to FileNode and caches the component found for its Url. A null result is
   * not cached, so the lookup is repeated on the next call.
   */
  public CmtComponentSource getComponentSource() {
    if (this.componentSource == null && this.startNode != null) {
      JBProject project = this.project;
      this.componentSource = (CmtComponentSource)project.getComponents().getComponent(((FileNode)this.startNode).getUrl());
    }
    return this.componentSource;
  }

  /**
   * Needs find to have run first, because classesByName and foundNames are created there. Classes
   * met during the scan are answered from the map; otherwise the project's packages are asked, any
   * exception is swallowed, and a miss prints a message to standard error and returns null.
   */
  public JotClass getClassExtended(String fullClassName) {
    indexOfName(fullClassName);
    JotClass cls = (JotClass)classesByName.get(fullClassName);
    // check for it in case we added it from poking around at something else
    if (cls != null) {
      return cls;
    }
    try {
      cls = lookupClass(fullClassName);
      if (cls != null) {
        return cls;
      }
    }
    catch (Exception f) {
      ;
    }
    System.err.println("-- could not find " + fullClassName + " on classPath -- ");
    return null;
  }

  /**
   * stripExtension turns the file path into a dotted class name before the lookup.
   */
  private JotClass classFromUrl(Url url) {
    String file = url.getFile();
    file = stripExtension(file);
    return getClassExtended(file);
  }

  /**
   * Asks the project's package set for the class after stripping the extension and source root,
   * and returns null when the class is not found.
   */
  private JotClass lookupClass(String fullClassName) {
    JotPackages pkgs = this.project.getComponents().getPackages();
    String probe = fullClassName;
    probe = stripExtension(probe);
    JotClass jotClass = pkgs.getClass(probe, 1);
    if (jotClass != null) {
      return jotClass;
    }
    if (probe.indexOf('.') > 0) {
      return null;
    }
    if (getComponentSource() == null) {
      return null;
    }
    return jotClass;
  }

  /**
   * Needs sourceRoots, which find sets. The first root that prefixes the path, compared ignoring
   * case, wins. With root '/p/src', '/p/src/com/x/Dm.java' becomes '/p/src/com/x/Dm', then
   * '.com.x.Dm', and finally 'com.x.Dm'. A path under no root keeps only the extension removed.
   */
  public String stripExtension(String path) {
    if (path == null) {
      return null;
    }
    if (path.endsWith(".java") || path.endsWith(".class")) {
      int lastDot = path.lastIndexOf(".");
      path = path.substring(0, lastDot);
    }
    for (int i = 0; i < this.sourceRoots.length; i++) {
      Url url = this.sourceRoots[i];
      String root = url.getFile();
      if (path.length() > root.length() && path.substring(0, root.length()).equalsIgnoreCase(root)) {
        path = path.substring(root.length()).replace('/', '.');
        if (path.charAt(0) == '.') {
          return path.substring(1);
        }
        return path;
      }
    }
    // leave well enough alone
    return path;
  }

  /**
   * Linear search of the found names; returns -1 when the name is absent.
   */
  private int indexOfName(String name) {
    for (int i = 0, len = this.foundNames.size(); i < len; i++) {
      Object probe = this.foundNames.elementAt(i);
      if (probe.equals(name)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Recurses into package nodes and shows each Java file's name in the status bar. A data module
   * is kept unless it is the start component's own class, or unless its key (the short name for
   * the same package, the full name otherwise) is already in classesByName. A throwable stops only
   * this level's remaining children, since each recursive call catches its own.
   */
  private void collectDataModules(Node parent, ArrayList modules) {
    try {
      Node[] children = parent.getChildren();
      for (int i = 0; i < children.length; i++) {
        Node child = children[i];
        if (child instanceof PackageNode) {
          collectDataModules(child, modules);
        }
        else if (child instanceof JavaFileNode) {
          FileNode jfn = (FileNode)child;
          Browser browser = Browser.getActiveBrowser();
          browser.getStatusView().setText(Strings.format(WizardStrings.getString(18),
              new Object[] {jfn.getDisplayName()}));
          JotClass jc = classFromUrl(jfn.getUrl());
          if (jc != null) {
            JotClass dataC = DmDesignerModel.getDataModuleJotClass(jc, this.project.getComponents(),
                this.getComponentSource());
            if (dataC != null) {
              if (!isSameClassAsNode(dataC)) {
                String name = dataC.getName();
                if (samePackageAsSource(dataC)) {
                  name = JotNames.getShortClassName(dataC.getName());
                }
                Object isDup = this.classesByName.get(name);
                if (isDup == null) {
                  modules.add(dataC);
                  // mark it found

                  this.classesByName.put(name, dataC);
                  foundNames.add(name);
                  foundNodes.add(jfn);
                }
              }
            }
          }
        }
      }
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * The caller's vectors and list are kept as fields and cleared, so a second find replaces
   * earlier results. Source roots are read before the walk because classFromUrl depends on them,
   * and the status bar is cleared afterward.
   */
  public void find(Vector foundNames, Vector foundNodes, ArrayList collector) {
    this.foundNames = foundNames;
    this.foundNodes = foundNodes;
    this.foundClasses = collector;
    this.foundNames.removeAllElements();
    this.foundNodes.removeAllElements();
    this.foundClasses.clear();
    this.classesByName = new HashMap();
    this.sourceRoots = this.project.getPaths().getFullSourcePath();
    collectDataModules(this.project, this.foundClasses);
    Browser browser = Browser.getActiveBrowser();
    browser.getStatusView().setText("");
  }

  /**
   * Clears the name vector and the map and drops the references; the caller's node vector and
   * class list are left untouched.
   */
  public void shutDown() {
    if (this.foundNames != null)
      this.foundNames.removeAllElements();
    if (this.classesByName != null)
      this.classesByName.clear();
    this.project = null;
    this.startNode = null;
    this.componentSource = null;
    this.sourceRoots = null;
  }

  Vector foundNodes;
  Vector foundNames;
  Url[] sourceRoots;
  HashMap classesByName;
  ArrayList foundClasses;
  CmtComponentSource componentSource;
  Node startNode;
  JBProject project;

  /**
   * Stores the node and project and calls DmDesignerModel.makeOurJotClasses; no scanning happens
   * until find is called.
   */
  public FindDataModules(Node startNode, JBProject project) {
    super();
    this.startNode = startNode;
    this.project = project;
    DmDesignerModel.makeOurJotClasses(project.getComponents(), false);
  }
}
