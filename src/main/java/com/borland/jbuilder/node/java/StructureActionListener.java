package com.borland.jbuilder.node.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StructureActionListener
    implements ActionListener
{
  final JavaStructure structure;

  StructureActionListener(JavaStructure javastructure)
  {
    this.structure = javastructure;
  }

  /**
   * Opens the sort options dialog for the structure.
   */
  public void actionPerformed(ActionEvent actionevent)
  {
    JavaStructure.runSortOptionsDialog(this.structure);
  }
}
