/*
 * Deletes the tool selected in the manager dialog's shared static tool list, first through
 * CommandLineToolManager and then from the list model.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteToolListener
    implements ActionListener {
  final CommandLineToolManagerDialog dialog;

  DeleteToolListener(CommandLineToolManagerDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * actionPerformed in interface ActionListener
   */
  public void actionPerformed(ActionEvent e) {
    CommandLineToolManager.deleteTool( (CommandLineTool) CommandLineToolManagerDialog.toolList.getSelectedValue());
    ( (CommandLineToolListModel) CommandLineToolManagerDialog.toolList.getModel()).remove(
        CommandLineToolManagerDialog.toolList.getSelectedValue());
    // Once the item is gone, Delete and Edit stay disabled until ToolSelectionListener re-enables
    // them for a new selection.
    dialog.deleteButton.setEnabled(false);
    dialog.editButton.setEnabled(false);
  }
}
