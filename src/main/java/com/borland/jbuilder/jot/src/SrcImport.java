/*
 * Represents one import declaration, keeping its qualified name and static flag from the parsed
 * tree, or writing the text for a new import.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotImport;
import com.sun.source.tree.ImportTree;
import com.sun.source.tree.Tree;

/**
 * An import declaration.
 */
class SrcImport extends SrcElement implements JotImport {

  private String name;
  boolean isStatic;

  SrcImport(SrcSimpleElement parent, Tree tree) {
    super(IMPORT, parent, parent.buffer, tree);
    ImportTree i = (ImportTree)tree;
    name = i.getQualifiedIdentifier().toString();
    isStatic = i.isStatic();
  }

  SrcImport(SrcSimpleElement parent, String name) {
    // A new import is never static, since isStatic keeps its default false.
    super(IMPORT, parent, "import " + name + ";");
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
