package com.borland.jbuilder.wizard.datamodeler.diagram;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Hears the selection of a diagram and the user's drag from one item to another
 * (firstIndex: dragged from, lastIndex: dropped on).
 */
public interface DiagramSelectionListener extends ListSelectionListener {
  public void addLinkGesture(ListSelectionEvent e);
}
