/*
 * Opens CommandLineToolManager's single-tool dialog with a null tool, unlike EditToolListener,
 * which passes the selected tool.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewToolListener implements ActionListener {
    NewToolListener() {
    }

    /**
     * actionPerformed in interface ActionListener
     */
    public void actionPerformed(ActionEvent e) {
      CommandLineToolManager.showSingleToolDialog(null);
    }
  }
