package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotMethod;

import javax.swing.tree.DefaultMutableTreeNode;

class MethodNode
    extends DefaultMutableTreeNode
{
  // signature is the user object of the tree node. The string value of this
  // field defines the text displayed for the tree node.
  String signature;

  // jotMethod defines the method represented by this tree node
  JotMethod jotMethod;

// get the JotMethod object
  public JotMethod getMethod()
  {
    return jotMethod;
  }

  //
  // return the node's user object
  //
  public Object getUserObject()
  {
    return signature;
  }

  //
  // construct new node, both user object and key value of method are already known at this time
  //
  public MethodNode(JotMethod method)
  {
    jotMethod = method;
    // Types are cut to short names and parameter names are left out, so foo(java.util.List a, int
    // b) gives "foo(List, int)". This is both the label and the key for matching methods, so types
    // differing only by package share a key.
    signature = method.getName() + "(" +
                StubGenerator.buildParameterTextFor(method, false, true) +
                ")";
  }
}
