/*
 * Models the members between a class's braces. elementParse turns each member of the class tree
 * that has a place in the text into a constructor, method, field, init block or inner class child.
 * The add and remove methods first call parse(), so the member list is built before it is changed;
 * when parse() returns false, adds return null and removes do nothing. Lookups by name or
 * parameter types scan the children of one kind through items() and take the first match in source
 * order.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotInitBlock;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParseException;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.Tree;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The body "{ ... }" of a class: its fields, methods, constructors, init blocks, inner classes
 * and the comments and blank lines put in between.
 */
class SrcClassBody extends SrcSimpleElement {

  private ClassTree ast;

  SrcClassBody(SrcClassInterface owner, Tree classTree) {
    // The element gets no tree of its own, shares the owner's buffer, and keeps the class tree in
    // ast for elementParse. A negative start from the parser falls back to the owner's start, and
    // a negative end or one past the owner's end is clamped to the owner's end.
    super(CLASS_BODY, owner, owner.buffer, (Tree)null);
    ast = (ClassTree)classTree;
    int start = parser.getStart(classTree);
    if (start < 0)
      start = owner.startPosition;
    int end = parser.getEnd(classTree);
    if (end < 0 || end > owner.endPosition)
      end = owner.endPosition;
    // The body starts at the first brace outside the parentheses of annotations and arguments.
    startPosition = find('{', start, end);
    endPosition = end;
  }

  boolean isItem() {
    return false;
  }

  int getIndentLevel() {
    parse();
    return getChildIndent();
  }

  /**
   * Members are added in the tree's order; member kinds not named in the switch are skipped and
   * never become children.
   */
  void elementParse() throws JotParseException {
    List members = ast.getMembers();
    for (int i = 0; i < members.size(); i++) {
      Tree member = (Tree)members.get(i);
      int s = parser.getStart(member);
      // The implicit constructor has no place in the text
      if (s < startPosition || parser.getEnd(member) < 0)
        continue;
      switch (member.getKind()) {
      case METHOD:
        // Constructors come from the tree as methods named <init>, so the name is what tells them
        // apart from ordinary methods.
        if (((MethodTree)member).getName().contentEquals("<init>"))
          add(new SrcConstructor(this, member));
        else
          add(new SrcMethod(this, member));
        break;
      case VARIABLE:
        add(new SrcFieldDeclaration(this, member));
        break;
      case BLOCK:
        add(new SrcInitBlock(this, member));
        break;
      case CLASS:
      case INTERFACE:
      case ENUM:
      case ANNOTATION_TYPE:
        add(new SrcInnerClass(this, member));
        break;
      default:
        break;
      }
    }
  }

  SrcClassInterface getOwner() {
    return (SrcClassInterface)parent;
  }

  /**
   * Matches when the counts agree and each parameter's type name equals the wanted class's name,
   * either as written or with '$' turned into '.'. A null types array counts as no parameters, and
   * a null entry never matches. For example, a parameter typed p.Outer.Inner matches a class named
   * p.Outer$Inner.
   */
  private static boolean sameTypes(JotMethod m, JotClass[] types) {
    JotClass[] mine = m.getParameterTypes();
    int n = types == null ? 0 : types.length;
    if (mine.length != n)
      return false;
    for (int i = 0; i < n; i++) {
      String a = m.getParameters()[i].getType().getName();
      if (types[i] == null || !(a.equals(types[i].getName()) || a.equals(types[i].getName().replace('$', '.'))))
        return false;
    }
    return true;
  }

  // Comments and blank lines

  void addBlankLine(JotMarker where, boolean after) {
    // A blank line is a comment element with format -1, whose text SrcComment.format makes empty.
    if (parse())
      insertItem(new SrcComment(this, -1, ""), where, after, false);
  }

  JotComment getComment(JotMarker where, boolean after) {
    if (!parse())
      return null;
    SrcSimpleElement at = findChild(where);
    if (at == null)
      return null;
    // Looks at the neighbour just after the marker (after true) or just before it, and returns it
    // only if it is a comment. For a marker at index 0 looking before, i is -1 and the bounds
    // check gives null.
    int i = elements.indexOf(at) + (after ? 1 : -1);
    if (i >= 0 && i < elements.size() && elements.get(i) instanceof SrcComment)
      return (JotComment)elements.get(i);
    return null;
  }

  void removeComment(JotComment comment) {
    if (parse())
      removeElement((SrcSimpleElement)comment);
  }

  JotComment addComment(JotMarker where, boolean after, int format, String text) {
    if (!parse())
      return null;
    SrcComment comment = new SrcComment(this, format, text);
    insertItem(comment, where, after, false);
    return comment;
  }

  // Inner classes and init blocks

  void removeInnerClass(JotInnerClass inner) {
    if (parse())
      removeElement((SrcSimpleElement)inner);
  }

