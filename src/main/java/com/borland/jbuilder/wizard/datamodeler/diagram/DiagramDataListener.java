package com.borland.jbuilder.wizard.datamodeler.diagram;

import javax.swing.event.ListDataListener;

/**
 * Hears the items of a diagram model (as a list) and its links.
 */
public interface DiagramDataListener extends ListDataListener {
  public void intervalLinkAdded(DiagramDataEvent e);
  public void intervalLinkRemoved(DiagramDataEvent e);
}
