package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.lang.reflect.Modifier;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A class of the inheritance chain; its children are the methods it declares that a subclass can
 * override or implement.
 */
class ClassNode extends DefaultMutableTreeNode {
  JotClass jotClass;

  ClassNode(JotClass jotClass, StubGenerator generator) {
    super(jotClass.getName());
    this.jotClass = jotClass;
    JotMethod[] methods = jotClass.getDeclaredMethods();
    for (int i = 0; methods != null && i < methods.length; i++) {
      int mod = methods[i].getModifiers();
      if (!Modifier.isPrivate(mod) && !Modifier.isStatic(mod) && !Modifier.isFinal(mod)
          && !methods[i].getName().equals("<init>") && !methods[i].getName().equals("<clinit>")) {
        add(new MethodNode(methods[i]));
      }
    }
  }
}
