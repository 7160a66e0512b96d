package com.borland.jbuilder.build;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks on to the IDL symbols panel
 */

class IDLSymbolsPanelClickListener extends MouseAdapter {
  final IDLSymbolsPanel symbolsPanel;

  IDLSymbolsPanelClickListener(IDLSymbolsPanel vbidlsympanel) {
    symbolsPanel = vbidlsympanel;
  }

  /**
   * Every click, whatever its count, is passed on with its event so the panel can update its
   * remove button.
   */
  public void mouseClicked(MouseEvent event) {
    symbolsPanel.updateRemoveButton(event);
  }
}
