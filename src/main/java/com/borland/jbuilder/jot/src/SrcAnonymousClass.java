/*
 * Source element for an anonymous class body created by a SrcNew expression. On parse it names
 * itself ShortOuterName$N, with N taken from a counter on the outermost enclosing SrcClass, then
 * adds the parsed body. Superclass reads and writes go through the parent SrcNew's type.
 * Interfaces, modifiers and name cannot be changed.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.Tree;

class SrcAnonymousClass extends SrcInnerClass implements JotAnonymousClass {

  private String createMangledClassName() {
    SrcClass srcClass = getOutermostClass();
    // The pre-increment makes numbering start at 1 per outermost class, e.g. the first anonymous
    // class in a.b.Outer gets Outer$1. Each call bumps the shared counter, so call order decides
    // the numbers.
    return JotNames.getShortClassName(srcClass.getName()) + '$' + (++srcClass.anonymousCount);
  }

  private SrcClass getOutermostClass() {
    SrcClass outermost = null;
    SrcSimpleElement anon;
    // The loop does not stop at a match, so the last SrcClass found, the one nearest the root, is
    // kept.
    for (anon = this.parent; anon != null; anon = anon.parent) {
      // 65543 is the SrcClass tag
      if (anon.tag == 65543)
        outermost = (SrcClass)anon;
    }
    return outermost;
  }

  void elementParse() throws JotParseException {
    srcName = new SrcIdentifier(this, createMangledClassName());
    add(srcClassBody = new SrcClassBody(this, ast));
  }

  public JotType[] getInterfaces() {
    return new JotType[0];
  }

  public void removeInterface(JotType removex) {
  }

  public JotType addInterface(JotMarker markerx, boolean prependx, String typenamex) {
    return null;
  }

  public void setSuperclass(String superclass) {
    ((SrcNew)parent).setType(superclass);
  }


  public JotType getSuperclass() {
    // The cast relies on the parent being a SrcNew, which the constructor guarantees.
    return ((SrcNew)parent).getType();
  }

  public void setModifiers(int modifiersx) {
  }

  public void setName(String namex) {
  }

  /**
   * returns fully qualified class name
   *
   * @return the name of the Java class expressed in the source file
   */
  public String getName() {
    // Returns null if parsing fails; otherwise prefixes the file's package, e.g. package a.b gives
    // a.b.Outer$1.
    if(parse()) {
      String package_ = getSrcFile().getPackage();
      return package_ != null ?
             (package_ + '.' + srcName.getText()) :
             srcName.getText();
    }
    return null;
  }

  SrcAnonymousClass(SrcNew creator, Tree ast) {
    super(creator, creator.buffer, ast);
    tag = 65537;
  }
}
