package com.borland.jbuilder.designer.menu;

/**
 * The commands of the menu designer's toolbar and context menu, performed on the selected item;
 * the top container of the view's items offers them.
 */
public interface MenuDesignerCommands extends MenuDesignerContainer {
  public boolean isReadOnly();

  public void insertItem();

  public void insertSeparator();

  public void insertRadioItem();

  public void addPopup();

  public void deleteItem();

  public void toggleEnable();

  public void toggleCheck();

  public Bindable newMenu();

  public Bindable newPopup();

  public String getDocpath();

  public void setDocPath(String path);
}
