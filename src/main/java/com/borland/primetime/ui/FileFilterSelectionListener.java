package com.borland.primetime.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 *  FileFilterSelectionListener is the ItemListener implementation installed on
 *  a combobox of file filters.  When a filter is selected, we
 *  simply update the filter to use in the file chooser panel.
 */
class FileFilterSelectionListener implements ItemListener {
  private final JComboBox combo;

  FileFilterSelectionListener(JComboBox combo) {
    this.combo = combo;
  }

  public void itemStateChanged(ItemEvent event) {
    // Changes also fire DESELECTED for the old item; this test applies the filter once.
    if (event.getStateChange() == ItemEvent.SELECTED) {
      // Every item must be a JBFileFilter or the cast throws.
      JBFileFilter filter = (JBFileFilter)combo.getSelectedItem();
      JBFileChooser.getChooserPanel().setSelectedFileFilter(filter);
    }
  }
}
