package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.primetime.node.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Gathers the classes a deployment needs: the classes given, then, transitively, every class they
 * refer to that is found on the project's class path outside the JDK. Names not found are kept as
 * missing; other project files (resources) are kept as dependencies.
 */
class ClassCollector {

  private JotPackages packages;
  private LinkedList pending = new LinkedList();
  private HashSet seen = new HashSet();
  private ArrayList classes = new ArrayList();
  private ArrayList dependencies = new ArrayList();
  private ArrayList missingClasses;

  ClassCollector(JotPackages packages) {
    this.packages = packages;
  }

  /**
   * Adds a class; with follow set, the classes it refers to are collected by collectPending.
   */
  void addClass(ClassWrapper wrapper, boolean follow) {
    String name = wrapper.getName();
    if (!seen.add(name))
      return;
    classes.add(name);
    if (follow)
      pending.add(wrapper);
  }

  void addNode(Node node) {
    if (!dependencies.contains(node))
      dependencies.add(node);
  }

  void collectPending(ProgressDialog progress) {
    while (!pending.isEmpty()) {
      ClassWrapper wrapper = (ClassWrapper)pending.removeFirst();
      if (progress != null)
        progress.setProcessingText(wrapper.getName());
      ArrayList names = wrapper.getReferencedClassNames();
      for (int i = 0; i < names.size(); i++) {
        String name = (String)names.get(i);
        if (seen.contains(name) || isJdkClass(name))
          continue;
        JotClass jc = packages.getClass(name, 1);
        if (jc instanceof ClsClass)
          addClass(new ClassWrapper((ClsClass)jc), true);
        else {
          seen.add(name);
          if (missingClasses == null)
            missingClasses = new ArrayList();
          missingClasses.add(name);
        }
      }
    }
  }

  private static boolean isJdkClass(String name) {
    return name.startsWith("java.")
      || ClassLoader.getPlatformClassLoader().getResource(name.replace('.', '/') + ".class") != null;
  }

  ArrayList getClasses() {
    return classes;
  }

  ArrayList getDependencies() {
    return dependencies;
  }

  /**
   * Null when every class was found.
   */
  ArrayList getMissingClasses() {
    return missingClasses;
  }
}
