package com.borland.primetime.actions;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A row of tool bars, one per added ActionGroup, all acting for the same source.
 */
public class ActionToolBarPane extends JPanel {

  protected Object source;
  protected boolean horizontal = true;
  protected ActionPopupMenu pop;

  public ActionToolBarPane(Object source) {
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    this.source = source;
    setBorder(new ToolBarPaneBorder(this));
    addMouseListener(new ToolBarPaneMouseHandler(this));
  }

  public void addGroup(ActionGroup group) {
    add(new ActionToolBar(source, group, null, true, horizontal));
    revalidate();
    repaint();
  }
}
