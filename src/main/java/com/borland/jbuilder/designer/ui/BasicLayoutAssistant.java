/*
 * Serves as the layout assistant for containers whose layout manager positions the children.
 * Adding, moving and resizing all come down to prepareAddComponent, which makes sure the live
 * component sits in the parent's live container and then revalidates; the location and size it is
 * given are not applied. Selection is shown by four grey corner nibs that are placed in one batch
 * move and cannot be picked. Status texts report the container and point. Several hooks are empty,
 * and subclasses can use removeBoundsSetting and sortedNodes.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.ui.opt.JavaBatchMove;
import com.borland.jbuilder.designer.ui.opt.MoveElement;
import com.borland.jbuilder.designer.ui.opt.SelectBoxes;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.util.ArrayList;

/**
 * The assistant of a layout that places its children itself (flow, border, grid...): components
 * are added to the container with their constraints and the layout decides where they go; the
 * selected component is marked by four grey corners that do not resize it.
 */
public class BasicLayoutAssistant implements LayoutAssistant {

  public void prepareAddComponent(ModelNode node, Point location, Dimension size) {
    ModelNode parent = node.getParentNode();
    Container container = parent != null ? parent.getLiveContainer() : null;
    Component live = node.getLiveComponent();
    // A node without a parent's live container or without a live component is left alone.
    if (container == null || live == null) {
      return;
    }
    // addLive runs only when the component is not already a child of the container, so repeated
    // calls do not add it again; validate then lets the layout place it.
    if (live.getParent() != container) {
      node.getModel().addLive(container, node);
    }
    container.validate();
    container.repaint();
  }

  public void prepareMoveComponent(ModelNode node, Point location, Point grabOffset) {
    // The point and grab offset are ignored, because the layout decides where the component goes.
    prepareAddComponent(node, location, null);
  }

  /** The rectangle the nib was dragged to, relative to the parent, becomes the component's. */
  public void prepareResizeComponent(ModelNode node, SelectNib nib) {
    Rectangle r = nib.getNibBounds();
    // The nib's rectangle is handed to prepareAddComponent as location and size.
    prepareAddComponent(node, r.getLocation(), r.getSize());
  }

  public void prepareSelectComponent(ModelNode node, DesignView view) {
    Component comp = node.getLiveComponent();
    if (comp == null) {
      return;
    }
    Point p = DesignView.componentAbsLocation(comp);
    Dimension d = comp.getSize();
    SelectNib[] nibs = view.assureNibs(4);
    MoveElement[] elements = new MoveElement[4];
    for (int i = 0; i < 4; i++) {
      SelectNib nib = nibs[i];
      Dimension nibSize = nib.getSize();
      // Bit 0 of the index picks the right edge and indexes below 2 pick the top, giving 0 top
      // left, 1 top right, 2 bottom left and 3 bottom right, the same numbering
      // adjustPositionForNib uses. The minus 1 puts a corner on the component's last pixel.
      int x = (i & 1) == 0 ? p.x : p.x + d.width - 1;
      int y = i < 2 ? p.y : p.y + d.height - 1;
      // Each nib is centred on its corner. For example, a component at (10,10) of size 100x50 with
      // a 6x6 nib puts nib 3 at (106,56).
      elements[i] = new MoveElement(nib, new Point(x - nibSize.width / 2, y - nibSize.height / 2), true);
      nib.setBackground(Color.gray);
      nib.target = node;
      // Unselectable nibs are skipped by DesignView.nibAt, so these corners cannot be dragged to
      // resize.
      nib.setSelectable(false);
      nib.setLayoutAssistant(this);
      nib.type = i;
    }
    new JavaBatchMove().batchMove(elements, true);
    // Nibs beyond the first four, left over from a layout that used more, are hidden and given
    // type -1 so hit tests skip them.
    for (int i = 4; i < nibs.length; i++) {
      nibs[i].type = -1;
      nibs[i].setVisible(false);
    }
  }

  public void prepareChangeLayout(ModelNode container) {
  }

  public void layoutChanged(ModelNode container) {
  }

  public void cleanupRemovedComponent(ModelNode node) {
  }

  public void prepareActionGroup(ActionGroup group) {
  }

  public String prepareAddStatus(ModelNode node, ModelNode home, Point location, Dimension size) {
    // The container is printed through its string form. For example, a point of (12,30) gives the
    // container followed by " x: 12 y: 30".
    return location != null ? home + " x: " + location.x + " y: " + location.y : String.valueOf(home);
  }

  public String prepareMoveStatus(ModelNode node, ModelNode home, Point location, SelectBoxes boxes,
                                  Point grabOffset) {
    Component comp = node.getLiveComponent();
    Container c = home.getLiveContainer();
    if (comp != null && c != null) {
      Point p = DesignView.componentAbsLocation(c);
      // The outline goes where the component's top left would land, which is the container's
      // position plus the pointer minus the grab offset. For example, a container at (10,10), a
      // pointer at (50,40) and a grab offset of (5,5) give (55,45), drawn at the component's
      // current size.
      p.x += location.x - grabOffset.x;
      p.y += location.y - grabOffset.y;
      boxes.show(0, p, comp.getSize(), 2);
    }
    return prepareAddStatus(node, home, location, null);
  }

  public String prepareMouseMoveStatus(ModelNode node, ModelNode home, Point location) {
    // Reports the node under the pointer if there is one, otherwise the container.
    return String.valueOf(node != null ? node : home);
  }

  public String prepareResizeStatus(ModelNode node, Point location, Dimension size) {
    // With no size the status is empty; otherwise the width and height are formatted into a
    // designer string.
    return size != null ? Strings.format(DesignerStrings.getString(32),
        new String[] {Integer.toString(size.width), Integer.toString(size.height)}) : "";
  }

  public String prepareCloneStatus(ModelNode node, ModelNode home, Point location) {
    return prepareAddStatus(node, home, location, null);
  }

  public String resizeAction(Point location, DesignView view, SelectNib nib) {
    Point p = nib.getRectangleLocation();
    Dimension d = nib.getRectangleDimension();
    // The nib's stored rectangle is stretched to the pointer by the nib's type, then drawn as the
    // drag outline, and the new size becomes the status.
    DesignView.adjustPositionForNib(p, d, location, nib.type);
    view.getTempComponent().show(0, p, d, 2);
    return prepareResizeStatus((ModelNode) nib.target, p, d);
  }

  /** The constraints of add(Component, Object), read as they stand in the source. */
  public String getConstraintsType() {
    return "java.lang.Object";
  }

  public PropertyEditor getPropertyEditor() {
    return null;
  }

  /** Drops a setBounds() setting, which the container's layout would only fight with. */
  protected void removeBoundsSetting(ModelNode node) {
    CmtPropertyState bounds = node.getSubcomponent().getPropertyState("bounds");
    // The property is reset only when a setting is present, so components without one are not
    // touched.
    if (bounds != null && bounds.getPropertySetting() != null) {
      bounds.reset();
    }
  }

  /** The child nodes of a container, in their order. */
  protected ArrayList sortedNodes(ModelNode container) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < container.getChildCount(); i++) {
      list.add(container.getChildAt(i));
    }
    return list;
  }
}
