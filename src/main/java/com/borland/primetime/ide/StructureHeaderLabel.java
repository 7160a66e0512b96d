package com.borland.primetime.ide;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

class StructureHeaderLabel
    extends JLabel {

  StructureHeaderLabel(StructureView a_view, String text, int align) {
    super(text, align);
  }

  /**
   * Overriding method to ensure the UI stays current with LAF changes.
   */
  public void updateUI() {
    // Colors and border are reapplied after super.updateUI, since a look-and-feel change resets
    // them. Opaque so the background is painted.
    super.updateUI();

    setBackground(UIManager.getColor("Tree.background"));
    setForeground(UIManager.getColor("Tree.foreground"));
    setBorder(BorderFactory.createEtchedBorder());
    setOpaque(true);
  }

}
