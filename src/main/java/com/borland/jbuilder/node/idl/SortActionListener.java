/*
 * Opens the structure view's property dialog when the popup item fires, through
 * IDLStructure.editProperties, which then re-sorts the tree.
 */
package com.borland.jbuilder.node.idl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup menu action listener

class SortActionListener implements ActionListener {
  final IDLStructure structure;

  SortActionListener(IDLStructure structure) {
    this.structure = structure;
  }

  public void actionPerformed(ActionEvent e) {
    IDLStructure.editProperties(structure);
  }

}
