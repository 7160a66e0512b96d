/*
 * Builds a StructureNode tree from parser callbacks. newElement adds a node under the current one,
 * pushes the current node and descends into the new one. endElement pops back to the parent, so
 * each newElement needs exactly one matching endElement.
 */
package com.borland.jbuilder.node.java;

import java.util.ArrayList;

/**
 * The structure host callback that adds parsed elements to a StructureNode tree.
 */
class StructureTreeBuilder implements JavaStructureHost
{
   final JavaStructure structure;
   private final StructureNode node;
   ArrayList stack;
   StructureNode current;

   StructureTreeBuilder(JavaStructure javaStructure, StructureNode structureNode)
   {
      this.structure = javaStructure;
      this.node = structureNode;
      current = this.node;
      stack = new ArrayList();
   }

   public void endElement()
   {
      current = (StructureNode) stack.remove(stack.size() - 1);
   }

   public void newElement(JavaStructureElement element)
   {
      StructureNode childNode = new StructureNode(structure, element);
      current.add(childNode);
      stack.add(current);
      current = childNode;
   }
}
