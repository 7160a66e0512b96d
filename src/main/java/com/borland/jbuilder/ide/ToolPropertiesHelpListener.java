/*
 * Shows the tool properties help topic when an action arrives, passing the tool dialog's
 * helpButton as the component to show it for.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolPropertiesHelpListener implements ActionListener {
    final CommandLineToolDialog dialog;

    ToolPropertiesHelpListener(CommandLineToolDialog dialog) {
      this.dialog = dialog;
    }

    /**
     * actionPerformed in interface ActionListener
     */
    public void actionPerformed(ActionEvent e) {
      JBuilderHelp.TOPIC_ToolProperties.show(
          dialog.helpButton);
    }
  }
