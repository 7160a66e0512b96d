package com.borland.jbuilder.wizard.datamodeler.diagram;

/**
 * An arrow of the diagram from one item (master) to another (detail), of a link type 0..4.
 */
public class DiagramLink {

  private DiagramItem item1;
  private DiagramItem item2;
  private int linkType;

  public DiagramLink(DiagramItem item1, DiagramItem item2, int linkType) {
    this.item1 = item1;
    this.item2 = item2;
    this.linkType = linkType;
  }

  public DiagramItem getItem1() { return item1; }
  public DiagramItem getItem2() { return item2; }
  public int getLinkType() { return linkType; }
}
