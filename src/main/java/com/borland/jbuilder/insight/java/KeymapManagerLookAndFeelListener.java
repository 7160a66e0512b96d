/*
 * On any property change, refreshes the UI delegates of each keymap's information panel in the
 * manager, so that they take on the current look and feel.
 */
package com.borland.jbuilder.insight.java;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

class KeymapManagerLookAndFeelListener implements PropertyChangeListener {
  final JavaInsightKeymapManager manager;

  KeymapManagerLookAndFeelListener(JavaInsightKeymapManager manager) {
    this.manager = manager;
  }

  // change the keymap panels to the new default look&feel
  public void propertyChange(PropertyChangeEvent event) {
    // Skips a null keymap list and any keymap without an information panel.
    if(manager.keymaps != null) {
      for(JavaInsightKeymap keymap : (ArrayList<JavaInsightKeymap>)manager.keymaps) {
        if(keymap.getInformationPanel() != null) {
          SwingUtilities.updateComponentTreeUI(keymap.getInformationPanel());
        }
      }
    }
  }
}
