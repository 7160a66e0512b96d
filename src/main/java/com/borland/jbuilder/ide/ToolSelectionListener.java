package com.borland.jbuilder.ide;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ToolSelectionListener implements ListSelectionListener {

    final CommandLineToolManagerDialog dialog;

    /**
     * After the listener handles the event, this will enable or disable tool buttons based on
     * whether an item is selected in the tool list.
     */
    ToolSelectionListener(CommandLineToolManagerDialog dialog) {
      this.dialog = dialog;
    }

    /**
     * valueChanged in interface ListSelectionListener
     */
    public void valueChanged(ListSelectionEvent e) {
      // Adjusting events during a drag are skipped. Delete and Edit are enabled only while a row
      // is selected, since the index is -1 when none is.
      if (!e.getValueIsAdjusting()) {
        dialog.deleteButton.setEnabled(CommandLineToolManagerDialog.toolList.getSelectedIndex() >= 0);
        dialog.editButton.setEnabled(CommandLineToolManagerDialog.toolList.getSelectedIndex() >= 0);
      }
    }
  }
