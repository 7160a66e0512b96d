package com.borland.jbuilder.wizard.datamodeler.diagram;

import javax.swing.event.ListDataEvent;

/**
 * A link added to or removed from a diagram model: index0 is the master item, index1 the detail.
 */
public class DiagramDataEvent extends ListDataEvent {

  public static final int LINK_ADDED = 100;
  public static final int LINK_REMOVED = 101;

  private int master;
  private int detail;
  private int linkType;

  public DiagramDataEvent(Object source, int type, int index0, int index1, int linkType) {
    super(source, type, index0, index1);
    this.master = index0;
    this.detail = index1;
    this.linkType = linkType;
  }

  /**
   * Unlike a ListDataEvent, the two indexes are kept as given (not ordered).
   */
  public int getIndex0() {
    return master;
  }

  public int getIndex1() {
    return detail;
  }

  public int getLinkType() {
    return linkType;
  }
}
