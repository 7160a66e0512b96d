/*
 * Source element for a class declaration. It parses modifiers, name, optional extends and
 * implements clauses and the body into child elements kept in source order. Callers can then edit
 * the superclass and the interface list. Each editing method parses first, calls scanText, and
 * marks the element modified. New clauses are inserted into the element list directly after the
 * element they must follow, so child order matches text order. anonymousCount numbers the
 * anonymous classes nested within.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.Tree;

import java.util.ListIterator;

class SrcClass extends SrcClassInterface implements JotClassSource {

  static final String TRACE = "SrcClass";

  private static final int modifierMask = 3095;

  SrcImplements srcImplements;

  SrcSuperclass srcSuperclass;
  int anonymousCount = 0;

  void elementParse() throws JotParseException {
    int start = startPosition;

    // The body is built first because its start position bounds the search for modifiers and the
    // class name, but it is added last to keep child order.
    srcClassBody = new SrcClassBody(this, ast);
    add(srcModifiers = new SrcModifiers(this, start, srcClassBody.startPosition, modifierMask));
    start = srcModifiers.endPosition;

    // class name
    add(srcName = findName(ast.getSimpleName(), buffer, start, srcClassBody.startPosition));
    start = srcName.endPosition;

    // extends superclass
    if (ast.getExtendsClause() != null) {
      srcSuperclass = new SrcSuperclass(this, ast.getExtendsClause());
      // The extends clause starts right after the class name.
      srcSuperclass.startPosition = start;
      add(srcSuperclass);
    }

    // implements interfaces
    if( ast.getImplementsClause().size() > 0 ) {
      srcImplements = new SrcImplements(this, ast.getImplementsClause());
      // Implements starts after the extends clause when there is one, else right after the name.
      srcImplements.startPosition = srcSuperclass != null ? srcSuperclass.endPosition : start;
      add(srcImplements);
    }

    // class body
    add(srcClassBody);
  }

  public void removeInterface(JotType removex) {
    if (parse()) {
      scanText();
      setModified();
      // The cast requires removex to be a SrcClassIdentifier; a result of 0 drops the whole
      // implements clause.
      if (srcImplements != null && srcImplements.removeClassIdentifier((SrcClassIdentifier) removex) == 0) {
        removeElement(srcImplements);
        srcImplements = null;
      }
    }
  }

  public JotType addInterface(JotMarker markerx, boolean prependx, String typenamex) {
    if (parse()) {
      scanText();
      setModified();
      if (srcImplements == null) {
        // A new implements clause goes after the extends clause if present, else after the name.
        SrcSimpleElement isrc = srcSuperclass != null ? srcSuperclass : srcName;
        ListIterator iterator = elements.listIterator();
        // If isrc is not found, the iterator ends at the end of the list and the clause is
        // appended there.
        for (; iterator.hasNext(); ) {
          SrcSimpleElement element = (SrcSimpleElement) iterator.next();
          if (element == isrc)
            break;
        }
        // ListIterator.add inserts before the next element, which places the clause right after
        // isrc.
        iterator.add(srcImplements = new SrcImplements(this));
      }
      return srcImplements.addClassIdentifier(markerx, prependx, typenamex);
    }
    return null;
  }

  public JotType[] getInterfaces() {
    return parse() && srcImplements != null ? srcImplements.getClassIdentifiers() : new JotType[0];
  }

  /**
   *
   * @return Always returns false
   */

  public boolean isInterface() {
    return false;
  }

  public void setSuperclass(String namex) {
    if (parse())
    {
      scanText();
      if (namex != null) {
        // Setting a superclass when none exists inserts an extends clause right after the name; a
        // null namex removes an existing one instead.
        if (srcSuperclass == null) {
          ListIterator iterator = elements.listIterator();
          for (; iterator.hasNext(); ) {
            SrcSimpleElement element = (SrcSimpleElement) iterator.next();
            if (element == srcName)
              break;
          }
          iterator.add(srcSuperclass = new SrcSuperclass(this));
        }
        srcSuperclass.setSuperclass(namex);
      }
      else if(srcSuperclass != null)
      {
        removeElement(srcSuperclass);
        srcSuperclass = null;
      }
      setModified();
    }
  }

  public JotType getSuperclass() {
    // With no extends clause, or when parsing fails, the file's Object type is returned.
    return parse() && srcSuperclass != null ? srcSuperclass.getSuperclass() : this.getSrcFile().getObjectType();
  }

  SrcClass(SrcSimpleElement p, String text) {
    super(65543, p, "class " + text + JotCodeGen.getContinuedBraces(p.getIndentLevel()));
  }
  SrcClass(SrcSimpleElement src, char buffer[], Tree ast) {
    super(65543, src, buffer, ast);
  }
  SrcClass(SrcSimpleElement src, Tree ast) {
    super(65543, src, src.buffer, ast);
  }
}
