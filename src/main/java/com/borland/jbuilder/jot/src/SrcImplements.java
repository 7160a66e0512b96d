/*
 * Keeps a class's implements clause (or an interface's extends clause) as the list of type names
 * as written in the source. Each add or remove changes that list and then writes the whole clause
 * again through rewrite, replacing the element's text. Returned types are new SrcClassIdentifier
 * objects bound to the source file, not stored children.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * The implements clause of a class, " implements A, B" (for an interface the extends clause);
 * its start is set by the class.
 */
class SrcImplements extends SrcSimpleElement {

  private ArrayList names = new ArrayList();

  SrcImplements(SrcSimpleElement parent, List trees) {
    // The span starts empty at offset 0; the loop moves endPosition to the end of the last name,
    // and the owning class sets the start.
    super(IMPLEMENTS, parent, parent.buffer, 0, 0);
    for (int i = 0; i < trees.size(); i++) {
      Tree t = (Tree)trees.get(i);
      int s = parser.getStart(t);
      int e = parser.getEnd(t);
      names.add(new String(buffer, s, e - s));
      endPosition = e;
    }
  }

  SrcImplements(SrcSimpleElement parent) {
    super(IMPLEMENTS, parent, "");
  }

  boolean isItem() {
    return false;
  }

  int textKind() {
    return -1;
  }

  JotType[] getClassIdentifiers() {
    JotType[] types = new JotType[names.size()];
    for (int i = 0; i < types.length; i++)
      types[i] = new SrcClassIdentifier((String)names.get(i), getSrcFile());
    return types;
  }

  JotType addClassIdentifier(JotMarker where, boolean before, String name) {
    // When where is not found, a null where with before set inserts first and anything else
    // appends; when it is found and before is false the name goes after it, e.g. [A, B] with where
    // A gives [A, X, B].
    int index = indexOfType(names, where);
    if (index < 0)
      index = before && where == null ? 0 : names.size();
    else if (!before)
      index++;
    names.add(index, name);
    rewrite();
    return new SrcClassIdentifier(name, getSrcFile());
  }

  /**
   * Takes one interface out.
   * @return the number of interfaces left
   */
  int removeClassIdentifier(JotType type) {
    for (int i = 0; i < names.size(); i++) {
      String n = (String)names.get(i);
      // A written name matches by simple name, by full name, or by resolving it through
      // SrcClassIdentifier; only the first match is removed.
      if (n.equals(type.getShortName()) || n.equals(type.getName())
          || new SrcClassIdentifier(n, getSrcFile()).getName().equals(type.getName())) {
        names.remove(i);
        rewrite();
        break;
      }
    }
    return names.size();
  }

  private void rewrite() {
    boolean isInterface = parent instanceof SrcClassInterface && ((SrcClassInterface)parent).isInterface();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < names.size(); i++)
      sb.append(i == 0 ? (isInterface ? " extends " : " implements ") : ", ").append(names.get(i));
    replaceText(sb.toString());
  }
}
