package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.designer.ui.opt.SelectBoxes;
import com.borland.primetime.actions.ActionGroup;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyEditor;

/**
 * The behaviour of the UI designer inside a container of one layout: where added, moved and
 * resized components go, what the status line says meanwhile, how selected components are
 * marked, and the constraints the layout keeps for each child.
 */
public interface LayoutAssistant {
  public void prepareAddComponent(ModelNode node, Point location, Dimension size);

  public void prepareMoveComponent(ModelNode node, Point location, Point grabOffset);

  public void prepareResizeComponent(ModelNode node, SelectNib nib);

  public void prepareSelectComponent(ModelNode node, DesignView view);

  public void prepareChangeLayout(ModelNode container);

  public void layoutChanged(ModelNode container);

  public void cleanupRemovedComponent(ModelNode node);

  public void prepareActionGroup(ActionGroup group);

  public String prepareAddStatus(ModelNode node, ModelNode home, Point location, Dimension size);

  public String prepareMoveStatus(ModelNode node, ModelNode home, Point location, SelectBoxes boxes, Point grabOffset);

  public String prepareMouseMoveStatus(ModelNode node, ModelNode home, Point location);

  public String prepareResizeStatus(ModelNode node, Point location, Dimension size);

  public String prepareCloneStatus(ModelNode node, ModelNode home, Point location);

  public String resizeAction(Point location, DesignView view, SelectNib nib);

  public String getConstraintsType();

  public PropertyEditor getPropertyEditor();
}
