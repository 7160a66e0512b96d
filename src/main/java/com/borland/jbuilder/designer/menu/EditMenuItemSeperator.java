/*
 * Draws a separator line in a designer popup and maps it to and from a separator node. The
 * inherited editing operations (typed and text edits, check, enable, radio insert) are switched
 * off by empty overrides. The separator has a fixed preferred size and paints an etched line,
 * highlighted when selected.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.io.PrintWriter;

/**
 * A separator in a popup of the menu designer's view: a line, kept in the model as the menu's
 * addSeparator() call, and in templates as an item labelled "-".
 */
public class EditMenuItemSeperator extends EditMenuItem {

  public EditMenuItemSeperator(MenuDesignerItem parent, MenuDesignerContainer container) {
    super(parent, container);
    label = "-";
    // Marked non-blank so that removeBlankItems and makeModel keep it.
    blank = false;
  }

  public EditMenuItemSeperator(EditMenuItemSeperator src) {
    super(src);
  }

  public Object clone() {
    return new EditMenuItemSeperator(this);
  }

  public MenuDesignerItem construct(MenuDesignerContainer p, MenuNode node) {
    menuNode = node;
    container.register(this, node);
    return this;
  }

  public MenuNode makeModel(MenuDesignerModel m) {
    // A new separator node is made from the flag and registered with the container, as construct
    // does for an existing node.
    menuNode = m.createNode(MenuDesignerModel.SEPARATOR_FLAG);
    container.register(this, menuNode);
    return menuNode;
  }

  public void save(PrintWriter pw, int level) throws Exception {
    // Runs from 0 to level, so the line is indented one step deeper than level; level 0 gives two
    // spaces. The "-" label is what EditPopupMenu.load turns back into a separator.
    for (int i = 0; i <= level; i++) {
      pw.print("  ");
    }
    pw.println(MenuResources.getString(63) + " \"-\"");
  }

  void beginTypedEdit(char ch) {
  }

  void beginTextEdit(boolean doDeletion) {
  }

  public void toggleCheck() {
  }

  public void toggleEnable() {
  }

  public void insertRadioItem() {
  }

  public Dimension getPreferredSize() {
    return new Dimension(MenuDesignerConstants.menuItemWidth, MenuDesignerConstants.menuItemSeperatorHeight);
  }

  public void paintComponent(Graphics g) {
    int w = getWidth();
    int y = getHeight() / 2;
    if (selected) {
      g.setColor(SystemColor.textHighlight);
      g.fillRect(0, 0, w, getHeight());
    }
    g.setColor(SystemColor.controlShadow);
    // The shadow line and a highlight line one pixel lower form an etched rule across the middle,
    // 2 pixels in from each side.
    g.drawLine(2, y - 1, w - 3, y - 1);
    g.setColor(SystemColor.controlLtHighlight);
    g.drawLine(2, y, w - 3, y);
  }
}
