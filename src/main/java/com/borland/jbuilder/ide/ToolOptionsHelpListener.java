/*
 * Shows the tool options help topic when an action arrives, passing the manager dialog's
 * testButton as the component to show it for.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolOptionsHelpListener implements ActionListener {
    final CommandLineToolManagerDialog dialog;

    ToolOptionsHelpListener(CommandLineToolManagerDialog commandLineToolManagerDialog) {
      dialog = commandLineToolManagerDialog;
    }

    /**
     * actionPerformed in interface ActionListener
     */
    public void actionPerformed(ActionEvent e) {
      JBuilderHelp.TOPIC_ToolOptions.show( dialog.testButton );
    }
  }
