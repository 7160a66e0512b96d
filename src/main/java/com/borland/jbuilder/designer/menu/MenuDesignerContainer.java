/*
 * Declares what a menu designer container offers to its items: hit testing by coordinates,
 * selection, moves up, down, left and right, and inserting, moving, importing and deleting items,
 * separators and popups. It also handles saving and inserting templates and in-place text editing.
 * A container creates the edit items and popups it hosts, sizes and adds AWT components, and
 * routes MenuEvent notifications and message boxes. getTopContainer reaches the outermost
 * container, while isReadOnly and isDeletable report whether editing or deletion is allowed.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTextField;

public interface MenuDesignerContainer {

  public MenuDesignerContainer getTopContainer();

  public boolean isDeletable(MenuDesignerItem mdi);
  public int messageBox(String title,String msg,int type);
  public JTextField getTextField(EditMenuItem emi);
  public MenuDesignerItem itemAt(int x,int y);
  public MenuDesignerItem hitTest(int x,int y);
  public void register(Object o1,MenuNode mn);
  public void notify(MenuEvent me);
  public MenuDesignerItem createEditMenuItemSeperator(MenuDesignerItem mdi,MenuDesignerContainer mdc);
  public MenuDesignerItem createEditMenuItem(MenuDesignerItem mdi,MenuDesignerContainer mdc);
  public MenuPopup createEditPopupMenu(MenuDesignerItem mdi,MenuDesignerContainer mdc);
  public void saveTemplate(MenuDesignerItem mdi);
  public void insertTemplate(MenuDesignerItem mdi);
  public boolean isReadOnly();
  public void importItem(MenuDesignerItem mdi1,MenuDesignerItem mdi2, boolean b1);
  public void moveItem(MenuDesignerItem mdi1,MenuDesignerItem mdi2,boolean b1);
  public void deletePopup(MenuDesignerItem mdi);
  public void deleteItem(MenuDesignerItem mdi,boolean b1);
  public void insertSeperator(MenuDesignerItem mdi);
  public void insertItem(MenuDesignerItem mdi);
  public void endEdit(MenuDesignerItem mdi);
  public void select(MenuDesignerItem mdi,boolean b1);
  public MenuDesignerItem getSelection();
  public Font getFont();
  public void calcSize(Component c);
  public void addItem(Component c);
  public void removeComponent(Component c);
  public void addComponent(Component c);
  public void goRight();
  public void goLeft();
  public void goDown(boolean b1);
  public void goUp();

}
