/*
 * Holds the package name, read from a parsed tree or given directly; setName rewrites the whole
 * declaration as "package name;", giving the element a buffer of its own.
 */
package com.borland.jbuilder.jot.src;

import com.sun.source.tree.PackageTree;
import com.sun.source.tree.Tree;

/**
 * The package declaration of a file.
 */
class SrcPackage extends SrcElement {

  private String name;

  SrcPackage(SrcSimpleElement parent, Tree tree) {
    super(PACKAGE, parent, parent.buffer, tree);
    name = ((PackageTree)tree).getPackageName().toString();
  }

  SrcPackage(SrcSimpleElement parent, String name) {
    super(PACKAGE, parent, "package " + name + ";");
    this.name = name;
  }

  String getName() {
    return name;
  }

  void setName(String name) {
    this.name = name;
    replaceText("package " + name + ";");
  }
}
