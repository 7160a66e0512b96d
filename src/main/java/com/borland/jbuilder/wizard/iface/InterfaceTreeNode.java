/*
 * Shows a lazily built Swing tree whose nodes wrap either an IDE Node or a JotClass. A node with a
 * Node target lists its PackageNode display children, then the public interfaces found among the
 * package's class files. JotClass targets are always leaves. Child data is read once, on the first
 * getChildCount or getChildAt. getChildAt then creates child tree nodes one slot at a time and
 * caches them in an array that runs parallel to childData.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class InterfaceTreeNode extends DefaultMutableTreeNode
{
  /**
   * Passed unchanged to every child node that getChildAt creates.
   */
  final InterfaceBrowserTree tree;
  /**
   * Same length as childData once loaded; each slot stays null until getChildAt fills it.
   */
  private InterfaceTreeNode[] childNodes;
  /**
   * Null until children are loaded; after that it holds PackageNode and JotClass entries in
   * display order.
   */
  private Object[] childData;
  /**
   * Either a Node or a JotClass; isLeaf, getAllowsChildren and loadChildren each branch on which
   * one it is.
   */
  private Object target;

  static Object getTarget(InterfaceTreeNode itn){
    return itn.target;
  }

  public Enumeration children(){
    return new ChildrenEnumeration(null, this);
  }

  /**
   * Answers without loading children where it can; when a Node has no display children, the empty
   * arrays cached here make later loads skip the query.
   */
  public boolean isLeaf(){
    if (childData != null){
      return (childData.length == 0);
    }
    if (target instanceof Node){
      if (((Node)target).hasDisplayChildren()){
        return false;
      } else {
        childData = Node.EMPTY_ARRAY;
        childNodes = new InterfaceTreeNode[0];
        return true;
      }
    }
    return true;
  }

  public boolean getAllowsChildren(){
    return target instanceof Node;
  }

  public int getIndex(TreeNode treeNode){
    for (int i=0; i<childNodes.length; i++){
      if (treeNode == childNodes[i]) return i;
    }
    return -1;
  }

  public int getChildCount(){
    loadChildren();
    return childNodes.length;
  }

  /**
   * The kind of childData[i] picks the constructor, so anything that is not a Node is cast to
   * JotClass.
   */
  public TreeNode getChildAt(int i){
    loadChildren();
    if (childNodes[i] == null){
      if (childData[i] instanceof Node){
        childNodes[i] = new InterfaceTreeNode(tree,(Node)childData[i]);
      } else {
        childNodes[i] = new InterfaceTreeNode(tree,(JotClass)childData[i]);
      }
    }
    return childNodes[i];
  }

  public InterfaceTreeNode(InterfaceBrowserTree tree, JotClass jotClass)
  {
    this.tree = tree;
    setUserObject(JotNames.getShortClassName(jotClass.getName()));
    target = jotClass;
  }

  public InterfaceTreeNode(InterfaceBrowserTree tree, Node node){
    this.tree = tree;
    String displayName = node.getDisplayName();
    // Only Java and class file names lose their extension, so "Foo.java" is shown as "Foo"; a name
    // with no dot is left unchanged.
    if ((node instanceof JavaFileNode) ||
        (node instanceof ClassFileNode))
    {
      int dotIndex = displayName.lastIndexOf('.');
      if (dotIndex != -1){
        displayName = displayName.substring(0,dotIndex);
      }
    }
    setUserObject(displayName);
    target = node;
  }

  private void loadChildren(){
    // Non-Node targets get fresh empty arrays on every call rather than cached ones.
    if (!(target instanceof Node)){
      childData = new Node[0];
      childNodes = new InterfaceTreeNode[0];
      return;
    }
    if (childData == null){
      childData = ((Node)target).getDisplayChildren();
      ArrayList list = new ArrayList();

      // Only package children are kept from the display children; interfaces are appended after
      // them.
      for (int i=0; i<childData.length; i++){
        if (childData[i] instanceof PackageNode){
          list.add(childData[i]);
        }
      }

      JotPackages packages = InterfaceWizard.project.getJotPackages();
      try
      {
        ArrayList allFiles =
          packages.getFilesArray(((PackageNode)target).getName(),1);
        for (int i=0; i<allFiles.size(); i++){
          JotFile file = (JotFile) allFiles.get(i);
          String name = file.getName();
          // Strips the ".class" suffix so the class can be looked up by its qualified name, e.g.
          // "Runnable.class" in java.lang becomes "java.lang.Runnable".
          name = name.substring(0,name.indexOf(".class"));
          JotClass jotClass = file.getClass(file.getPackage()+"."+name);
          // Unresolved classes, non-interfaces and non-public interfaces are left out of the child
          // list.
          if (jotClass == null) continue;
          if (!jotClass.isInterface()) continue;
          if (!Modifier.isPublic(jotClass.getModifiers())) continue;
          list.add(jotClass);
        }
        childData = list.toArray(new Object[list.size()]);
      }
      catch (Exception ex)
      {
        // If anything in the try block throws, childData keeps the unfiltered display children.
        System.err.println(ex.toString() + " geting children of "
          +((PackageNode)target).getName());
        ex.printStackTrace();
      }

      // Sized from the final childData, and only when not already allocated.
      if (childNodes == null) childNodes = new InterfaceTreeNode[childData.length];
    }
  }
}
