/*
 * Forwards every action event to JavaStructure.runSortOptionsDialog for the structure given at
 * construction; the event itself is not examined.
 */
package com.borland.jbuilder.node.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StructureActionListener
    implements ActionListener
{
  final JavaStructure structure;

  StructureActionListener(JavaStructure structure)
  {
    this.structure = structure;
  }

  public void actionPerformed(ActionEvent e)
  {
    JavaStructure.runSortOptionsDialog(this.structure);
  }
}