  JotInnerClass addInnerClass(JotMarker where, boolean after, String name, boolean isInterface) {
    if (!parse())
      return null;
    SrcInnerClass inner = new SrcInnerClass(this, name, isInterface);
    insertItem(inner, where, after, true);
    return inner;
  }

  void removeInitBlock(JotInitBlock block) {
    if (parse())
      removeElement((SrcSimpleElement)block);
  }

  JotInitBlock addInitBlock(JotMarker where, boolean after, int flags) {
    if (!parse())
      return null;
    // Only the STATIC bit of flags is read; any other modifier bit is ignored.
    SrcInitBlock block = new SrcInitBlock(this, (flags & Modifier.STATIC) != 0);
    insertItem(block, where, after, true);
    return block;
  }

  // Constructors

  void removeConstructor(JotConstructor constructor) {
    if (parse())
      removeElement((SrcSimpleElement)constructor);
  }

  JotConstructorSource addConstructor(JotMarker where, boolean after, String name) {
    if (!parse())
      return null;
    SrcConstructor constructor = new SrcConstructor(this, name);
    insertItem(constructor, where, after, true);
    return constructor;
  }

  JotConstructor getDeclaredConstructor(JotClass[] parameterTypes) {
    JotConstructor[] all = getDeclaredConstructors();
    for (int i = 0; i < all.length; i++) {
      // The first constructor in source order whose parameter types match wins; with none, the
      // result is null.
      if (sameTypes(all[i], parameterTypes))
        return all[i];
    }
    return null;
  }

  JotConstructor[] getDeclaredConstructors() {
    ArrayList list = items(SrcConstructor.class);
    return (JotConstructor[])list.toArray(new JotConstructor[list.size()]);
  }

  // Methods

  /**
   * A method with an empty body, or with none when suppressHead is set (a declaration). Without a
   * type the method is a constructor.
   */
  JotMethodSource addMethod(JotMarker where, boolean after, String typeName, String name, boolean suppressHead) {
    if (!parse())
      return null;
    SrcMethod method;
    // A null type name makes a constructor, and suppressHead has no effect in that case.
    if (typeName == null)
      method = new SrcConstructor(this, name);
    else
      method = new SrcMethod(this, typeName + " " + name + "()"
        + (suppressHead ? ";" : JotCodeGen.getContinuedBraces(getIndentLevel())));
    insertItem(method, where, after, true);
    return method;
  }

  void removeMethod(JotMethod method) {
    if (parse())
      removeElement((SrcSimpleElement)method);
  }

  JotMethod getDeclaredMethod(String name, JotClass[] parameterTypes) {
    JotMethod[] all = getDeclaredMethods(name);
    for (int i = 0; i < all.length; i++) {
      if (sameTypes(all[i], parameterTypes))
        return all[i];
    }
    return null;
  }

  JotMethod[] getDeclaredMethods(String name) {
    ArrayList list = items(SrcMethod.class);
    ArrayList named = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      SrcMethod m = (SrcMethod)list.get(i);
      // Constructors are SrcMethod subclasses, so they are filtered out here. A null name throws
      // NullPointerException because equals is called on it.
      if (!(m instanceof SrcConstructor) && name.equals(m.getName()))
        named.add(m);
    }
    return (JotMethod[])named.toArray(new JotMethodSource[named.size()]);
  }

  JotMethod[] getDeclaredMethods() {
    ArrayList list = items(SrcMethod.class);
    ArrayList methods = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      if (!(list.get(i) instanceof SrcConstructor))
        methods.add(list.get(i));
    }
    return (JotMethod[])methods.toArray(new JotMethodSource[methods.size()]);
  }

  // Fields

  void removeField(JotField field) {
    if (parse())
      removeElement((SrcSimpleElement)field);
  }

  /**
   * A field "type name;" put after the other fields when no place is given.
   */
  JotFieldDeclaration addField(JotMarker where, boolean before, String typeName, String name) {
    if (!parse())
      return null;
    SrcFieldDeclaration field = new SrcFieldDeclaration(this, typeName + " " + name + ";");
    // With no place given and before false, the new field goes right after the last existing
    // field; with fields a and b present, c goes after b.
    if (where == null && !before) {
      ArrayList fields = items(SrcFieldDeclaration.class);
      if (!fields.isEmpty()) {
        insertItem(field, (JotMarker)fields.get(fields.size() - 1), false, false);
        return field;
      }
      // Fields go before the other members
      before = true;
    }
    insertItem(field, where, before, false);
    return field;
  }

  JotField getDeclaredField(String name) {
    ArrayList list = items(SrcFieldDeclaration.class);
    for (int i = 0; i < list.size(); i++) {
      // Returns the first field whose name matches; a null name throws NullPointerException.
      if (name.equals(((SrcFieldDeclaration)list.get(i)).getName()))
        return (JotField)list.get(i);
    }
    return null;
  }

  JotField[] getDeclaredFields() {
    ArrayList list = items(SrcFieldDeclaration.class);
    return (JotField[])list.toArray(new JotField[list.size()]);
  }
}
