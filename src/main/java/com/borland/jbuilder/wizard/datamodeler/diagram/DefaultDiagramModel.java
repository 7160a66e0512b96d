package com.borland.jbuilder.wizard.datamodeler.diagram;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.event.ListDataListener;

/**
 * The items of a diagram (a list model) and the links between them. Each link is kept under a
 * key and reported to the DiagramDataListeners among the list's listeners.
 */
public class DefaultDiagramModel extends DefaultListModel {

  private ArrayList linkKeys = new ArrayList();
  ArrayList linkEnds = new ArrayList();

  /**
   * Adds a link from master to detail (both elements of this list) under key; a link already
   * under that key is replaced.
   */
  public void addLink(Object key, Object master, Object detail, int linkType) {
    removeLink(key);
    int index0 = indexOf(master);
    int index1 = indexOf(detail);
    if (index0 < 0 || index1 < 0)
      return;
    linkKeys.add(key);
    linkEnds.add(new Object[] {master, detail, Integer.valueOf(linkType)});
    fireLink(new DiagramDataEvent(this, DiagramDataEvent.LINK_ADDED, index0, index1, linkType));
  }

  public void removeLink(Object key) {
    if (key == null)
      return;
    int i = linkKeys.indexOf(key);
    if (i < 0)
      return;
    Object[] ends = (Object[])linkEnds.get(i);
    linkKeys.remove(i);
    linkEnds.remove(i);
    fireLink(new DiagramDataEvent(this, DiagramDataEvent.LINK_REMOVED, indexOf(ends[0]), indexOf(ends[1]),
                                  ((Integer)ends[2]).intValue()));
  }

  private void fireLink(DiagramDataEvent e) {
    ListDataListener[] listeners = getListDataListeners();
    for (int i = listeners.length - 1; i >= 0; i--) {
      if (listeners[i] instanceof DiagramDataListener) {
        if (e.getType() == DiagramDataEvent.LINK_ADDED)
          ((DiagramDataListener)listeners[i]).intervalLinkAdded(e);
        else
          ((DiagramDataListener)listeners[i]).intervalLinkRemoved(e);
      }
    }
  }
}
