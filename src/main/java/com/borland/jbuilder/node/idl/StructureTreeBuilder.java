package com.borland.jbuilder.node.idl;

import java.util.ArrayList;

// A class for assembling a structure tree from structure elements
// and open "parenthesis" events produced by a structure builder.

class StructureTreeBuilder implements IDLStructureHost {
  final IDLStructure structure;
  private final IDLTreeNode rootNode;

  ArrayList parentStack;
  IDLTreeNode current;

  StructureTreeBuilder(IDLStructure structure, IDLTreeNode rootNode) {
    super();
    this.structure = structure;
    this.rootNode = rootNode;
    current = this.rootNode;
    this.parentStack = new ArrayList();
  }

  /**
   * Each newElement needs exactly one matching endElement. An extra one removes from an empty list
   * and throws IndexOutOfBoundsException.
   */
  public void endElement() {
    current = (IDLTreeNode)parentStack.remove(parentStack.size() - 1);
  }

  /**
   * The new node becomes current, so later elements nest under it until endElement.
   */
  public void newElement(IDLStructureElement elem) {
    IDLTreeNode node = new IDLTreeNode(structure, elem);

    current.add(node);
    parentStack.add(current);
    current = node;
  }
}
