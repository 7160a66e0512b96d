package com.borland.jbuilder.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolDoubleClickListener extends MouseAdapter {
    /**
     * Will receive mouse events on the tool list.  If there is a double-click
     * on the list, show the CommandLineToolDialog for the selected tool.
     */
    ToolDoubleClickListener() {
    }

    /**
     * mousePressed in interface MouseListener
     */
    public void mousePressed(MouseEvent e) {
      // Reacts only to the second press of a double click. A double click with no selected tool
      // opens nothing.
      if (e.getClickCount() == 2) {
        // Show the tool dialog
        CommandLineTool tool = (CommandLineTool) CommandLineToolManagerDialog.toolList.getSelectedValue();
        if (tool != null) {
          CommandLineToolManager.showSingleToolDialog(tool);
        }
      }
    }
  }
