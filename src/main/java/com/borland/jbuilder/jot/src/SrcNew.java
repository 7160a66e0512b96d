/*
 * Models an object or array creation expression and builds its parts as child elements from the
 * JDK tree when it is parsed. elementParse reads the type and the arguments from a class creation,
 * or the element type and the dimension expressions from an array creation. It adds them as
 * children in source order, with any class body last. Every accessor except getNew and isArray
 * calls parse() first, so its children exist before they are read.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.NewArrayTree;
import com.sun.source.tree.NewClassTree;
import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * An object or array creation; an object's may declare an anonymous class.
 */
class SrcNew extends SrcExpression implements JotNew {

  private SrcIdentifier srcType;
  private int dimensions;
  private ArrayList arguments = new ArrayList();
  private SrcAnonymousClass anonymousClass;

  SrcNew(int tag, SrcSimpleElement parent, Tree tree) {
    super(tag, parent, tree);
  }

  void elementParse() {
    // Cleared first because unparse and replaceText let elementParse run again, and the list would
    // otherwise keep the old arguments.
    arguments.clear();
    anonymousClass = null;
    List args;
    Tree type;
    if (tree instanceof NewClassTree) {
      NewClassTree n = (NewClassTree)tree;
      type = n.getIdentifier();
      args = n.getArguments();
    }
    else {
      NewArrayTree n = (NewArrayTree)tree;
      type = n.getType();
      args = n.getDimensions();
      // At least 1, since an initializer form has no dimension expressions; each ARRAY_TYPE
      // wrapped around the element type adds one more, so one dimension expression with an element
      // type of int[] gives 2.
      dimensions = Math.max(1, n.getDimensions().size());
      for (Tree t = type; t != null && t.getKind() == Tree.Kind.ARRAY_TYPE; t = ((com.sun.source.tree.ArrayTypeTree)t).getType())
        dimensions++;
    }
    srcType = null;
    if (type != null)
      add(srcType = new SrcIdentifier(this, buffer, parser.getStart(type), parser.getEnd(type)));
    // For an array these are the dimension expressions, so getArguments returns the sizes.
    for (int i = 0; i < args.size(); i++) {
      SrcExpression a = SrcExpression.create(this, (Tree)args.get(i));
      arguments.add(a);
      add(a);
    }
    if (tree instanceof NewClassTree && ((NewClassTree)tree).getClassBody() != null)
      add(anonymousClass = new SrcAnonymousClass(this, ((NewClassTree)tree).getClassBody()));
  }

  public JotNew getNew() {
    return this;
  }

  /**
   * The class created; for an array the element type with its brackets.
   */
  public JotType getType() {
    // Null when the text does not parse or the tree had no type.
    if (!parse() || srcType == null)
      return null;
    String name = srcType.getText();
    // Brackets are added only when the type text has none: "int" with dimensions 2 becomes
    // "int[][]".
    if (tag == NEW_ARRAY && name.indexOf('[') < 0)
      for (int i = 0; i < dimensions; i++)
        name += "[]";
    return new SrcClassIdentifier(name, getSrcFile());
  }

  void setType(String name) {
    if (parse() && srcType != null)
      srcType.setName(name);
  }

  public JotExpression[] getArguments() {
    parse();
    return (JotExpression[])arguments.toArray(new JotExpression[arguments.size()]);
  }

  public JotAnonymousClass getAnonymousClass() {
    return parse() ? anonymousClass : null;
  }

  public boolean isArray() {
    return tag == NEW_ARRAY;
  }
}
