/*
 * Opens the single-tool dialog for whichever tool is selected in the manager dialog's static tool
 * list, passing null when nothing is selected.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditToolListener implements ActionListener {
    /**
     * actionPerformed in interface ActionListener
     */
    public void actionPerformed(ActionEvent e) {
      CommandLineToolManager.showSingleToolDialog( (CommandLineTool)
                                                  CommandLineToolManagerDialog.toolList.getSelectedValue());
    }
  }
