/*
 * Records one component's bounds and carves out a region for it around a parent area. attachTo
 * decides whether the component sits above, below, left of or right of its parent, and takes that
 * strip from the parent's remaining ownedArea. The static allBounds grows with each constructed
 * LayoutArea, and the root's ownedArea starts from it, so all areas should be built before any
 * attachTo call. Because attachTo shrinks the parent's ownedArea, the order of attachTo calls
 * changes the result.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

class LayoutArea {
  public Component component;
  public Rectangle bounds;
  public Point location;
  public Dimension size;
  public int subscript;
  public ModelNode node;
  LayoutArea parent;
  public Rectangle originalArea;
  public Rectangle ownedArea = new Rectangle();
  public String position;
  public float proportion;
  static Rectangle allBounds;

/// Geometric Methods
  boolean overlaps(int xPosition,
                   int xSize,
                   int yPosition,
                   int ySize) {
    // Despite their names, the parameters are two (start, length) spans. The result is true when
    // either start lies inside the other span, or when the first span's end falls in (yPosition,
    // yPosition + ySize]. For example, spans 0..10 and 5..20 overlap, but 0..10 and 10..20 do not.
    return xPosition <= yPosition && yPosition < xPosition + xSize ||
        yPosition <= xPosition && xPosition < yPosition + ySize ||
        yPosition < xPosition + xSize && xPosition + xSize <= yPosition + ySize;
  }

  void attachTo(LayoutArea parent) {
    this.parent = parent;
    // A null parent makes this area the root: it owns all of allBounds and becomes its own parent.
    if (parent == null) {
      ownedArea = new Rectangle(allBounds.x,
                                allBounds.y,
                                allBounds.width,
                                allBounds.height);
      proportion = 1;
      position = "Root";
      this.parent = this;
    }
    else {
      // Horizontal overlap with the parent means this area is stacked above or below it and takes
      // the parent's full owned width; otherwise it sits beside the parent and takes the full
      // owned height.
      if (overlaps(location.x, size.width,
                   parent.location.x, parent.size.width)) {
        ownedArea.width = parent.ownedArea.width;
        ownedArea.x = parent.ownedArea.x;
        if (location.y < parent.location.y) {
          // Example: with the parent owning y 0 to 100 and located at y 40, proportion is 0.4.
          // This area owns y 0 with height 40, and the parent's owned area becomes y 40 with
          // height 60.
          proportion = (float)(parent.location.y - parent.ownedArea.y) /
              parent.ownedArea.height;
          position = "Top";
          ownedArea.height = parent.location.y - parent.ownedArea.y;
          ownedArea.y = parent.ownedArea.y;
          parent.ownedArea.y = ownedArea.y + ownedArea.height;
          parent.ownedArea.height = parent.ownedArea.height - ownedArea.height;
        }
        else {
          // Example: with the parent owning y 0 to 100, located at y 40 with height 30, proportion
          // is (100 - 40 - 30) / 100 = 0.3. This area owns y 70 with height 30, and the parent's
          // owned height drops to 70 while its y stays the same.
          proportion = (float)(parent.ownedArea.height + parent.ownedArea.y -
                               parent.location.y - parent.size.height) /
              parent.ownedArea.height;
          position = "Bottom";
          ownedArea.y = parent.size.height + parent.location.y;
          ownedArea.height = parent.ownedArea.y + parent.ownedArea.height -
              ownedArea.y;
          parent.ownedArea.height = parent.ownedArea.height - ownedArea.height;
        }
      }
      else {
        ownedArea.height = parent.ownedArea.height;
        ownedArea.y = parent.ownedArea.y;
        if (location.x < parent.location.x) {
          proportion = (float)(parent.location.x -
                               parent.ownedArea.x) / parent.ownedArea.width;
          position = "Left";
          ownedArea.width = parent.location.x - parent.ownedArea.x;
          ownedArea.x = parent.ownedArea.x;
          parent.ownedArea.x = ownedArea.x + ownedArea.width;
          parent.ownedArea.width = parent.ownedArea.width - ownedArea.width;
        }
        else {
          proportion = (float)(parent.ownedArea.width + parent.ownedArea.x -
                               parent.location.x - parent.size.width) /
              parent.ownedArea.width;
          position = "Right";
          ownedArea.x = parent.size.width + parent.location.x;
          ownedArea.width = parent.ownedArea.x + parent.ownedArea.width -
              ownedArea.x;
          parent.ownedArea.width = parent.ownedArea.width - ownedArea.width;
        }
      }
    }
    // Keeps a copy of the area as first assigned, because children attached later shrink
    // ownedArea.
    originalArea = new Rectangle(ownedArea.x, ownedArea.y, ownedArea.width,
                                 ownedArea.height);
  }

  void setOwnedArea(Rectangle area) {
    ownedArea = area;
  }

  public String toString() {
    return node.toString() +
        " " +
        bounds.toString();
  }

  /**
   * When allBounds is still null, the node's parent must be a ModelNode, because its live
   * component's size seeds the shared bounds.
   */
  public LayoutArea(ModelNode node, int subscript) {
    component = node.getLiveComponent();
    bounds = component.getBounds();
    location = new Point(bounds.x, bounds.y);
    size = new Dimension(bounds.width, bounds.height);
    this.subscript = subscript;
    this.node = node;
    if (allBounds == null) {
      Dimension dim = ( (ModelNode)node.getParent()).getLiveComponent().
          getSize();
      allBounds = new Rectangle(dim);
    }
    // Widens the shared allBounds to cover this component, so it spans every LayoutArea built so
    // far.
    allBounds = allBounds.union(bounds);
  }

}
