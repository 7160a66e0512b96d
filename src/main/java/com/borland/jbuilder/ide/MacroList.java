package com.borland.jbuilder.ide;

import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class MacroList
extends JList {
  public String getToolTipText(MouseEvent event) {
    String toolTip = null;
    int index = this.locationToIndex(event.getPoint());
    // The cast requires the model to be a DefaultListModel that holds CommandLineToolItem entries.
    CommandLineToolItem item = (CommandLineToolItem)((DefaultListModel)this.getModel()).get(index);
    if (item != null) {
      toolTip = new MacroExpander("(" + item.getName() + ")").toString();
    }
    return toolTip;
  }
}
