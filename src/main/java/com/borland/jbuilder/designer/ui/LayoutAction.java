package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

/**
 * Base of the align, space and size commands of the design view's context menu (null and XY
 * layouts). They work on the selected components, the first being the reference, inside the
 * first one's container; the design view is the action's source.
 */
abstract class LayoutAction extends UpdateAction {
  final int minimum;

  LayoutAction(String text, char mnemonic, String description, Icon icon, int minimum) {
    super(text, mnemonic, description, icon);
    this.minimum = minimum;
  }

  public void update(Object source) {
    setEnabled(source instanceof DesignView && !((DesignView) source).isReadOnly()
        && ((DesignView) source).getSelectedPaths().size() >= minimum);
  }

  public void actionPerformed(ActionEvent e) {
    if (!(e.getSource() instanceof DesignView)) {
      return;
    }
    DesignView view = (DesignView) e.getSource();
    ArrayList list = view.getSelectedPaths();
    if (list.size() < minimum) {
      return;
    }
    ModelNode container = ((ModelNode) ((TreePath) list.get(0)).getLastPathComponent()).getParentNode();
    if (container == null || container.getSubcomponent() == null) {
      return;
    }
    boolean xy = view.getModel().getAssistant(container) instanceof XYLayoutAssistant;
    if (perform(xy, list, container)) {
      view.viewer.commit();
      view.showSelection();
    }
  }

  abstract boolean perform(boolean xy, ArrayList list, ModelNode container);
}
