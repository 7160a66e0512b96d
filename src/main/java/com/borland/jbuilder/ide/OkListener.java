package com.borland.jbuilder.ide;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class OkListener
extends Object
implements ActionListener {
  final CommandLineToolDialog dialog;

  OkListener(CommandLineToolDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // An empty title or program shows an error message (type 0, the error icon) and returns,
    // leaving the dialog open for correction.
    if ((this.dialog.titleField.getText().length() == 0) || (this.dialog.programField.getText().length() == 0)) {
      JOptionPane.showMessageDialog((Component)event.getSource(), ResourceStrings.getString(36), ResourceStrings.getString(37), 0);
      return;
    }
    CommandLineToolDialog.getTool(this.dialog).setTitle(this.dialog.titleField.getText());
    CommandLineToolDialog.getTool(this.dialog).setProgram(this.dialog.programField.getText());
    CommandLineToolDialog.getTool(this.dialog).setParams(this.dialog.paramsField.getText());
    CommandLineToolDialog.getTool(this.dialog).setService(this.dialog.serviceCheck.isSelected());
    // New tools go through addTool with the flag true. Existing ones are updated in place and
    // saved explicitly in this branch.
    if (!CommandLineToolDialog.isExistingTool(this.dialog)) {
      CommandLineToolManager.addTool(CommandLineToolDialog.getTool(this.dialog), true);
      CommandLineToolListModel model = (CommandLineToolListModel)CommandLineToolManagerDialog.getToolList().getModel();
      // The list model gets the new tool only if the manager dialog's list has a model.
      if (model != null) {
        model.add(CommandLineToolDialog.getTool(this.dialog));
      }
    } else {
      CommandLineToolManager.updateTool(CommandLineToolDialog.getTool(this.dialog));
      ((CommandLineToolListModel)CommandLineToolManagerDialog.getToolList().getModel()).update(CommandLineToolDialog.getTool(this.dialog));
      CommandLineToolManager.save();
    }
    this.dialog.dispose();
  }
}
